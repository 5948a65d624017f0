/*
 * Toggles the toolbar of a BaseFrame and makes the popup menu item's pinned mark follow the flag
 * returned by the toggle.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;

public class ToolbarToggleAction implements ActionListener {

	private BaseFrame window;
    private QuotesPopupMenu item;
	
	public ToolbarToggleAction(BaseFrame window, QuotesPopupMenu item) {
		this.window = window;
		this.item = item;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The item's state is taken from the toggle's return value rather than flipped on its own,
		// so the two cannot drift apart.
		boolean toolbarVisible = window.toolbarToggleVisibleLite();
		item.setPinned(toolbarVisible);
	}

}
