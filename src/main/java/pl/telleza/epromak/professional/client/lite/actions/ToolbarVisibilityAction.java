/*
 * Sets the toolbar of a BaseFrame to visibility mode 2 and marks the popup menu item as pinned,
 * without reading the current state first.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;

public class ToolbarVisibilityAction implements ActionListener {

	private BaseFrame frame;
    private QuotesPopupMenu item;
	
	public ToolbarVisibilityAction(BaseFrame frame, QuotesPopupMenu item) {
		this.frame = frame;
		this.item = item;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The mode value 2 is passed on to BaseFrame unchanged.
		frame.setToolbarVisibility(2);
		item.setPinned(true);
	}

}
