/*
 * Keeps a model's chosen sort position (row and column, -1 for none), its direction and a sort
 * time, all under one lock. setSort checks the position against the model and resets both values
 * to -1 when it is out of range. The constructor and setSortTime ignore a negative time, and
 * isSortActive needs a positive time and a valid position.
 */
package pl.telleza.epromak.professional.client.gui;

//Encapsulates the sort state for a model.
public final class SortState {

    protected SortState(QuotesTableBaseModel model, long sortTime) {
        this.model = model;
        this.row = -1;
        this.column = -1;
        this.ascending = true;
        this.sortTime = 0;

        if (sortTime >= 0)
            this.sortTime = sortTime;
    }

    final QuotesTableBaseModel model;
    private int row, column;
    private boolean ascending;
    private long sortTime;

    synchronized public void setSort(int row, int column, boolean ascending) {
        // Example: row 3 when model.getColumnCount() is 3 is out of range, so row and column both
        // become -1, while the direction is still stored.
        if (row == -1 || row >= model.getColumnCount() || column >= model.getCellRefs(row).length) {
            this.row = -1;
            this.column = -1;
        }
        else {
            this.row = row;
            this.column = column;
        }
	
        this.ascending = ascending;
    }

    synchronized public void setSortTime(long sortTime) {
        if (sortTime >= 0)
            this.sortTime = sortTime;
    }

    synchronized public boolean isAscending() {
        return this.ascending;
    }

    synchronized public int[] getSelection() {
        int[] rc = new int[2];
        rc[0] = this.row;
        rc[1] = this.column;
        return rc;
    }

    synchronized public long getSortTime() {
        return this.sortTime;
    }

    synchronized public boolean isSortActive() {
        return (this.sortTime > 0 && this.row >= 0 && this.column >= 0);
    }

}
