/*
 * Event-thread step for embedded windows. It marks the frame visible and adds its content pane to
 * the center of the manager's container, where CloseFrameRunnable later removes it.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.BorderLayout;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

class ShowContentRunnable implements Runnable {
    final BaseFrame frame;
    final LiteFrameManager manager;

    ShowContentRunnable(LiteFrameManager manager, BaseFrame frame) {
        this.manager = manager;
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.setVisible(true);
        manager.container.add(frame.getContentPane(), BorderLayout.CENTER);
    }
}
