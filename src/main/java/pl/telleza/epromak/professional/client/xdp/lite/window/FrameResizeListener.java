/*
 * Sets the resized flag of the manager's WindowInfo on every resize of the standalone JFrame.
 * TableSettingsTracker.handleSettingsChange also sets this flag.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FrameResizeListener extends ComponentAdapter {
    final LiteFrameManager manager;

    FrameResizeListener(LiteFrameManager manager) {
        this.manager = manager;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        manager.windowState.setResized(true);
    }
}
