package pl.telleza.epromak.professional.client.gui;

/**
 * Callback interfejs tablicy kwotowań.
 */  
public interface TableUpdateListener {    
	/**
	 * Start and end row indexes come with a flag saying whether the rows were updated.
	 */
	public void updateRows(int startRow, int endRow, boolean updated);
    public void removeRows(int startRow, int endRow);
    /**
     * Drops every row at once, unlike the range form of removeRows.
     */
    public void clearRows();    
    public void updateRow(int row);    
}
