/*
 * Focus listener that LiteFrameManager.add puts on a quotes panel's right table. Gaining focus
 * makes that manager the active window in LiteControllerFrameManager, which WindowFocusHandler
 * also does for standalone windows.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import pl.telleza.epromak.professional.client.xdp.lite.LiteControllerFrameManager;

class FrameFocusListener extends FocusAdapter {
    final LiteFrameManager manager;

    FrameFocusListener(LiteFrameManager manager) {

        this.manager = manager;
    }

    @Override
    public void focusGained(final FocusEvent arg0) {

        LiteFrameManager.log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteFrameManager.add(...).new FocusListener() {...}.focusGained(FocusEvent)");
        LiteControllerFrameManager.setActiveWindow(manager);
    }
}
