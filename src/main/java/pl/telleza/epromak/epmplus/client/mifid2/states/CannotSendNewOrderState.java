/*
 * Terminal state for an order that cannot go ahead. OK aborts the order through the register-order
 * executor. Previous restores whatever state was stored as previous before the switch here, then
 * shows the question dialog again.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Dialog;
import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;

public class CannotSendNewOrderState extends AbstractMifid2DialogState {

	public CannotSendNewOrderState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getCannotSendNewOrderStateMessage();
	}

	@Override
	public String getStatePositiveButtonText() {
		return this.properties.getDialogMessageFactory().getMessageForOkButton();
	}

	@Override
	public String getStateNegativeButtonText() {
		return this.properties.getDialogMessageFactory().getMessageForPreviousButton();
	}

	/**
	 * Depends on the caller having called setPreviousState before switching here. Every shown
	 * state that moves here on its No button does so, so Previous returns the user to the question
	 * they declined.
	 */
	@Override
	public void doNegativeButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.setCurrentState(properties.getPreviousState());
		customDialog.showMifid2QuestionDialog(properties);
	}

	/*
	 * Okno to obrazuje sytuację niemożliwości wysłania zlecenia, dlatego
	 * po naciśnięciu przycisku OK następuje przerwanie procesu składania zlecenia
	 */
	@Override
	public void doPositiveButtonAction(IMifid2Dialog customDialog, IMifid2Properties properties) {
		properties.getRegisterOrderExecutor().abortOrder();
	}
}
