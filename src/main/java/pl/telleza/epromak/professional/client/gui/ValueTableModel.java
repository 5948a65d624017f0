/*
 * Presents the owning dialog's cells array as a table with one extra trailing column, where each
 * row shows a localized delete label that cannot be edited.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.client.utils.I18n;

class ValueTableModel extends AbstractTableModel {
    final AlertDefinitionDialog owner;

    ValueTableModel(AlertDefinitionDialog thisDialog) {
        owner = thisDialog;
    }

    public int getColumnCount() {
        // Uses row 0's length, so cells needs at least one row; rows of 3 give 4 columns, with
        // index 3 as the delete column.
        return owner.cells[0].length + 1;
    }

    public int getRowCount() {
        return owner.cells.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex < owner.cells[0].length) {
            return owner.cells[rowIndex][columnIndex];
        } else {
            return I18n.getMessage("AlertDefinitionDialog.delete");
        }
    }

    public String getColumnName(int column) {
        // columnNames must also hold a name for the delete column.
        return owner.columnNames[column];
    }

    public Class getColumnClass(int i) {
        return String.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (columnIndex < owner.cells[0].length);
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // AlertFieldItem values are stored as they are; any other value is cast to String, so null
        // is stored.
        if (value != null && value instanceof AlertFieldItem) {
            owner.cells[rowIndex][columnIndex] = (AlertFieldItem) value;
        } else {
            owner.cells[rowIndex][columnIndex] = (String) value;
        }

    }
}
