/*
 * On every action event, hides the frame's toolbar by setting its visibility to 0, then unpins the
 * frame's popup menu.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;

public class ToolbarHideListener implements ActionListener {

	private BaseFrame frame;
	private QuotesPopupMenu menuIds;
	
	public ToolbarHideListener(BaseFrame frame, QuotesPopupMenu menuIds){
		this.frame = frame;
		this.menuIds = menuIds;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.frame.setToolbarVisibility(0);
		this.menuIds.setPinned(false);
	}

}
