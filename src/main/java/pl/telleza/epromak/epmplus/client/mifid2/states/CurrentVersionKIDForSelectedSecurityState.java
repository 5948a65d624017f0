/*
 * Question state where Yes confirms the KID as AGREEMENT, then registers the order or moves on to
 * a non-target-market state. No does not abort; it continues to KnowledgeAboutArticlesState.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.client.mifid2.utils.MifidStateUtil;

public class CurrentVersionKIDForSelectedSecurityState extends AbstractMifid2DialogState {

	public CurrentVersionKIDForSelectedSecurityState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getCurrentVersionKIDForSelectedSecuritiesStateMessage();
	}

	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		// No previous state is stored here, so Previous on a later CannotSendNewOrderState returns
		// to the state that set it, not to this one.
		properties.setCurrentState(new KnowledgeAboutArticlesState(properties));
		customDialog.showMifid2QuestionDialog(properties);
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setConfirmationKid(ConfirmationKidEnum.AGREEMENT);
		/*
		 * sprawdzamy czy nie ma innego stanu dialogu do obsłużenia.
		 * Jeśli nie ma to od razu wykonujemy złożenie zlecenia
		 */
		if(!isMifid2VerificationRequired(properties)) {
			// Reached when the inherited check returns false. Example: confirmation window on and
			// a classification of ELIGIBLE_COUNTERPARTY gives false, so the order is registered at
			// once with AGREEMENT.
			properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
		} else {
			properties.setCurrentState(MifidStateUtil.getProperNonTargetMarketState(properties));
			customDialog.showMifid2QuestionDialog(properties);
		}
	}
}
