/*
 * Handles the minimize entry of the title-pane popup menu by iconifying the managed frame; unlike
 * the maximize and restore handlers, it leaves the title-pane buttons and menu items unchanged.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;

class MinimizeMenuAction implements ActionListener {
    final AppletFrameManager appletFrameManager;

    MinimizeMenuAction(AppletFrameManager appletFrameManager) {
        this.appletFrameManager = appletFrameManager;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        appletFrameManager.getFrame().setState(JFrame.ICONIFIED);
    }
}
