/*
 * Submits the order on Enter and otherwise opens the paper-type combo's popup, doing nothing while
 * that popup is already open.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPopupListener extends KeyAdapter {
	final OrderEntryController form;

	KeyPopupListener(OrderEntryController form) {
		this.form = form;
	}

	public void keyPressed(KeyEvent e) {
		// With the popup open, keys belong to the combo, so Enter does not submit.
		if (form.view.getPaperTypeCombo().isPopupVisible())
			return;
		if (e.getKeyChar() == '\n') {
			form.submit();
		} else {
			form.view.getPaperTypeCombo().setPopupVisible(true);
		}
	}
}
