/*
 * When the period combo selection changes, writes the chosen long refresh period, scaled by 1000,
 * into lastUpdate of both quote table models. It then notifies the Lite edition through JS. Setups
 * with fewer than two tables are ignored.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.AppletJs;

final class RefreshSelectionListener implements ItemListener {
    final ColumnConfigTable[] windows;
    final JComboBox combo;
    final BaseFrame owner;

    RefreshSelectionListener(final ColumnConfigTable[] windows, final JComboBox combo,
        final BaseFrame owner) {
        this.windows = windows;
        this.combo = combo;
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(final ItemEvent ie) {
        if (!ToolbarButtonFactory.isDualTable(windows)) {
            return;
        }
        final JComboBox combo = (JComboBox) ie.getSource();
        final int selectedIndex = combo.getSelectedIndex();

        // The item is looked up in the stored combo at the index taken from the event's combo.
        // When both are the same combo, a DESELECTED event carries the old item, which differs
        // from the current selection, so only the SELECTED event writes the period.
        final Object selectedPeriod = this.combo.getItemAt(selectedIndex);
        final Object tempPeriod = ie.getItem();

        if (selectedPeriod.equals(tempPeriod)) {
            // For example, an entry of 10 is stored as 10000 in both models.
            final long tempPeriodInMiliSec = MainMenuBar.refreshPeriodsLong[selectedIndex] * 1000;
            ((QuotesTableModel) windows[0].getModel()).lastUpdate
                .setValue(tempPeriodInMiliSec);
            ((QuotesTableModel) windows[1].getModel()).lastUpdate
                .setValue(MainMenuBar.refreshPeriodsLong[selectedIndex] * 1000);
        }
        // call JS if this is Lite
        if (Edition.isLite()) {
            // This JS call runs on every event past the guard, including the skipped deselection
            // event.
            AppletJs.callJs(owner.getAppletLite(), owner.getIdOknaLite());
        }

    }
}
