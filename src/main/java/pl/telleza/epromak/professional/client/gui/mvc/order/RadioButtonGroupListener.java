/*
 * Keeps the buy and sell radio buttons exclusive: the clicked one is selected and the other
 * deselected. OTP state is refreshed first from the buy button's current selection. Events from
 * sources that are not radio buttons are ignored.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/**
 * Listener poprawnie synchronizuje przyciski radio w zaleznosci od miejsca klikniecia
 * 
 */
class RadioButtonGroupListener implements ActionListener {

	final OrderEntryController form;
	
	RadioButtonGroupListener(OrderEntryController form) {
		this.form = form;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JRadioButton) {
			form.updateOtpState(form.view.getBuyRadio().isSelected());
			JRadioButton source = (JRadioButton)e.getSource();
			if (source == form.view.getBuyRadio()) {
				form.view.getBuyRadio().setSelected(true);
				form.view.getSellRadio().setSelected(false);
			} else if (source == form.view.getSellRadio()) {
				form.view.getSellRadio().setSelected(true);
				form.view.getBuyRadio().setSelected(false);
			}
		}
	}
	
}
