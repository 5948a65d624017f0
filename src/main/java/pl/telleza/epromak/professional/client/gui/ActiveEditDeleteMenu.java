/*
 * Builds a submenu for one alert definition: a checkbox that switches its subscription, an edit
 * item and a delete item. One listener handles all three and tells them apart by event source. The
 * index identifies the definition in the shared memory database, and the owner rebuilds its alert
 * menu after an edit or a delete.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;

class ActiveEditDeleteMenu extends JMenu implements ActionListener {
	MainMenuBar owner;

	private final int index;

	private JCheckBoxMenuItem activeItem;

	private JMenuItem editItem;

	private JMenuItem deleteItem;

	ActiveEditDeleteMenu(MainMenuBar owner, String title, int index, boolean active) {
		super(title);
		this.owner = owner;
		this.index = index;
		activeItem = new JCheckBoxMenuItem(
				I18n.getMessage("MainMenuBar.active"), active);
		activeItem.addActionListener(this);
		add(activeItem);

		editItem = new JMenuItem(I18n.getMessage("MainMenuBar.edit"));
		editItem.addActionListener(this);
		add(editItem);

		deleteItem = new JMenuItem(I18n.getMessage("MainMenuBar.delete"));
		deleteItem.addActionListener(this);
		add(deleteItem);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == activeItem) {
			boolean active = activeItem.isSelected();

			// setSubscriptionFlag returns the affected definition. Records are flushed only when
			// the flag is being turned on and a definition came back, so a null result or a
			// switch-off stops here.
			final AlertDefinition alertDef = WindowManager.getInstance().memDb.alertDefinitions.setSubscriptionFlag(index, active);

			if (active && alertDef != null) {
				WindowManager.getInstance().memDb.flushRecords(alertDef, true);
			}
		} else if (e.getSource() == deleteItem) {
			WindowManager.getInstance().memDb.alertDefinitions.unsubscribe(index);
			owner.rebuildAlertMenu();
		} else if (e.getSource() == editItem) {
			WindowManager.getInstance().selectRecordByType(index);
			owner.rebuildAlertMenu();
		}
	}

	/**
	 * Undoes the constructor's wiring step by step. Afterwards the item fields are null, so no
	 * event source can match any branch.
	 */
	public void dispose() {
		activeItem.removeActionListener(this);
		editItem.removeActionListener(this);
		deleteItem.removeActionListener(this);
		remove(activeItem);
		remove(editItem);
		remove(deleteItem);
		activeItem = null;
		editItem = null;
		deleteItem = null;
	}
}
