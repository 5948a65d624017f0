/*
 * Hands the popup's security id to the frame registration to open its context menu, then makes the
 * popup invisible and signals cancellation to the popup's listeners.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupHideListener implements ActionListener{
	final QuotesTablePopupMenu popup;
	final FrameRegistration action;
    PopupHideListener(QuotesTablePopupMenu popup, FrameRegistration action) {
        this.popup = popup;
        this.action = action;
    }
    public void actionPerformed(ActionEvent e) {
        action.openContextMenu(popup.getSecurityId());
        popup.setVisible(false);
        popup.firePopupMenuCanceled();
    }
}
