/*
 * Keeps the internal transfer's typed amount in step with its input field. Every key release
 * parses the text into the model's balance and recomputes the buttons. Enter refreshes the view
 * and, if the send button is enabled, sends through BrokerageTransferAction.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.NumericField;

class InternalAmountKeyListener extends KeyAdapter {
	final TransferView view;
	final TransferController controller;
	
	InternalAmountKeyListener(TransferController controller, TransferView view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		String inputValue = ((NumericField) e.getSource()).getText();
		BigDecimal bodyAmount = null;

		if (inputValue != null) {
			// Text that is not a decimal number makes this constructor throw
			// NumberFormatException, leaving the previous balance in the model.
			bodyAmount = new BigDecimal(inputValue);
		}	
		
		((TransferModel)controller.data).getInternalTransfer().setBalance(bodyAmount);
		
		view.updateButtons((TransferModel)controller.data);
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() == '\n') {
			((TransferPanel)view.getDialogPanel()).getInternalPanel().getAmountInput().setEnabled(false);
			view.refreshView((TransferModel)controller.data);
			view.updateButtons((TransferModel)controller.data);
			if (((TransferPanel)view.getDialogPanel()).getSendButton().isEnabled()) {
				new BrokerageTransferAction(controller).actionPerformed(
						new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "z palca"));
			}
			((TransferPanel)view.getDialogPanel()).getInternalPanel().getAmountInput().setEnabled(true);
		}
	}
}
