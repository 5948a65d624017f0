/*
 * Holds the grid as two column-major arrays, a 2-row auxiliary block shown above a 5-row main
 * block, and maps table rows onto them.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.table.AbstractTableModel;

class TableDataModel extends AbstractTableModel {

	/**
	 * Indexed [column][row]; a null entry means the cell was never filled or was cleared.
	 */
	final String[][] mainCells; 		
	final String[][] auxCells;			
	

	/**
	 * numDataColumns must be at least 1, since row counts and row mapping read column 0.
	 */
	TableDataModel(int numDataColumns) {
		mainCells = new String[numDataColumns][];
		for (int column=0; column<mainCells.length; column++) {
			mainCells[column] = new String[5];
			for (int row=0; row<mainCells[column].length; row++) {
				mainCells[column][row] = null;
			}
		}
		auxCells = new String[numDataColumns][];
		for (int column=0; column<auxCells.length; column++) {
			auxCells[column] = new String[2];
			for (int row=0; row<auxCells[column].length; row++) {
				auxCells[column][row] = null;
			}
		}
	}
	

	public int getColumnCount() {
		return mainCells.length;
	}
	

	public int getRowCount() {
		return auxCells[0].length + mainCells[0].length;
	}
	

	/**
	 * Rows below auxCells[0].length read the auxiliary block; the rest shift down by that length.
	 * Example: table row 3, column 1 reads mainCells[1][1].
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex < auxCells[0].length) {
			return auxCells[columnIndex][rowIndex];
		} else {
			return mainCells[columnIndex][rowIndex-auxCells[0].length];
		}
	}
	

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}
	

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (rowIndex < auxCells[0].length) {
			auxCells[columnIndex][rowIndex] = (String)value;
		} else {
			mainCells[columnIndex][rowIndex-auxCells[0].length] = (String)value;
		}
		fireTableDataChanged();
	}
}
