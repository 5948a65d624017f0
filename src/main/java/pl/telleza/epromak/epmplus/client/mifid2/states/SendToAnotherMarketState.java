/*
 * Base market-warning state, extended by the negative and unknown market states. Yes registers the
 * order as it stands. No goes to CannotSendNewOrderState and stores this state, so Previous can
 * come back to it.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;

public class SendToAnotherMarketState extends AbstractMifid2DialogState {

	public SendToAnotherMarketState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getSendToAnotherMarketStateMessage();
	}

	@Override
	public String getStatePositiveButtonText() {
		// Both button labels depend on the extension flag checked here: when it is set, OK and
		// Cancel replace Yes and No. SendToNegativeMarketState overrides only the negative label,
		// so it keeps this positive-label choice.
		if(properties.isMifid2ExtPkoBp()) {
			return this.properties.getDialogMessageFactory().getMessageForOkButton();
		} else {
			return this.properties.getDialogMessageFactory().getMessageForYesButton();
		}
	}

	@Override
	public String getStateNegativeButtonText() {
		if(properties.isMifid2ExtPkoBp()) {
			return this.properties.getDialogMessageFactory().getMessageForCancelButton();
		} else {
			return this.properties.getDialogMessageFactory().getMessageForNoButton();
		}
	}

	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setPreviousState(this);
		properties.setCurrentState(new CannotSendNewOrderState(properties));
		customDialog.showMifid2QuestionDialog(properties);
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
	}
}
