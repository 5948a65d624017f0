/*
 * Window focus listener on the standalone JFrame. It makes its manager the active window in
 * LiteControllerFrameManager whenever the window gains focus, and losing focus changes nothing.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import pl.telleza.epromak.professional.client.xdp.lite.LiteControllerFrameManager;

class WindowFocusHandler implements WindowFocusListener {
    final LiteFrameManager manager;

    WindowFocusHandler(LiteFrameManager manager) {

        this.manager = manager;
    }

    @Override
    public void windowLostFocus(WindowEvent e) {

    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        LiteControllerFrameManager.setActiveWindow(manager);
    }
}
