/*
 * Keyed table model: the subclass reduces each item to a row key and an array of cell values, so
 * adding an item whose key is already present updates that row in place instead of adding another.
 * Display order lives in the rows key list, while rowValues and rowObjects map each key to its
 * cell values and its item. Per-cell timestamps and change codes are kept alongside, so getValueAt
 * can return each value wrapped in a ValueTriple for change highlighting. The model also keeps a
 * list of window ids whose frames it can retarget to a chosen quote title.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.ChartFrame;
import pl.telleza.epromak.professional.client.gui.DetailsFrame;
import pl.telleza.epromak.professional.client.gui.DetailsWindow;
import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;
import pl.telleza.epromak.professional.client.gui.QuotesTableWindow;
import pl.telleza.epromak.professional.client.gui.SellBuyOrderFrame;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.util.Logf;

public abstract class BaseTableModel<T> extends ATableModel implements ItemAccessor {

	private static final Logf logger = new Logf(BaseTableModel.class);
	/**
	 * Maps each row key to the Object[] of cell values from getRowValues, with one entry per key.
	 */
	protected Map rowValues = new HashMap();

	/**
	 * Maps each row key to the item most recently added under it.
	 */
	protected Map rowObjects = new HashMap();

	/**
	 * Row keys in display order; a row index is a position in this list.
	 */
	protected List rows = new LinkedList();

	/**
	 * Per row and column, the time in milliseconds of the last marked change, or 0 when
	 * highlighting is off. Field initialisers run after the superclass constructor, so
	 * getColumnCount already counts the column ids here.
	 */
	protected long[][] rowTimestamps = new long[0][getColumnCount()];

	/**
	 * Per row and column, the last nonzero numeric comparison result; 0 means no recorded numeric
	 * change.
	 */
	protected int[][] rowChanges = new int[0][getColumnCount()];

	/**
	 * Updated on every getValueAt call and by clearRows.
	 */
	protected long lastAccess = System.currentTimeMillis();

	/**
	 * Exposed through getTimeoutMillis and not read anywhere else in this class.
	 */
	protected long timeoutMillis = 5000;

	
	protected boolean highlightChanges = true;

	/**
	 * Window ids as Long, without duplicates, that updateFrameTitles retargets.
	 */
	private ArrayList frameIds = new ArrayList();

	/**
	 * Row keys that addRowAt drops silently; null means no key is excluded.
	 */
	private List excludedKeys;

	/**
	 * When true, new rows without an explicit index go to the top instead of the bottom.
	 */
	private boolean insertAtTop;

	private TableTreeNode[] columns;
	
	private TableTreeNode[] visibleColumns;
	
	private TableTreeNode[] sortColumns;

	public BaseTableModel(Object[] columnIdentifiers, List excludedKeys) {
		this(columnIdentifiers);
		this.excludedKeys = excludedKeys;
	}

	public void setInsertAtTop(boolean value) {
		insertAtTop = value;
	}

	public BaseTableModel(Object[] columnIdentifiers) {
		super(columnIdentifiers);
	}

	public BaseTableModel(Object[] columnIdentifiers, TableTreeNode[] cols, TableTreeNode[] visibleColumns,
			TableTreeNode[] sortColumns) {
		super(columnIdentifiers);
		this.columns = cols;
		this.visibleColumns = visibleColumns;
		this.sortColumns = sortColumns;
	}

	/**
	 * rows is still null while the superclass constructor runs, because this class's field
	 * initialisers run only after it returns; this check covers any call made from there.
	 */
	public int getRowCount() {
		if (rows != null) {
			return rows.size();
		}
		else {
			return 0;
		}
	}

	public void setItem(Object row) {
		addRowAt(null, row);
	}

	/**
	 * Adds a new key at the given index, at the top or at the end, or replaces the values of an
	 * existing key without moving it, then fires an insert or update event for the row's current
	 * position. For example, with rows [A, B] and insertAtTop set, adding C gives [C, A, B] and an
	 * insert event for row 0. A null row is ignored, and an index outside 0 to size makes
	 * LinkedList throw before either map changes.
	 */
	public void addRowAt(Integer index, Object row) {
		if (row != null) {

			Object[] values = getRowValues((T) row);
			Object rowKey = getRowKey((T) row);
			boolean add = false;
			int ridx = -1;

			// Excluded keys are dropped before any state changes, so such an item never appears.
			if (excludedKeys != null && excludedKeys.contains(rowKey)) {
				return;
			}

			if (!rowValues.containsKey(rowKey)) {
				if (index != null) {
					rows.add(index.intValue(), rowKey);
				}
				else {
					if (!insertAtTop) {
						rows.add(rows.size(), rowKey);
					}
					else {
						rows.add(0, rowKey);
					}
				}
				add = true;

				recordRowChange(add, null, null);
			}

			else {
				add = false;
				ridx = indexOfRow(rowKey);
				// Must run before rowValues.put below, because the comparison reads the old values
				// still stored under this key.
				recordRowChange(add, values, rowKey);
			}


			rowValues.put(rowKey, values);
			rowObjects.put(rowKey, row);

			if(add) {
				
				// Looked up after the insert, because top or indexed insertion decides the final
				// position.
				ridx = indexOfRow(rowKey);
				fireTableRowsInserted(ridx, ridx );
			} else {
				fireTableRowsUpdated(ridx, ridx );
			}
		}
	}

	/**
	 * Removes by key: an item whose key is stored removes that row and fires a delete event for
	 * its index, while a null or unknown key does nothing.
	 */
	public void removeRow(Object row) {
		if (row != null) {

			Object[] values = getRowValues((T) row);
			Object rowKey = getRowKey((T) row);
			if (rowKey != null && rowValues.containsKey(rowKey)) {
				int index = indexOfRow(rowKey);
				rowValues.remove(rowKey);
				rowObjects.remove(rowKey);
				rows.remove(index);
				fireTableRowsDeleted(index, index);
			}
		}
	}

	public abstract Object[] getRowValues(T row);

	public abstract Object getRowKey(T row);

	/**
	 * Passes insertAtIndex 0, which markRowChanged turns into the new last row unless insertAtTop
	 * is set.
	 */
	public void recordRowChange(boolean add, Object[] values, Object key) {
		markRowChanged(add, values, key, 0);
	}

	/**
	 * On add, grows both arrays by one row of zeros, stamps every column of the chosen row with
	 * the current time (or 0 when highlighting is off) and clears its change codes. On update,
	 * compares each new cell with the stored one. Numbers go through DecimalUtils.compareNumbers,
	 * and a nonzero result sets both the timestamp and the change code. Strings are compared with
	 * equals, and a difference sets only the timestamp. Cells of any other type are left
	 * untouched.
	 */
	public void markRowChanged(boolean add, Object[] values, Object key, int insertAtIndex) {

		if (add) {
			long[][] itmp = new long[rowTimestamps.length + 1][getColumnCount()];
			System.arraycopy(rowTimestamps, 0, itmp, 0, rowTimestamps.length);
			rowTimestamps = itmp;
			int[][] changes = new int[rowChanges.length + 1][getColumnCount()];
			System.arraycopy(rowChanges, 0, changes, 0, rowChanges.length);
			rowChanges = changes;
			rowTimestamps[rowTimestamps.length - 1] = new long[getColumnCount()];
			rowChanges[rowChanges.length - 1] = new int[getColumnCount()];
			if(insertAtIndex==0) {
				if(!insertAtTop) {
					insertAtIndex = rowTimestamps.length-1;
				}
			}
			for (int column = 0; column < getColumnCount(); column++) {
				if(highlightChanges) {
					rowTimestamps[insertAtIndex][column] = System.currentTimeMillis();
				} else {
					rowTimestamps[insertAtIndex][column] = 0;
				}
				rowChanges[insertAtIndex][column] = 0;
			}
		}
		else {

			Object[] oa = (Object[]) rowValues.get(key);
			for (int column = 0; column < getColumnCount(); column++) {
				// Both the new values and the stored array need at least getColumnCount entries.
				Object newValue = values[column];
				Object oldValue = oa[column];
				int index = indexOfRow(key);
					if (newValue instanceof Number) {
						int change = 0;
						// A failing comparison is printed and counted as no change, so that cell
						// is not marked.
						try{
						 change = DecimalUtils.compareNumbers((Number) newValue, (Number)oldValue);
						} catch(Exception e) {
							e.printStackTrace();
						}
						if ( change != 0) {
							if(highlightChanges) {
								rowTimestamps[index][column] = System.currentTimeMillis();
							} else {
								rowTimestamps[index][column] = 0;
							}
							rowChanges[index][column] = change;
						}
					}
					else if (newValue instanceof String) {
						if (!newValue.equals(oldValue)) {
							if(highlightChanges) {
								rowTimestamps[index][column] = System.currentTimeMillis();
							} else {
								rowTimestamps[index][column] = 0;
							}
							
						}
					}

			}
		}
	}

	/**
	 * Every cell is returned wrapped in a ValueTriple, even when its value is null. With
	 * highlighting off, the timestamp and change code are both 0 whatever is stored.
	 */
	public Object getValueAt(int row, int column) {
		Object rv = null;
		Object o = getCellValue(row, column);

		ValueTriple vt;
		if(highlightChanges) {
			vt = new ValueTriple(o, rowTimestamps[row][column], rowChanges[row][column]);
		} else {
			vt = new ValueTriple(o, 0, 0);
		}
		rv = vt;

		lastAccess = System.currentTimeMillis();
		return rv;
	}

	/**
	 * Returns null for a row outside the key list instead of throwing.
	 */
	private Object getCellValue(int row, int column) {

		if ((rows != null && rows.size() > 0) && (rows.size() > row && row >= 0)) {

			Object key = rows.get(row);
			return getStoredValue(key, column);
		}
		else {
			return null;
		}
	}

	/**
	 * Linear scan using equals; returns -1 when the key is absent.
	 */
	protected int indexOfRow(Object key) {
		for (int i = 0; i < rows.size(); i++) {
			Object o = rows.get(i);
			if (o.equals(key)) {
				return i;
			}
		}
		return -1;
	}

	protected Object getStoredValue(Object key, int column) {
		Object[] rv = (Object[]) rowValues.get(key);
		// An array whose length differs from the column count is treated as missing and gives
		// null.
		if (rv != null && rv.length == getColumnCount()) {
			return rv[column];
		}
		else {
			return null;
		}
	}

	/**
	 * Null for an empty model or for an index at or past the end; a negative index makes
	 * LinkedList throw.
	 */
	public T getItem(int index) {
		if (rows.size() > 0 && index >= rows.size()) {
			return null;
		}
		else if (rows.size() > 0) {
			Object key = rows.get(index);
			return (T) rowObjects.get(key);
		}
		else {
			return null;
		}
	}

	/**
	 * Null unless the key is currently in the display list.
	 */
	public T getRowObject(Object key) {
		if (rows.size() > 0 && rows.contains(key)) {
			return (T) rowObjects.get(key);
		}
		else {
			return null;
		}
	}

	public Object getRowKeyAt(int index) {
		if (index < rows.size()) {
			return rows.get(index);
		}
		else {
			return null;
		}
	}

	public List getRows() {
		return rows;
	}

	/**
	 * Inserts directly on the calling thread, overriding the event-thread handoff in
	 * ATableModel.addRows.
	 */
	public void addRows(List elemCollection) {
		for (Iterator iter = elemCollection.iterator(); iter.hasNext();) {
			setItem(iter.next());
		}
	}

	public long getLastAccess() {
		return lastAccess;
	}

	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	/**
	 * Sends the title to each registered window that still exists, choosing the call by the
	 * window's type, where the first matching instanceof wins. Ids whose frame WindowManager no
	 * longer returns are unregistered. A null title does nothing.
	 */
	public void updateFrameTitles(String quoteTitle) {
		if (quoteTitle != null) {
			for (int i = 0; i < frameIds.size(); i++) {
				WindowManager wm = WindowManager.getInstance();
				JInternalFrame netFrame = wm.getFrame((Long) frameIds.get(i));

				if (netFrame != null) {
					if (netFrame instanceof DetailsFrame) {
						DetailsFrame detailsFrame = (DetailsFrame) netFrame;
						detailsFrame.setCurrency(quoteTitle);
					}
					else if (netFrame instanceof DetailsWindow) {
						DetailsWindow detailsPanel = (DetailsWindow) netFrame;
						detailsPanel.updateAccount(quoteTitle);
					}
					else if (netFrame instanceof ChartFrame) {
						ChartFrame chartPanel = (ChartFrame) netFrame;
						chartPanel.selectStock(quoteTitle);
					}
					else if (netFrame instanceof DayTraderFrame) {
						DayTraderFrame dayTraderPanel = (DayTraderFrame) netFrame;
						dayTraderPanel.selectInstrument(quoteTitle);
					}
					else if (netFrame instanceof SellBuyOrderFrame) {
						SellBuyOrderFrame orderFrame = (SellBuyOrderFrame) netFrame;
						orderFrame.setSymbol(quoteTitle, null);
					}
					else if (netFrame instanceof QuotesTableWindow) {
						QuotesTableWindow quoteWindow = (QuotesTableWindow) netFrame;
						quoteWindow.showQuoteTitle(quoteTitle, (QuotesTablePanel) null);
					}
				}
				else {
					unregisterFrame(((Long) frameIds.get(i)).longValue());
				}
			}
		}
	}

	/**
	 * An id that is already registered is ignored.
	 */
	public void registerFrame(long frameId) {
		Long l = new Long(frameId);
		if (!frameIds.contains(l)) {
			frameIds.add(l);
		}
	}

	public void unregisterFrame(long frameId) {
		Long l = new Long(frameId);
		frameIds.remove(l);
	}

	/**
	 * Empties the keys, values, items and both highlight arrays, then tells every listener that
	 * all the data changed.
	 */
	public void clearRows() {
		rowValues.clear();
		rowObjects.clear();
		rows.clear();
		rowTimestamps = new long[0][getColumnCount()];
		rowChanges = new int[0][getColumnCount()];
		setRowCount(0);
		lastAccess = System.currentTimeMillis();
		fireTableDataChanged();
	}

	public boolean isHighlightChanges() {
		return this.highlightChanges;
	}

	public void setHighlightChanges(boolean highlightChanges) {
		this.highlightChanges = highlightChanges;
	}

	public TableTreeNode[] getColumns() {
		return columns;
	}
	
	public TableTreeNode[] getVisibleColumns() {
		return this.visibleColumns;
	}
	
	/**
	 * Maps a position in visibleColumns to the position of the equal node in columns, or -1 when
	 * none matches.
	 */
	public int findColumnIndex(int index) {
		for(int i=0;i<this.columns.length;i++) {
			if(this.visibleColumns[index].equals(this.columns[i])) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Tells whether columns[index] has an equal node in visibleColumns; false when visibleColumns
	 * is null.
	 */
	public boolean isColumnVisible(int index) {
		if(this.visibleColumns!=null) {
			for(int i=0;i<this.visibleColumns.length;i++) {
				if(this.columns[index].equals(this.visibleColumns[i])) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	/**
	 * Null when there are no sort columns. Otherwise returns the positions in columns of nodes
	 * equal to any sort column, in columns order rather than sort order: columns [A, B, C] with
	 * sortColumns [C, A] give [0, 2]. Without columns the result is an empty array.
	 */
	public int[] getSortColumnIndexes() {
		if(this.sortColumns==null||(this.sortColumns!=null&&this.sortColumns.length==0)) {
			return null;
		}
		List indexes = new ArrayList();
		if(this.columns!=null) {
			for(int i=0;i<this.columns.length;i++) {
				for(int j=0;j<this.sortColumns.length;j++) {
					if(this.sortColumns[j].equals(this.columns[i])){
						indexes.add(new Integer(i));
					}
				}
			}
		}
		int[] rv = new int[indexes.size()];
		for(int i=0;i<indexes.size();i++) {
			rv[i] = ((Integer)indexes.get(i)).intValue();
		}
		return rv;
	}
	
	// Tables sharing a selection model get the structural event only once; the others get an update event.
	public void fireTableChanged(TableModelEvent e){
		// The listener list alternates listener classes and listeners; the class entries match
		// neither instanceof test and are skipped. Listeners are notified first to last.
		Object[] listeners = listenerList.getListenerList();
		List jTableList = new ArrayList();
		for (int i = 0; i < listeners.length; i++) {

			if(listeners[i] instanceof ConfigurableTable){
				ConfigurableTable table = ((ConfigurableTable)listeners[i]);
				ListSelectionModel model = (table).getSelectionModel();
				if(!jTableList.contains(model)){
					table.tableChanged(e);
					jTableList.add(model);
				}
				else if(jTableList.contains(model) && (TableModelEvent.INSERT ==e.getType() ||TableModelEvent.DELETE == e.getType())){
					if(table.getRowCount()==1 && TableModelEvent.INSERT == e.getType() ){
						table.tableChanged(e);
					}
					else{
						table.revalidate();
					}
					table.tableChanged(new TableModelEvent((TableModel)e.getSource(),e.getFirstRow(), e.getLastRow(), e.getColumn(), TableModelEvent.UPDATE));
				}
				else{
					table.tableChanged(e);
				}
			}
			else if (listeners[i] instanceof TableModelListener){
				((TableModelListener)listeners[i]).tableChanged(e);
			}
		}
	}
	
	/**
	 * Always null in this class.
	 */
	public ColumnType[] getSortOrder() {
		return null;
	}

	/**
	 * The history tabs call this when the window starts loading. The models of this version keep no
	 * date range of their own: the date filters live in FilterPanel, which sets its default range
	 * (the last 30 days) in resetDefaults when it is built, so there is nothing to reset here.
	 */
	public void setDefaultDates() {
	}
}
