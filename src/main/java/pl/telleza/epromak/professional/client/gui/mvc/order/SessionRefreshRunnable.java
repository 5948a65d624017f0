/*
 * Reloads the controller's securities by calling loadSecurities(null, true) on whichever thread
 * runs it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

class SessionRefreshRunnable implements Runnable {
    final OrderEntryController controller;

    SessionRefreshRunnable(OrderEntryController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadSecurities(null, true);
    }
}
