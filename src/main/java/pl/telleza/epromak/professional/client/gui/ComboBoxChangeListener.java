/*
 * Reacts to a new selection in an account combo box. When the selection moves away from a known
 * previous row, it asks WindowManager to change the account and passes a ComboSelectionCallback,
 * which can later undo or confirm the change. The first non-null selection is only recorded and
 * shown in the menu bar. previousItem is shared with the callback, and the callback's redo moves
 * it forward once a change is accepted.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.components.ItemWidthComboBox;

/**
 * Słuchacz zmiany wybranej pozycji w komponencie ComboBox, dla którego można
 * cofnąć akcję (undo).
 *  
 */
public class ComboBoxChangeListener implements ActionListener {
	/**
	 * Row picked by the latest event. ComboSelectionCallback.redo reads it to accept the change.
	 */
	SortableQuoteRow selectedItem;

	/**
	 * Last accepted row. It stays unchanged here when a change is requested, and only the
	 * callback's redo replaces it.
	 */
	SortableQuoteRow previousItem;

	public ComboBoxChangeListener(SortableQuoteRow previousItem) {
		this.previousItem = previousItem;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		selectedItem = (SortableQuoteRow) ((ItemWidthComboBox) e.getSource()).getSelectedEntry();
		// Reference comparison: an event that reports the same row object as before requests no
		// account change. Clearing the selection asks for account 0.
		if (previousItem != null && previousItem != selectedItem) {
			int accountNumber = 0;
			if (selectedItem != null) {
				accountNumber = selectedItem.getKey();
			}
			WindowManager.getInstance().changeAccount(accountNumber,
					new ComboSelectionCallback(this, e));
		}
		// The first selection has no account to switch from, so it is accepted directly without
		// calling changeAccount.
		if (previousItem == null && selectedItem != null) {
			previousItem = selectedItem;
			notifySelection(selectedItem.getKey());
		}

	}

	/**
	 * Updates the account text only when a menu bar with an account combo exists.
	 */
	final void notifySelection(Integer accNr) {
		if (WindowManager.getInstance().getMenuBar() != null
				&& WindowManager.getInstance().getMenuBar().getAccountCombo() != null) {
			WindowManager.getInstance().getMenuBar().setAccountText(accNr);
		}
	}
}
