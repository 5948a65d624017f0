/*
 * Runs a sort when a header menu sort item is chosen. It passes the table, the clicked column
 * index and the direction to whichever of three sortable model types the table uses. Any other
 * model type is ignored.
 */
package pl.telleza.epromak.professional.client.gui.components.columnmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.RynekKasowyTableModel;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeTableModel;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.ZleceniaTableModel;

class ColumnSortAction implements ActionListener {
    final JTable table;
    /**
     * This is the view index from the header, and getColumnName below reads it in view order.
     */
    final int columnIndex;
    final boolean ascending;
    final ColumnMenuManager owner;

    ColumnSortAction(ColumnMenuManager owner, JTable table, int columnIndex, boolean ascending) {
        super();
        this.owner = owner;
        this.table = table;
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    public void actionPerformed(ActionEvent ev) {
        TableModel model = table.getModel();
        String tableName = table.getColumnName(columnIndex);
        if (model instanceof ZleceniaTableModel) {
            ZleceniaTableModel tableModel = (ZleceniaTableModel) model;
            // The table is attached to the order model only when none is set yet. The column name
            // and direction are stored on it before sortRows.
            if (tableModel.getTable() == null) {
                tableModel.setTable(table);
            }
            tableModel.setTableName(tableName);
            tableModel.setAscending(ascending);
            tableModel.sortRows(columnIndex, ascending);
        } else if (model instanceof TransakcjeTableModel) {
            TransakcjeTableModel tableModel = (TransakcjeTableModel) model;
            // The transaction and cash-market models always get the table attached again before
            // sorting.
            tableModel.setTable(table);
            tableModel.sortByColumn(columnIndex, ascending);
        } else if (model instanceof RynekKasowyTableModel) {
            RynekKasowyTableModel tableModel = (RynekKasowyTableModel) model;
            tableModel.setTable(table);
            tableModel.sortByColumn(columnIndex, ascending);
        }
    }
}
