/*
 * Moves or copies the text of a single cell by drag and drop, remembering the source cell during
 * export.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JComponent;
import javax.swing.JTable;

class TableTransferHandler extends StringTransferHandler {

	/**
	 * Set in getText and reset to -1 in finishExport; -1 means no export is pending.
	 */
	int selectedRow = -1;
	int selectedColumn = -1;
	

	protected String getText(JComponent c) {
		selectedRow = ((JTable) c).getSelectedRow();
		selectedColumn = ((JTable) c).getSelectedColumn();
		Object pom = ((JTable)c).getValueAt(selectedRow, selectedColumn);
		if (pom == null) {
			return null;
		}
		return pom.toString();
	}
	

	protected void setText(JComponent c, String text) {
		((JTable)c).setValueAt(text,
							   ((JTable)c).getSelectedRow(), 
							   ((JTable)c).getSelectedColumn());
	}
	

	/**
	 * On a move, the source cell is nulled afterwards; a drop lands on whatever cell is selected
	 * at that time.
	 */
	protected void finishExport(JComponent c, boolean remove) {
		if (remove && selectedRow != -1 && selectedColumn != -1) {
			((JTable)c).setValueAt(null, selectedRow, selectedColumn);
		}
		selectedRow = -1;
		selectedColumn = -1;
	}
}
