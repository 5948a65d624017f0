package pl.telleza.epromak.professional.client.gui;

/**
 * Forwards table updates to the owning panel. clearRows and updateRow act on both the data and row
 * header tables so they stay aligned.
 */
class TableSyncListener implements TableUpdateListener {

    TableSyncListener(final QuotesTablePanel owner) {
        this.owner = owner;
    }

    final QuotesTablePanel owner;

    public void updateRows(int row, int col, boolean asc) {
        owner.setCellSelection(row, col, asc);
    }

    public void removeRows(int flagRow, int level) {
        owner.refreshRow(flagRow, level);
    }

    public void clearRows() {
        owner.rightTable.restoreSelection();
        owner.leftTable.restoreSelection();
    }

    /**
     * Both tables' models must be QuotesTableModel, or the casts throw.
     */
    public void updateRow(int row) {
        ((QuotesTableModel) owner.rightTable.getModel()).setLevel(row);
        ((QuotesTableModel) owner.leftTable.getModel()).setLevel(row);
    }

}
