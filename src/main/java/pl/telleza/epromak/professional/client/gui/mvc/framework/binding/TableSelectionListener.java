/*
 * Forwards JTable selection changes to an AbstractLayoutPanel. A selected row is turned into its
 * model item and passed to onSelect, and an empty selection calls onClear.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ItemAccessor;

final class TableSelectionListener implements ListSelectionListener {
    final JTable table;

    final AbstractLayoutPanel target;

    TableSelectionListener(JTable table, AbstractLayoutPanel target) {
        this.table = table;
        this.target = target;
    }

    public void valueChanged(ListSelectionEvent e) {
        // getSelectedRow gives -1 when nothing is selected, which leads to onClear; with several
        // rows selected only the first one is used.
        int row = table.getSelectedRow();

        if (row >= 0) {
            // The table's model must implement ItemAccessor, otherwise this cast throws
            // ClassCastException.
            ItemAccessor model = (ItemAccessor) table.getModel();
            Object value = model.getItem(row);
            target.onSelect(value);
        }else{
            target.onClear();
        }
    }
}
