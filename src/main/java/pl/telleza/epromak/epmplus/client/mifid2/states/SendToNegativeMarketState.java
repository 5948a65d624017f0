/*
 * Warning state for a negative target market that reverses its parent's button actions. The
 * negative (Abort) button cancels the order. The positive button leads to
 * NegativeMarketClientConfirmationState instead of registering at once.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;

public class SendToNegativeMarketState extends SendToAnotherMarketState {

	public SendToNegativeMarketState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getSendToNegativeMarketStateMessage();
	}

	@Override
	public String getStateNegativeButtonText() {
		return this.properties.getDialogMessageFactory().getMessageForAbortButton();
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		// Stored as previous so that, if the confirmation is declined, Previous on
		// CannotSendNewOrderState returns here.
		properties.setPreviousState(this);
		properties.setCurrentState(new NegativeMarketClientConfirmationState(properties));
		customDialog.showMifid2QuestionDialog(properties);
	}

	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.getRegisterOrderExecutor().abortOrder();
	}
}
