package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On click, passes the popup's security id to the frame registration's context-menu call, then
 * hides the popup and notifies its listeners that it was cancelled rather than chosen.
 */
class PopupCancelListener implements ActionListener{
	final QuotesTablePopupMenu popup;
	final FrameRegistration action;
    PopupCancelListener(QuotesTablePopupMenu popup, FrameRegistration action) {
        this.popup = popup;
        this.action = action;
    }
    public void actionPerformed(ActionEvent e) {
        action.openContextMenu(popup.getSecurityId());
        popup.setVisible(false);
        popup.firePopupMenuCanceled();
    }
}
