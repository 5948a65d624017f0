/*
 * TableUpdateListener shared by a frame's two tables: sorting goes to the frame, and level changes
 * and selection restores are applied to quotesTable and quotesTable1 in turn, so a row keeps the
 * same height in both.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.gui.TableUpdateListener;

/**
 * Forwards the sort menu and row-level actions of the frame's tables to the frame, so that the
 * row-header table and the data table stay aligned.
 */
class SortCallbacks implements TableUpdateListener {

    final QuotesFrame owner;

    SortCallbacks(final QuotesFrame owner) {
        this.owner = owner;
    }

    public void setSort(int column, int valueIndex, boolean ascending) {
        owner.sortModel(column, valueIndex, ascending);
    }

    /**
     * Sets the level and repaints the row in each table, so both show the row at the new height.
     */
    public void setLevelAt(int row, int level) {
        refreshRow(owner.quotesTable, row, level);
        refreshRow(owner.quotesTable1, row, level);
    }

    public void restoreSelection() {
        // quotesTable is used without a null check, while quotesTable1 is checked.
        owner.quotesTable.restoreSelection();
        if (owner.quotesTable1 != null) {
            owner.quotesTable1.restoreSelection();
        }
    }

    public void setLevel(int level) {
        setLevel(owner.quotesTable, level);
        setLevel(owner.quotesTable1, level);
    }

    private static void refreshRow(ColumnConfigTable table, int row, int level) {
        // Tables that are null or have another model are skipped.
        if (table != null && table.getModel() instanceof QuotesTableModel) {
            QuotesTableModel model = (QuotesTableModel) table.getModel();
            model.setLevelAt(row, level);
            // Without this event the table would not redraw the row with its new level.
            model.fireTableRowsUpdated(row, row);
        }
    }

    /**
     * Applies one level to the whole model of each table, skipping null tables and other model
     * types.
     */
    private static void setLevel(ColumnConfigTable table, int level) {
        if (table != null) {
            TableModel model = table.getModel();
            if (model instanceof QuotesTableModel) {
                ((QuotesTableModel) model).setLevel(level);
            }
        }
    }
}
