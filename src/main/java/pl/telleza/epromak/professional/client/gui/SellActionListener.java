/*
 * Handles a click on the second trade button of a table cell editor in the same way as
 * BuyActionListener, but calls WindowManager.openBuyOrder and never prefills a volume. Quote
 * tables pass the instrument key, its isin and the instrument's main-type flag. BaseTableModel
 * rows pass the row key, with the exchange of a WalorFullDTO and the portfolio of a
 * StanPWTerminowyDTO when present.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

class SellActionListener implements ActionListener {

    final TradeButtonsCellEditor editor;

    final JTable table;

    SellActionListener(TradeButtonsCellEditor editor, JTable table) {
        this.editor = editor;
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {

        // Read before cancelCellEditing, which resets the table's editing row to -1.
        int row = table.convertRowIndexToModel(table.getEditingRow());
        editor.cancelCellEditing();

        String portfolioName = null;
        String exchange = null;

        if (table instanceof ColumnConfigTable) {

            String walor = ((QuotesTableModel) table.getModel()).getRowKey(row);
            // Separator rows of the quotes table open nothing.
            if (!QuotesTableModel.SEPARATOR.equals(walor)) {
                String zestaw = ((QuotesTableModel) table.getModel()).buildRow(walor).isin;
                boolean portfelGieldowy = ((QuotesTableModel) table.getModel()).getDataSource().getInstruments().getInstrument(walor).isMainType();
                WindowManager.getInstance().openBuyOrder(walor, portfelGieldowy, 0, zestaw, 0, true);
            }

        } else if (table instanceof ConfigurableTable) {

            if (((BaseTableModel) table.getModel()).getItem(row) instanceof WalorFullDTO) {
                exchange = ((WalorFullDTO) ((BaseTableModel) table.getModel()).getItem(row)).getGielda();
            }

            if (((BaseTableModel) table.getModel()).getItem(row) instanceof StanPWTerminowyDTO) {
                portfolioName = ((StanPWTerminowyDTO) ((BaseTableModel) table.getModel()).getItem(row)).getPortfel();
            }

            String key = (String) ((BaseTableModel) table.getModel()).getRowKeyAt(row);
            // Both prefilled values stay null when the row item is neither type, and the volume
            // argument is always 0 here.
            WindowManager.getInstance().openBuyOrder(key, false, true, 0, portfolioName, exchange, 0, false);
        }

    }

}
