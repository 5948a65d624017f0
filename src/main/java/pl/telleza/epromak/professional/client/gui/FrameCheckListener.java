/*
 * Links or unlinks the menu bar's current frame with one listed window, following the clicked
 * checkbox's state.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;

class FrameCheckListener implements ActionListener {
    MainMenuBar owner;
	private final int index;

	FrameCheckListener(MainMenuBar owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public void actionPerformed(ActionEvent e) {
			// The index is checked against the owner's current entries on every click; column 1 of
			// the entry row holds the target frame.
			if(owner.windowEntries != null && index < owner.windowEntries.length) {
				WindowManager.getInstance().linkWindow(owner.currentFrame,
						(JInternalFrame) owner.windowEntries[index][1],
						((JCheckBoxMenuItem) e.getSource()).getState());
			}
	}
}
