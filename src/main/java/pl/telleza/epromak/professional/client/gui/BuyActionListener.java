/*
 * Handles a click on one trade button of a table cell editor: it reads the model row being edited,
 * ends editing, and opens an order window through WindowManager.openSellOrder. Tables of type
 * ColumnConfigTable are read through QuotesTableModel by instrument key, skipping separator rows.
 * ConfigurableTable rows are read from BaseTableModel items to prefill exchange, portfolio and
 * volume. Tables of any other type open no order window.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;

class BuyActionListener implements ActionListener {

    final TradeButtonsCellEditor editor;

    final JTable table;

    BuyActionListener(TradeButtonsCellEditor editor, JTable table) {
        this.editor = editor;
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {

        // The row is read before cancelCellEditing, because cancelling removes the editor and
        // resets the table's editing row to -1; the view index is converted because a row sorter
        // can reorder or filter the view.
        int row = table.convertRowIndexToModel(table.getEditingRow());
        editor.cancelCellEditing();
        boolean open = true;

        String portfolioName = null;
        String exchange = null;
        int initialVolume = 0;

        if (table instanceof ColumnConfigTable) {

            String walor = ((QuotesTableModel) table.getModel()).getRowKey(row);
            if (!QuotesTableModel.SEPARATOR.equals(walor)) {
                String zestaw = ((QuotesTableModel) table.getModel()).buildRow(walor).isin;
                boolean portfelGieldowy = ((QuotesTableModel) table.getModel()).getDataSource().getInstruments().getInstrument(walor).isMainType();
                // open is always true at this point, so the third argument is always 0.
                WindowManager.getInstance().openSellOrder(walor, portfelGieldowy, open ? 0 : 1, zestaw, 0, true);
            }

        } else if (table instanceof ConfigurableTable) {

            if (((BaseTableModel) table.getModel()).getItem(row) instanceof WalorFullDTO) {
                exchange = ((WalorFullDTO) ((BaseTableModel) table.getModel()).getItem(row)).getGielda();
            }

            if (((BaseTableModel) table.getModel()).getItem(row) instanceof StanPWTerminowyDTO) {
                portfolioName = ((StanPWTerminowyDTO) ((BaseTableModel) table.getModel()).getItem(row)).getPortfel();
                Integer quantity = ((StanPWTerminowyDTO) ((BaseTableModel) table.getModel()).getItem(row))
                        .getIloscOtwartychPozycji();
                if (quantity != null) {
                    // A position count of -5 gives an initial volume of 5, and a null count leaves
                    // it at 0.
                    initialVolume = Math.abs(quantity);
                }
            }

            if (((BaseTableModel) table.getModel()).getItem(row) instanceof StanPWKasowyDTO) {
                // Checked last, so when this type matches, its volume replaces any value set
                // above.
                initialVolume = ((StanPWKasowyDTO) ((BaseTableModel) table.getModel()).getItem(row)).getIloscDoSprzedazy();
            }

            String key = (String) ((BaseTableModel) table.getModel()).getRowKeyAt(row);
            WindowManager.getInstance().openSellOrder(key, false, true, 0, portfolioName, exchange, initialVolume, false);
        }

    }

}
