/*
 * Runnable holding a table and an array of selected rows; running it passes the array to the
 * table's applyColumnWidths.
 */
package pl.telleza.epromak.professional.client.gui;

class SelectionRestoreTask implements Runnable {
    final int selectedRows[];
    final ColumnConfigTable table;

    SelectionRestoreTask(final ColumnConfigTable table, final int[] selectedRows) {
        this.table = table;
        this.selectedRows = selectedRows;
    }

    public void run() {
        table.applyColumnWidths(selectedRows);
    }

}
