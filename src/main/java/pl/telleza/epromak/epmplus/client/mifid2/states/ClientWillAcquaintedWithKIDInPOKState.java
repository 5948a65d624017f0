/*
 * Question state reached from KnowledgeAboutArticlesState when the electronic KID is not accepted.
 * No moves to CannotSendNewOrderState with this state kept as previous. Yes records END_OF_DAY as
 * the KID confirmation, then either registers the order or hands over to a non-target-market
 * state.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.client.mifid2.utils.MifidStateUtil;

public class ClientWillAcquaintedWithKIDInPOKState extends AbstractMifid2DialogState {

	public ClientWillAcquaintedWithKIDInPOKState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getClientWillAcquaintedWithKIDInPOKStateMessage();
	}

	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setPreviousState(this);
		properties.setCurrentState(new CannotSendNewOrderState(properties));
		customDialog.showMifid2QuestionDialog(properties);
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		// Set before the check so that registerOrder, or any later state, reads END_OF_DAY from
		// properties.
		properties.setConfirmationKid(ConfirmationKidEnum.END_OF_DAY);
		/*
		 * sprawdzamy czy nie ma innego stanu dialogu do obsłużenia.
		 * Jeśli nie ma to od razu wykonujemy złożenie zlecenia
		 */
		if(!isMifid2VerificationRequired(properties)) {
			// Example: with the confirmation window off and validation optional, the inherited
			// check returns false at its first test, so the order is registered here with
			// END_OF_DAY and the current target market.
			properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
		} else {
			properties.setCurrentState(MifidStateUtil.getProperNonTargetMarketState(properties));
			customDialog.showMifid2QuestionDialog(properties);
		}
	}
}
