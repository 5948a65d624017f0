/*
 * An editable grid over a TableDataModel whose first rows hold auxiliary cells and whose remaining
 * rows hold main cells. One shared label renderer and one text editor serve every cell, drag and
 * drop moves text between cells, and Delete clears the selected cell. The serialize methods
 * flatten each part into columns joined by "|", whose rows are joined by ";", and the remaining
 * checks inspect the content before it is used.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pl.telleza.epromak.professional.common.common.util.DelimitedList;

public class EditableTable2 extends JTable implements KeyListener {

	private final TableCellRenderer renderer = new TableCellLabelRenderer(); 
	private final TableCellEditor editor = new TextCellEditor2(); 
	
	
	public TableCellRenderer getCellRenderer(int row, int column) {
		return renderer;
	}
	

	public TableCellEditor getCellEditor(int row, int column) {
		return editor;
	}
	

	/**
	 * terminateEditOnFocusLost ends an edit when focus leaves the table; auto resize is off so the
	 * fixed 140-pixel column widths hold.
	 */
	public EditableTable2(int numDataColumns) {
		super(new TableDataModel(numDataColumns));
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setTableHeader(null);
		setRowHeight(20);
		setIntercellSpacing(new Dimension(2, 2));
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnSelectionAllowed(true);
		for (int i=0; i<getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(140);
		}
		setDragEnabled(true); 
		setTransferHandler(new TableTransferHandler());
		addKeyListener(this);
	}


	/**
	 * Only the block of rows between the first and last non-null auxiliary cell is written, for
	 * columns 0 through the last used one; nulls inside become empty strings. Example with 2
	 * columns: [0][1]="A" and [1][0]="B" give ";A|B;". An all-null grid gives an empty string.
	 */
	public String serializeSecondary() {
		TableDataModel model = (TableDataModel)getModel();
		if (model.auxCells == null) {
			return "";
		}
		
		int maxColumn = -1;
		int minRow = -1;
		int maxRow = -1;
		for (int column=0; column<model.auxCells.length; column++) {
			for (int row=0; row<model.auxCells[column].length; row++) {
				if ( model.auxCells[column][row] != null ) { 
					if (row < minRow || minRow == -1) {
						minRow = row;
					}
					if (column > maxColumn) {
						maxColumn = column;
					}
					if (row > maxRow) {
						maxRow = row;
					}
				}
			}
		}
		
		if (minRow == -1) {
			return "";
		}
		
		StringBuffer buf = new StringBuffer(1024);
		
		for (int column=0; column <= maxColumn; column++) {
			if (column > 0) {
				buf.append("|");
			}
			if ( model.auxCells[column] == null ) {
				continue;
			}
			for (int row=minRow; row <= maxRow; row++) {
				if (row > minRow) {
					buf.append(";");
				}
				buf.append(model.auxCells[column][row] != null ? model.auxCells[column][row] : "");
			}
		}
		return buf.toString();
	}
	

	/**
	 * Compares whole serialized auxiliary columns, not single cells: any two identical non-empty
	 * column strings count as duplicates, while empty ones are ignored.
	 */
	public boolean hasNoDuplicates() {
		String secondaryGridString = serializeSecondary();
		if (secondaryGridString == null || secondaryGridString.length() == 0) {
			return true;
		}

		DelimitedList primaryGridColumns = new DelimitedList("|");
		primaryGridColumns.parse(secondaryGridString);
		
		for (int i=0; i<primaryGridColumns.size(); i++) {
			String currentA = primaryGridColumns.get(i);
			for (int j=(i+1); j<primaryGridColumns.size(); j++) {
				String currentB = primaryGridColumns.get(j);
				if (currentA != null && currentB != null &&
					currentA.length() > 0 && currentA.equals(currentB)) {
					return false;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Unlike the auxiliary form, rows always start at 0 and values are trimmed. Example: [0][0]="
	 * X " and [1][2]="Y" give "X;;|;;Y". An all-null grid gives an empty string.
	 */
	public String serializePrimary() {
		TableDataModel model = (TableDataModel)getModel();
		if (model.mainCells == null) {
			return "";
		}
		
		int maxColumn = -1;
		int maxRow = -1;
		for (int column=0; column<model.mainCells.length; column++) {
			for (int row=0; row<model.mainCells[column].length; row++) {
				if (model.mainCells[column][row] != null) {
					if (column > maxColumn) {
						maxColumn = column;
					}
					if (row > maxRow) {
						maxRow = row;
					}
				}
			}
		}
		
		StringBuffer buf = new StringBuffer(1024);
		
		for (int column=0; column <= maxColumn; column++) {
			if (column > 0) {
				buf.append("|");
			}
			if ( model.mainCells[column] == null ) {
				continue;
			}
			for (int row=0; row <= maxRow; row++) {
				if (row > 0) {
					buf.append(";");
				}
				buf.append(model.mainCells[column][row] != null ?
					model.mainCells[column][row].trim() : "");  
			}
		}
		return buf.toString();
	}
	

	public int getUsedColumnCount() {
		TableDataModel model = (TableDataModel)getModel();
		if (model.mainCells == null) {
			return 1;
		}

		int maxColumn = 0;
		for (int column=0; column<model.mainCells.length; column++) {
			for (int row=0; row<model.mainCells[column].length; row++) {
				if (model.mainCells[column][row] != null && row > maxColumn) {
					maxColumn = row;
				}
			}
		}
		
		return maxColumn + 1;
	}
	

	/**
	 * Matches the whole trimmed text only, so " PAPIER " counts but "PAPIERY" does not.
	 */
	public boolean containsPapier() {
		TableDataModel model = (TableDataModel)getModel();
		if (model.mainCells == null) {
			return false;
		}
		for (int i=0; i<model.mainCells.length; i++) {
			for (int j=0; j<model.mainCells[i].length; j++) {
				if (model.mainCells[i][j] != null) {
					String current = model.mainCells[i][j].trim();
					if (".PAPIER".equals(current) || "PAPIER".equals(current)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	

	/**
	 * Fails when any column holding a non-null main cell has no non-blank auxiliary cell;
	 * whitespace-only auxiliary text counts as empty. A grid with no main cells passes.
	 */
	public boolean isAuxRowFilled() {
		TableDataModel model = (TableDataModel)getModel();
		if (model.mainCells == null) {
			return false;
		}
		for (int i=0; i<model.mainCells.length; i++) {
			for (int j=0; j<model.mainCells[i].length; j++) {
				if (model.mainCells[i][j] != null) {
					boolean isEmpty = true;
					for (int k=0; k<model.auxCells[i].length; k++) {
						if ( model.auxCells[i][k] != null &&
							 model.auxCells[i][k].trim().length() > 0) {
							isEmpty = false;
						}
					}
					if (isEmpty) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Scans the outer arrays of mainCells up to the last one holding a non-null cell, and reports
	 * true for the first whose entries are all null or blank.
	 */
	public boolean hasEmptyRow() {
		TableDataModel model = (TableDataModel)getModel();
		if (model.mainCells == null) {
			return false;
		}
		
		int maxRow = -1;
		for (int i=0; i<model.mainCells.length; i++) {
			for (int j=0; j<model.mainCells[i].length; j++) {
				if (model.mainCells[i][j] != null && i > maxRow) {
					maxRow = i;
				}
			}
		}

		for (int i=0; i<=maxRow; i++) {
			if (model.mainCells[i] != null) {
				boolean isEmpty = true;
				for (int j=0; j<model.mainCells[i].length; j++) {
					if ( model.mainCells[i][j] != null &&
						 model.mainCells[i][j].trim().length() > 0) {
						isEmpty = false;
					}
				}
				if (isEmpty) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Delete clears the selected cell through setValueAt, so the change goes through the model
	 * like any edit; other keys are left to the table.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode()==KeyEvent.VK_DELETE) {
			if (getSelectedRow() != -1 && getSelectedColumn() != -1) {
				setValueAt(null, getSelectedRow(), getSelectedColumn());
			}
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent keyEvent) {
	}
}
