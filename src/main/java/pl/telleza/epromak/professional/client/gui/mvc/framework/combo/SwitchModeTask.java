/*
 * Runnable queued by MasterDetailPanel.switchModeLater; it keeps the panel, the visible flag and
 * the owner container in final fields and passes them to switchMode when the event thread runs it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.Container;

/**
 * Wywoluje panel.switchMode(visible, container) w watku zdarzen Swing.
 */
class SwitchModeTask implements Runnable {
    final boolean visible;
    final Container container;
    final MasterDetailPanel owner;

    SwitchModeTask(MasterDetailPanel owner, boolean visible, Container container) {
        this.owner = owner;
        this.visible = visible;
        this.container = container;
    }

    @Override
    public void run() {
        owner.switchMode(visible, container);
    }
}
