/*
 * Final confirmation reached from SendToNegativeMarketState. Yes registers the order with the KID
 * confirmation and target market already held in properties. No moves to CannotSendNewOrderState
 * with this state stored as previous.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;

public class NegativeMarketClientConfirmationState extends AbstractMifid2DialogState {

	public NegativeMarketClientConfirmationState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getNegativeMarketClientConfirmationStateMessage();
	}

	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setPreviousState(this);
		properties.setCurrentState(new CannotSendNewOrderState(properties));
		customDialog.showMifid2QuestionDialog(properties);
	}

	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		// No further verification check runs here; the order is registered at once.
		properties.getRegisterOrderExecutor().registerOrder(properties.getConfirmationKid(), properties.getTargetMarket());
	}
}
