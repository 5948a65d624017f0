/*
 * Lets the account change requested by ComboBoxChangeListener be rolled back or accepted. Both
 * paths work on the listener's shared previousItem and selectedItem fields.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * Implementację interfejsu {@link SelectionCallback} dla komponentu JComboBox
 *
 */
class ComboSelectionCallback implements SelectionCallback {
	final ActionEvent e;

	final ComboBoxChangeListener source;

	ComboSelectionCallback(ComboBoxChangeListener source, ActionEvent e) {
		this.source = source;
		this.e = e;
	}

	/**
	 * Reselects the previous row in the combo that fired the event. previousItem is non-null here,
	 * because the listener creates this callback only in that case.
	 */
	@Override
	public void undo() {
		((JComboBox) e.getSource()).setSelectedItem(source.previousItem);
		source.notifySelection(source.previousItem.getKey());
	}

	@Override
	public void redo() {
		// Accepts the change and reports account 0 when nothing is selected, the same number that
		// was passed to changeAccount.
		source.previousItem = source.selectedItem;
		source.notifySelection(source.selectedItem != null ? source.selectedItem.getKey() : 0);
	}

}
