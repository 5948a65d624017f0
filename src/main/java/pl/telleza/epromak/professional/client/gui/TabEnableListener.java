/*
 * Enables or disables two buttons together to match whether the newly selected tab holds an active
 * InstrumentTablePanel.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;

final class TabEnableListener implements ChangeListener {
    final JTabbedPane tabs;
    final IconActionButton firstTarget;
    final IconActionButton secondTarget;

    TabEnableListener(final JTabbedPane tabs, final IconActionButton firstTarget,
        final IconActionButton secondTarget) {
        this.tabs = tabs;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    @Override
    public void stateChanged(final ChangeEvent ce) {
        // For any other tab kind, or no selection, both buttons keep their current state, since
        // instanceof on null is false.
        if (tabs.getSelectedComponent() instanceof InstrumentTablePanel) {
            final InstrumentTablePanel table = (InstrumentTablePanel) tabs
                .getSelectedComponent();
            firstTarget.setEnabled(table.isActive());
            secondTarget.setEnabled(table.isActive());
        }
    }
}
