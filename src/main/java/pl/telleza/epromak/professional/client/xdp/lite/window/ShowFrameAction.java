/*
 * Timer action for standalone windows. It marks the frame visible, sets toolbar visibility mode 2,
 * and has the manager wrap the frame in a new JFrame through openStandaloneFrame.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

class ShowFrameAction implements ActionListener {
    final BaseFrame frame;
    final LiteFrameManager manager;

    ShowFrameAction(LiteFrameManager manager, BaseFrame frame) {
        this.manager = manager;
        this.frame = frame;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {

        frame.setVisible(true);
        frame.setToolbarVisibility(2);
        manager.openStandaloneFrame(frame);
    }
}
