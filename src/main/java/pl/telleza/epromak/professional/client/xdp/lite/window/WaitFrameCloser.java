/*
 * Event-thread step that removes the wait view opened by LiteFrameManager.openWaitFrame. In
 * embedded windows it takes the wait pane out of the container, and it disposes any wait frame.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

class WaitFrameCloser implements Runnable {
    final LiteFrameManager manager;

    WaitFrameCloser(LiteFrameManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        LiteFrameManager.log.info("pl.telleza.epromak.professional.client.xdp.lite.LiteViewFrameManager.widokCzekajZamknij().new Runnable() {...}.run()");

        // The null check covers openWaitFrame having returned early in the INITIATED state.
        if (!manager.windowState.isStandalone() && manager.waitContainer != null) {

            manager.container.remove(manager.waitContainer);
            // Removing a component does not redraw the container, so the area is repainted
            // explicitly.
            manager.container.repaint();
        }

        if (manager.waitFrame != null) {

            manager.waitFrame.dispose();
        }

        LiteFrameManager.log.info("Zamkniete okno czekaj");
    }
}
