/*
 * Clears the opened flag of a WindowFrameManager when its window starts closing, so its next show
 * call opens a window again.
 */
package pl.telleza.epromak.professional.client.xdp.lite.alerts;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingListener extends WindowAdapter {
    final WindowFrameManager manager;

    WindowClosingListener(WindowFrameManager manager) {
        this.manager = manager;
    }

    @Override
    public void windowClosing(WindowEvent arg0) {
        manager.opened = false;
    }
}
