/*
 * Keeps the detail view in step with the orders table: when the table's selection changes, it
 * looks up the selected row's order in the panel's history map and passes it to the details
 * presenter.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

class RowSelectionListener implements ListSelectionListener
{
    final ZleceniaPanel2 panel;
    
    RowSelectionListener(final ZleceniaPanel2 panel) {
        super();
        this.panel = panel;
    }
    
    @Override
    public void valueChanged(final ListSelectionEvent e) {
        final int selectedRow = this.panel.ordersTable.getSelectedRow();
        final BaseTableModel model = this.panel.ordersTable.getTableModel();
        // -1 means no row is selected; the detail fields are then left as they were rather than
        // cleared.
        if (selectedRow != -1) {
            final Object item = model.getItem(selectedRow);
            if (item != null && this.panel.historyItems != null) {
                final OrderRow orderRow = (OrderRow)this.panel.historyItems.get(model.getRowKey(item));
                if (orderRow != null) {
                    this.panel.detailsPresenter.fillFields(orderRow);
                }
            }
        }
    }
}
