/*
 * Copies the external transfer's title text into the model when the text area loses focus, then
 * recomputes the buttons, since a non-blank title alone enables the clear button.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

class ExternalDescriptionFocusListener implements FocusListener {
	final TransferView view;
	final TransferController controller;
	
	ExternalDescriptionFocusListener(TransferController controller, TransferView view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public void focusGained(FocusEvent e) {
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		String txt = ((JTextArea) e.getSource()).getText();
		((TransferModel)controller.data).getExternalTransfer().setTitle(txt);
		view.updateButtons((TransferModel)controller.data);
	}
}
