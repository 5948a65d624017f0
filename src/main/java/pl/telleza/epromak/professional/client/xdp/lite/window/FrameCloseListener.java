/*
 * When the standalone JFrame built by openStandaloneFrame starts closing, logs it and unregisters
 * the window id from LiteControllerApplet. Hiding or disposing the frame is left to its close
 * operation.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import pl.telleza.epromak.professional.client.xdp.lite.LiteControllerApplet;

class FrameCloseListener extends WindowAdapter {
    final LiteFrameManager manager;

    FrameCloseListener(LiteFrameManager manager) {
        this.manager = manager;
    }

    @Override
    public void windowClosing(final WindowEvent arg0) {

        LiteFrameManager.log.info("windowClosing() - zamkniecie okna");
        super.windowClosing(arg0);
        LiteControllerApplet.wyrejestrujOkno(manager.windowState.getWindowId(), manager.windowState.isStandalone());
    }
}
