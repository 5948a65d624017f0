/*
 * Builds a submenu of actions for one internal window listed by the menu bar: show, restore,
 * maximize, minimize, close, move to another desktop and rename. One listener dispatches by event
 * source. At each click it looks the frame up in the owner's window entries by index. Vetoed state
 * changes are swallowed so the remaining steps still run.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import pl.telleza.epromak.professional.client.utils.I18n;

class WindowActionsMenu extends JMenu implements ActionListener {
    MainMenuBar owner;
	private final int index;

	private JMenuItem showItem;

	private JMenuItem restoreItem;

	private JMenuItem maximizeItem;

	private JMenuItem minimizeItem;

	private JMenuItem closeItem;

	private JMenuItem moveItem;

	private JMenuItem titleItem;

	/**
	 * titleItemEnabled only sets the rename item's enabled state; the item is still built and
	 * wired.
	 */
	WindowActionsMenu(MainMenuBar owner, String title, int index, boolean titleItemEnabled) {
		super(title);
		this.owner = owner;
		this.index = index;
		showItem = new JMenuItem(I18n.getMessage("MainMenuBar.showActivate"));
		showItem.addActionListener(this);
		add(showItem);

		restoreItem = new JMenuItem(I18n.getMessage("MainMenuBar.restoreSize"));
		restoreItem.addActionListener(this);
		add(restoreItem);

		maximizeItem = new JMenuItem(I18n.getMessage("MainMenuBar.maximize"));
		maximizeItem.addActionListener(this);
		add(maximizeItem);

		minimizeItem = new JMenuItem(I18n.getMessage("MainMenuBar.minimalize"));
		minimizeItem.addActionListener(this);
		add(minimizeItem);

		closeItem = new JMenuItem(I18n.getMessage("MainMenuBar.close"));
		closeItem.addActionListener(this);
		add(closeItem);

		moveItem = new JMenuItem(I18n
				.getMessage("MainMenuBar.moveOnAnotherDesktop"));
		moveItem.addActionListener(this);
		add(moveItem);

		addSeparator();

		titleItem = new JMenuItem(I18n.getMessage("MainMenuBar.titleChange"));
		titleItem.addActionListener(this);
		titleItem.setEnabled(titleItemEnabled);
		add(titleItem);
	}

	public void actionPerformed(ActionEvent e) {
		// The frame is read fresh from column 1 of the owner's entry row at this index, so the
		// entries must still hold a frame there when an item is clicked.
		JInternalFrame frame = (JInternalFrame) owner.windowEntries[index][1];

		if (e.getSource() == showItem) {
			// The frame is de-iconified before toFront and setSelected raise and focus it; a veto
			// leaves it iconified and the steps continue.
			if (frame.isIcon()) {
				try {
					frame.setIcon(false);
				} catch (PropertyVetoException e2) {
				}
			}
			frame.toFront();
			try {
				frame.setSelected(true);
			} catch (PropertyVetoException ex) {
			}
		} else if (e.getSource() == restoreItem) {
			if (frame.isIcon()) {
				try {
					frame.setIcon(false);
				} catch (PropertyVetoException e2) {
				}
			}
			// Restore differs from show by also leaving the maximized state.
			if (frame.isMaximum()) {
				try {
					frame.setMaximum(false);
				} catch (PropertyVetoException ex) {
				}
			}
			frame.toFront();
			try {
				frame.setSelected(true);
			} catch (PropertyVetoException ex) {
			}
		} else if (e.getSource() == titleItem) {
			WindowManager.getInstance().changeFrameTitle(frame);
			// The owner's state is refreshed right after the title change so the menu can reflect
			// it.
			owner.refreshState();

		} else if (e.getSource() == maximizeItem) {
			// An iconified frame is first restored from its icon, then maximized, raised and
			// selected.
			if (frame.isIcon()) {
				try {
					frame.setIcon(false);
				} catch (PropertyVetoException e2) {
				}
			}
			try {
				frame.setMaximum(true);
			} catch (PropertyVetoException ex) {
			}
			frame.toFront();
			try {
				frame.setSelected(true);
			} catch (PropertyVetoException ex) {
			}
		} else if (e.getSource() == minimizeItem) {
			try {
				frame.setIcon(true);
			} catch (PropertyVetoException e1) {
			}
		} else if (e.getSource() == closeItem) {
			// Closing goes through the window manager's frame-closed handling, not through the
			// frame's own close call.
			WindowManager.getInstance().onInternalFrameClosed(frame);
		} else if (e.getSource() == moveItem) {
			WindowManager.getInstance().chooseVirtualDesktop(frame);

		}
	}

	/**
	 * Detaches the listener from all seven items and removes them; the separator stays in the
	 * menu. Afterwards the fields are null, so no event source matches.
	 */
	public void dispose() {
		showItem.removeActionListener(this);
		restoreItem.removeActionListener(this);
		titleItem.removeActionListener(this);
		maximizeItem.removeActionListener(this);
		minimizeItem.removeActionListener(this);
		closeItem.removeActionListener(this);
		moveItem.removeActionListener(this);
		remove(showItem);
		remove(restoreItem);
		remove(titleItem);
		remove(maximizeItem);
		remove(minimizeItem);
		remove(closeItem);
		remove(moveItem);
		showItem = null;
		restoreItem = null;
		titleItem = null;
		maximizeItem = null;
		minimizeItem = null;
		closeItem = null;
		moveItem = null;
	}
}
