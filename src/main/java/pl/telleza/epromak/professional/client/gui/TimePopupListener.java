/*
 * Before the time popup opens, arms the menu item whose text equals the owning TimeField's current
 * text and disarms all the others. The closing and cancel callbacks do nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * When the time list opens, the entry equal to the time in the field is marked, so the list
 * starts at the current value.
 */
class TimePopupListener implements PopupMenuListener {

	final TimeField owner;

	TimePopupListener(TimeField owner) {
		this.owner = owner;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		if (!(e.getSource() instanceof JPopupMenu)) {
			return;
		}
		String current = owner.getTextField().getText();
		// getComponents returns only the menu's direct children; children that are not JMenuItems,
		// such as separators, are skipped below.
		Component[] items = ((JPopupMenu) e.getSource()).getComponents();
		for (int i = 0; i < items.length; i++) {
			// Every item is set, not just the match, so an item armed at an earlier opening is
			// cleared. The match is exact string equality, so text with no equal item leaves all
			// items unarmed.
			if (items[i] instanceof JMenuItem) {
				((JMenuItem) items[i]).setArmed(((JMenuItem) items[i]).getText().equals(current));
			}
		}
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
