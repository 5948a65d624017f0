package pl.telleza.epromak.professional.client.gui;

/**
 * Callback interfejs tablicy kwotowań.
 */  
public interface TableUpdateListener {    
	/**
	 * Sorts by the given column and value within its cells, ascending or descending.
	 */
	public void setSort(int column, int valueIndex, boolean ascending);
    public void setLevelAt(int row, int level);
    /**
     * Restores the tables' selection.
     */
    public void restoreSelection();    
    public void setLevel(int level);    
}
