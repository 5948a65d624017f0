/*
 * Makes transferPlaceholder act as a hint in the description area: the area is cleared when it
 * gains focus while still showing the placeholder, and the placeholder is put back when focus
 * leaves an empty area.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class PlaceholderFocusListener implements FocusListener {
	final WithdrawalController controller;

	PlaceholderFocusListener(WithdrawalController controller) {
		this.controller = controller;
	}

	@Override
	public void focusGained(FocusEvent event) {
		if (controller.transferPlaceholder.equals(controller.panel.getDescriptionArea().getText())) {
			controller.panel.getDescriptionArea().setText("");
		}
	}

	@Override
	public void focusLost(FocusEvent event) {
		if (controller.panel.getDescriptionArea().getText().isEmpty()) {
			controller.panel.getDescriptionArea().setText(controller.transferPlaceholder);
		}
	}
}
