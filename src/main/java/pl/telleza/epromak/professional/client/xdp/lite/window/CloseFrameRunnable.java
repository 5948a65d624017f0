/*
 * Closes a LiteFrameManager's window on the event thread. A standalone window disposes its JFrame.
 * An embedded window removes the selected frame's content pane from the container and destroys the
 * applet. Both then unregister the window id through LiteControllerApplet.wyrejestrujOkno.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import pl.telleza.epromak.professional.client.xdp.lite.LiteControllerApplet;

class CloseFrameRunnable implements Runnable {
    final LiteFrameManager manager;

    CloseFrameRunnable(LiteFrameManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        LiteFrameManager.log.info("pl.telleza.epromak.professional.client.xdp.lite.tabela_notowan.LiteViewFrameManager.zamknij().new Runnable() {...}.run()");

        if (manager.windowState.isStandalone()) {

            manager.standaloneFrame.dispose();
        } else {

            // Needs selectedFrame, which is set by LiteFrameManager.add before the pane is ever
            // added to the container.
            manager.container.remove(manager.selectedFrame.getContentPane());
            manager.applet.destroy();

            LiteFrameManager.log.info("Zamkniete okno wbudowane");
        }

        LiteControllerApplet.wyrejestrujOkno(manager.windowState.getWindowId(), manager.windowState.isStandalone());
    }
}
