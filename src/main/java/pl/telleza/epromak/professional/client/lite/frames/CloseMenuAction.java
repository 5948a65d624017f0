/*
 * Handles the close entry of the title-pane popup menu by calling PinWindowAction.pinWindow on the
 * shared frame manager.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.lite.actions.PinWindowAction;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;

class CloseMenuAction implements ActionListener {
    final AppletFrameManager appletFrameManager;

    CloseMenuAction(AppletFrameManager appletFrameManager) {
        this.appletFrameManager = appletFrameManager;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // With no manager there is nothing to act on, so the click is ignored.
        if (appletFrameManager != null) {
            PinWindowAction pw = new PinWindowAction(appletFrameManager);
            pw.pinWindow();
        }
    }
}
