/*
 * Keeps a grid of strings as a Swing table model and converts it to and from two delimited texts,
 * one for the group part and one for the data part. The first array index is the displayed column
 * and the second is the displayed row, so each of the up to 30 entries is a column. Its first
 * leftColumns slots are groups and the rest are data. Loading or reordering fires the table event
 * and then every registered ChangeListener.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.client.utils.ItemListParser;

/**
 * Model definicji tabeli. Pierwsze kolumny (leftColumns) zawieraja grupy, pozostale dane.
 * Dane zapisywane sa jako ciag: elementy rozdzielone ";", kolejne grupy rozdzielone "|".
 */
public class DefinicjaTabeliTableModel extends AbstractTableModel {
	/**
	 * This is public and not final, and getColumnCount and reorderRows read it on each call, while
	 * resetData allocates a literal 30 entries.
	 */
	public static int maxColumns = 30;
	private int rowCount = 8;
	/**
	 * The field initializer creates this before the constructor assigns rowCount, so it has the
	 * initial 8 slots per entry; resetData and reorderRows reallocate it with the current
	 * rowCount.
	 */
	private String cells[][] = new String[maxColumns][rowCount];
	private ChangeListener[] listeners;
	private int leftColumns = 3; //dla dwoch wierszy 1 kolumna grup, w pozostalych przypadkach 3
	
