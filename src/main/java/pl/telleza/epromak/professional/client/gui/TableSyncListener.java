package pl.telleza.epromak.professional.client.gui;

/**
 * Forwards table updates to the owning panel. restoreSelection and setLevel act on both the data and row
 * header tables so they stay aligned.
 */
class TableSyncListener implements TableUpdateListener {

    TableSyncListener(final QuotesTablePanel owner) {
        this.owner = owner;
    }

    final QuotesTablePanel owner;

    public void setSort(int column, int valueIndex, boolean ascending) {
        owner.setSortAndGrouping(column, valueIndex, ascending);
    }

    public void setLevelAt(int row, int level) {
        owner.refreshRow(row, level);
    }

    public void restoreSelection() {
        owner.rightTable.restoreSelection();
        owner.leftTable.restoreSelection();
    }

    /**
     * Both tables' models must be QuotesTableModel, or the casts throw.
     */
    public void setLevel(int level) {
        ((QuotesTableModel) owner.rightTable.getModel()).setLevel(level);
        ((QuotesTableModel) owner.leftTable.getModel()).setLevel(level);
    }

}
