/*
 * Runnable queued by MasterDetailPanel.showTableOnlyLater; it keeps the panel and owner container
 * given at construction and calls showTableOnly with them when run.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Container;

/**
 * Wywoluje panel.showTableOnly(container) w watku zdarzen Swing.
 */
class ShowTableOnlyTask implements Runnable {
    final Container container;
    final MasterDetailPanel owner;

    ShowTableOnlyTask(MasterDetailPanel owner, Container container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        owner.showTableOnly(container);
    }
}