	public DefinicjaTabeliTableModel(int rowCount) {
		this.rowCount = rowCount;
		if (rowCount == 2){
			leftColumns = 1;
		}
		
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	public int getColumnCount() {
		return maxColumns;
	}

	/**
	 * Stores into cells[column][row], the reverse of the argument order, and fires no event; a
	 * non-String value throws ClassCastException.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		cells[columnIndex][rowIndex] = (String)aValue;
	}

	public Object getValueAt(int rowIndex, int colIndex) {
		return cells[colIndex][rowIndex];
	}

	public String getColumnName(int column) {
		return null;
	}

	public void resetData() {
		cells = new String[30][rowCount];
		fireTableDataChanged();
		notifyListeners();
	}

	/**
	 * Here rowNum selects an entry, that is a displayed column, and all of its slots are nulled
	 * without firing an event.
	 */
	public void clearRow(int rowNum) {
		for(int i=0; i<rowCount; i++) {
			cells[rowNum][i] = null;
		}
	}

	public boolean isRowEmpty(int rowNum) {
		return isLeftEmpty(rowNum) && isRightEmpty(rowNum);
	}

	/**
	 * Null and empty strings both count as empty, here and in isRightEmpty.
	 */
	public boolean isLeftEmpty(int rowNum) {
		boolean empty = true;
		for(int i=0; i<leftColumns; i++) {
			if ( (cells[rowNum][i] != null) && !cells[rowNum][i].isEmpty()) {
				empty = false;
				break;
			}
		}
		return empty;
	}

	public boolean isRightEmpty(int rowNum) {
		boolean empty = true;
		for(int i=leftColumns; i<rowCount; i++) {
			if ( (cells[rowNum][i] != null) && !cells[rowNum][i].isEmpty()) {
				empty = false;
				break;
			}
		}
		return empty;
	}

	/**
	 * Entries are joined with "|" and group slots with ";", using the localized name when there is
	 * one; an entry with all group slots empty adds nothing. Example with three group slots: entry
	 * 0 holding A, B, null and entry 1 holding C gives "A;B;|C;;".
	 */
	public String toLeftString() {
		boolean addSep = false;
		boolean addOther = true;
		StringBuffer ret = new StringBuffer(1024);
		for (int i=0; i<cells.length; i++) {
			if (addSep) {
				ret.append("|");
				addSep = false;
			}
			for (int j=0; j<leftColumns; j++) {
				if ( (cells[i][j] != null) && !cells[i][j].isEmpty()) {
					String name = TableTreeNode.getLocalizedName(cells[i][j]);
					if (name == null){
						name = cells[i][j];
					}
					ret.append(name);
				}
				if (addOther && j + 1 < leftColumns) {
					ret.append(";");
				}
				// This looks one entry ahead, so "|" goes before an entry only when it has a
				// non-empty group slot, and addOther then lets that entry write its ";"
				// separators.
				if (i + 1 < cells.length) {
					if ( (cells[i + 1][j] != null) && !cells[i + 1][j].isEmpty()) {
						addSep = true;
					}
				}
			}
			addOther = addSep;
		}
		return ret.toString();
	}
	
	/**
	 * This works like toLeftString over the data slots, but only null counts as missing, so an
	 * empty string still leads to a "|", and values are not localized.
	 */
	public String toRightString() {
		boolean addSep = false;
		boolean addOther = true;
		StringBuffer ret = new StringBuffer(1024);
		for (int i=0; i<cells.length; i++) {
			if (addSep) {
				ret.append("|");
				addSep = false;
			}
			for (int j=leftColumns; j<rowCount; j++) {
				if (cells[i][j] != null) {
					ret.append(cells[i][j]);
				}
				if (addOther && j + 1 < rowCount) {
					ret.append(";");
				}
				if (i + 1 < cells.length) {
					if (cells[i + 1][j] != null){
						addSep = true;
					}
				}					
			}
			addOther = addSep;
		}
		return ret.toString();
	}
	
	/**
	 * Null or empty text changes nothing and notifies no one; otherwise parsed row i overwrites
	 * the leading slots of entry i and leaves later slots as they were.
	 */
	public void loadLeftData(String text) {
		if ((text != null) && !text.isEmpty()) {
			String rows[][] = ItemListParser.parseRows(text, leftColumns == 1 ? 1 : 3);
			for(int i=0; i<rows.length; i++) {
				for(int j=0; j<rows[i].length; j++) {
					cells[i][j] = rows[i][j];
				}
			}
			fireTableDataChanged();
			notifyListeners();
		}
	}
	
	/**
	 * The new order is indices[0] followed by indices[1], each value naming a source entry, and
	 * the positions after them become empty entries. The result is true only if each list rises in
	 * steps of one, e.g. {{2,3},{0}} gives entries 2, 3, 0 and true, while {{1,3},{}} gives false.
	 */
	public boolean reorderRows(int[][] indices) {
		boolean oneBlock = true;
		String[][] newData = new String[maxColumns][rowCount];
		int i=0, j=0;
		for (int k = 0; k < indices[0].length + indices[1].length; k++) {
			if (j >= indices[i].length) {
				i++;
				if (i == 2)
					break;
				j = 0;
			}

			if (indices[i].length - 1 > j) {
				if (indices[i][j] + 1 != indices[i][j + 1])
					oneBlock = false;
			}
			// Entries are moved by reference, so an index listed twice makes two positions share
			// one array.
			newData[k] = cells[indices[i][j++]];
		}
		cells = newData;
		fireTableDataChanged();
		notifyListeners();
		return oneBlock;
	}
	
	public void loadRightData(String text) {
		if ((text != null) && !text.isEmpty()){
			// Parsed row i lands in entry i from slot leftColumns on, which leaves the group slots
			// untouched.
			String rows[][] = ItemListParser.parseTable(text, leftColumns == 1? 1 : 5);
			for(int i = 0; i < rows.length; i++) {
				for(int j = 0; j < rows[i].length; j++) {
					cells[i][j + leftColumns] = rows[i][j];
				}
			}
			fireTableDataChanged();
			notifyListeners();
		}
	}

	/**
	 * Each new listener is put in front, so the latest one is notified first, and a listener added
	 * twice is called twice.
	 */
	public void addChangeListener(ChangeListener listener) {
		if(listeners==null) {
			listeners=new ChangeListener[1];
			listeners[0]=listener;
		} else {
			ChangeListener[] newListeners=new ChangeListener[listeners.length+1];
			newListeners[0]=listener;
			for(int i=0; i<listeners.length; i++) {
				newListeners[i+1]=listeners[i];
			}
			listeners=newListeners;
		}
	}
	
	public void notifyListeners() {
		if(listeners == null)
			return;

		for (ChangeListener listener : listeners) {
			listener.stateChanged(new ChangeEvent(this));
		}
	}
}
