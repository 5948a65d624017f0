/*
 * Information state shown when the electronic KID is accepted. OK records ELECTRONIC as the KID
 * confirmation, then registers the order or passes to a non-target-market state.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.api.dto.enums.ConfirmationKidEnum;
import pl.telleza.epromak.epmplus.client.mifid2.utils.MifidStateUtil;

public class ShowKIDWebsiteState extends AbstractMifid2DialogState {

	public ShowKIDWebsiteState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getShowKIDWebsiteStateMessage();
	}

	@Override
	public String getStatePositiveButtonText() {
		return this.properties.getDialogMessageFactory().getMessageForOkButton();
	}

	/**
	 * Left empty, so a negative button press changes no state and registers or aborts nothing.
	 */
	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		// brak akcji dla przycisku odmowy
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setConfirmationKid(ConfirmationKidEnum.ELECTRONIC);
		/*
		 * sprawdzamy czy nie ma innego stanu dialogu do obsłużenia.
		 * Jeśli nie ma to od razu wykonujemy złożenie zlecenia
		 */
		if(!isMifid2VerificationRequired(properties)) {
			// Example: with a classification that is not ELIGIBLE_COUNTERPARTY, the window on and
			// the target market equal to TARGET_MARKET, the inherited check falls through to
			// false, so the order is registered here with ELECTRONIC.
			properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
		} else {
			properties.setCurrentState(MifidStateUtil.getProperNonTargetMarketState(properties));
			customDialog.showMifid2QuestionDialog(properties);
		}
	}
}
