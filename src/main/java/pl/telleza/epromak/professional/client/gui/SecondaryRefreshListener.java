/*
 * Applies the combo's selected refreshPeriodsMinutes entry, scaled by 1000, as the sort time of
 * the first table's refresh task. The second table gets the same value when two tables are
 * present.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SecondaryRefreshListener implements ItemListener {
    final ColumnConfigTable[] windows;

    SecondaryRefreshListener(final ColumnConfigTable[] windows) {
        this.windows = windows;
    }

    @Override
    public void itemStateChanged(final ItemEvent ie) {
        // At least one table is required here, while the second table is updated only under
        // isDualTable.
        if (!ToolbarButtonFactory.hasTable(windows)) {
            return;
        }
        final JComboBox combo = (JComboBox) ie.getSource();
        // For example, an entry of 2 leads to setSortTime(2000). Both the select and deselect
        // events write the same value.
        final int selectedIndex = combo.getSelectedIndex();

        ((QuotesTableModel) windows[0].getModel()).refreshTask
            .setSortTime(MainMenuBar.refreshPeriodsMinutes[selectedIndex] * 1000);

        if (ToolbarButtonFactory.isDualTable(windows)) {
            ((QuotesTableModel) windows[1].getModel()).refreshTask
                .setSortTime(MainMenuBar.refreshPeriodsMinutes[selectedIndex] * 1000);
        }
    }
}
