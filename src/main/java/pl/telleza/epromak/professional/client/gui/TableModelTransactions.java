/*
 * Shows the transactions of one instrument as a seven-column table, newest first. The instrument
 * key is the first filter given to the constructor or to setSubscriptionsAndSources. refreshRows
 * lets the superclass rebuild its rows, then updateRowKeys reloads the transaction array from the
 * data source's groups under the data-source lock and queues a TransactionsCacheUpdater on the
 * Swing thread. onItems scans incoming change events and may call waitForEvents and then run a
 * reset or clear task on the Swing thread, blocking until that task ends. getValueAt wraps each
 * field in a CellValue, taking the buffered value from valuesByKey for rows whose transaction
 * number is in selectedKeys.
 */
package pl.telleza.epromak.professional.client.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionKey;

public class TableModelTransactions extends QuotesTableModel
{
	
	
	/**
	 * When true, column 1 shows nothing; updateRowKeys sets it when the first row's ISIN is a base
	 * instrument.
	 */
	private boolean numberHidden = false; 
	/**
	 * Kept in data-source order and read back reversed by getValueAt; it stays empty unless the
	 * instrument key is forex-related.
	 */
	TransactionEntry transactions[] = new TransactionEntry[0];
	/**
	 * The first filter; getRowKey returns it for every row, and onItems compares event keys with
	 * it.
	 */
	private String instrumentKey;
	/**
	 * Transaction numbers whose cells are editable; while it is non-empty, any event that passes
	 * the keyValid check triggers the clear task in onItems.
	 */
	protected Set selectedKeys = new HashSet();
	
	/* bufor na zmienione komorki */
	Map valuesByKey = new HashMap();
	
	/**
	 * True only while the instrument key is non-null and forex-related; while it is false, onItems
	 * ignores every event.
	 */
	private boolean keyValid = false;
	
	/**
	 * Model tabeli dla (zalozeniowo: jednego!) papiera
	 * @param filters filtry do rozwazenia (definicja zakresu)
	 */
	public TableModelTransactions(MemDatabase dataSource, String filters[]) {
		// Single-security setup: no column names, pseudo-ISIN lookup, not grouped, level 1.
		super(    dataSource,
				  filters, new String[0],
				  
			    NameLookupMode.BY_PSEUDO_ISIN, null,
			    false, 1, null, null,
			    TableKind.ZEST_NAJNOW_TRANSAKCJI);
		
		// With no filters the model has no instrument, so the transaction array stays empty and
		// matchesPrimaryRule rejects every event.
		if (filters != null && filters.length > 0) {
			instrumentKey = filters[0];
			keyValid = FeatureFlags.isForexRelated(instrumentKey);
		}
		else {
			instrumentKey = null;
		}
		refreshRows();
		fireTableDataChanged();
		
		// Stamps the inherited update marker with the current time once the first load is done.
		updateMarker.setTime(System.currentTimeMillis());
	}

	final void updateRowKeys()
	{
		// Groups and rows are read while holding the data-source monitor, the same monitor
		// UniversalTableModel takes when it reads a row.
		synchronized(this.dataSource)
		{
			if (instrumentKey != null) {
				if (instrumentKey != null && FeatureFlags.isForexRelated(instrumentKey))
				{
					// Only transactions from the data source's session day onward are loaded.
					transactions = this.dataSource.getGroups().find(instrumentKey,
							this.dataSource.getSessionDay()).toArray();
				}
				else {
					// A non-forex key clears the table rather than leaving the previous
					// instrument's transactions.
					transactions = new TransactionEntry[0];
				}
				
				/* ukryj kolumne z numerem, jezeli dotyczy to instrumentu bazowego */
				if (this.rows != null && this.rows.length > 0) {
					numberHidden = GroupRegistry.isBaseInstrument(this.rows[0].isin);
				}
				// The cache updater is queued for the Swing thread rather than run here, so this
				// method does not wait for it.
				SwingUtilities.invokeLater(new TransactionsCacheUpdater(this));
			}
		}
	}
	
	
	@Override
	protected void refreshRows()
	{
		// The superclass rebuilds rows first because updateRowKeys reads rows[0] to set
		// numberHidden.
		super.refreshRows();
		updateRowKeys();
	}

	
	@Override
	public String getRowKey(int row) {
		// Every row belongs to the same instrument, so the row index is ignored.
		return instrumentKey ;
	}

	@Override
	public int indexOfName(String name)
	{
		return -1;
	}
	
	@Override
	public String[] getRowLabels(int row) {
		return null;

	}
	
	@Override
	public int getRowCount() {
		if (transactions == null)
			return 0;
		return transactions.length;
	}

	@Override
	public String getColumnName(int col) {
		switch(col) {
		case 0:	return I18n.getMessage("TableModelTransactions.time");
		case 1: return I18n.getMessage("TableModelTransactions.number");
		case 2: return I18n.getMessage("TableModelTransactions.rate");
		case 3: return I18n.getMessage("TableModelTransactions.vol");
		case 4: return I18n.getMessage("TableModelTransactions.obrot");
		case 5: return I18n.getMessage("TableModelTransactions.lop");
		case 6: return I18n.getMessage("TableModelTransactions.wal");
		}
		// Columns outside 0..6 get this placeholder header.
		return "ERROR";
	}
	
	@Override
	public int getColumnCount() {
		return 7;
	}


	/**
	 * The row here is an array index, already reversed by getValueAt; the cell is editable only
	 * when that transaction's number is in selectedKeys.
	 */
	protected boolean isEditable(int row, int col) {
		if (!this.cacheEnabled && col > 6)
			return false;
		
		return selectedKeys.contains( transactions[row].number );
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		/* wiersze sa wyswietlane w odwrotnej kolejnosci */
		int index = transactions.length -1 - row;		
		
		// Example: with 5 transactions, table row 0 reads index 4, the last one loaded, and row 4
		// reads index 0.
		Object displayValue = null;
		
		Long cachedValue = null;
		
		switch (col) {
		case 0:
			displayValue = new CalendarTime(transactions[index].time);
			break;
		case 1:
			// A hidden number gives a null cell; the column itself stays.
			if (this.numberHidden)
				displayValue = null;
			else
				displayValue = new Long(transactions[index].number);
			break;
			
		case 2:
			displayValue = DecimalUtil.toScaledDecimal(transactions[index].price,
					transactions[index].scale);
			break;
		case 3:
			// A volume, turnover or lop of zero or less leaves the cell null, so it shows empty.
			if (transactions[index].volume > 0)
				displayValue = new Long(transactions[index].volume);
			break;
		case 4:
			if (transactions[index].turnover > 0)
				displayValue = new Double(transactions[index].turnover);
			break;
		case 5:
			if (transactions[index].lop > 0)
				displayValue = new Long(transactions[index].lop);
			break;
		case 6:
			displayValue = new Tagged(transactions[index].label, false);
			break;
		}
		
		boolean editable = false;
		
		boolean columnCached = true;
		
		/* wypelnij buffor */
		editable = isEditable(index, col);
		if (editable) {
			/* wartosc z bufora zmienionych komorek, a nie z bazy danych */
			cachedValue = (Long)valuesByKey.get(transactions[index].number);
		}
		
		// With getColumnCount fixed at 7 this branch is not reached through the column range; a
		// higher column would return the "ERROR" string instead of a CellValue.
		if (col > 6)
			columnCached = false;
		
		// The CellValue carries the buffered long, or 0 when none is buffered, and a single zero
		// change flag.
		if (columnCached)
			return new CellValue(
					displayValue,
					transactions[index] == null ? null : new long[] { cachedValue != null ? cachedValue.longValue() : 0 },
					new int[] { 0 },
					editable);
		
		return "ERROR";
	}
	

	@Override
	protected boolean matchesPrimaryRule(ChangeEvent2 item) {
		if (instrumentKey == null)
			return false;
		
		// Only transaction events whose type has a bit of the 0x18 mask set count as primary;
		// every other event is left to the key comparison in onItems.
		if (item instanceof TransactionEvent && (((TransactionEvent) item).type & 0x18)!= 0)
			return true;
		
		return false;
	}

	@Override
	protected String keyOf(ChangeEvent2 item) {
		if (item instanceof TransactionEvent) {
			// Transaction events are keyed by name, which onItems compares with the instrument
			// key.
			TransactionKey pk = (TransactionKey)((TransactionEvent)item).primaryKey;
			if (pk != null)
				return pk.name;
		}
		return null;
	}

	@Override
	public void onItems(ChangeEvent2[] items) {
		boolean primary = false;
		boolean secondary = false;
		// The scan stops at the first item that sets a flag, so the order of items decides the
		// outcome. Example: for events [A, B], where A matches the instrument key and B is
		// primary, A sets secondary and the clear task runs, not the reset.
		for (int i = 0; i < items.length; i++) {
			final ChangeEvent2 item = items[i];
			
			if (keyValid) {
				if (matchesPrimaryRule(item)) {
					primary = true;
					break;
				}
				
				if (instrumentKey != null && instrumentKey.equals(keyOf(item))) {
					secondary = true;
					break;
				}
				
				if (selectedKeys.size() > 0) {
					secondary = true;
					break;
				}
			}
		}
		
		// Both branches call waitForEvents before handing a task to the Swing thread and waiting
		// for it to finish.
		if (primary) {
			// An interruption, or an exception thrown inside the task, is swallowed, so onItems
			// returns normally either way.
			try {
				waitForEvents();
				
				/* Uwaga: ta metoda czeka na watek AWT,
				 * wiec nie mozna jej wywolac z tego watku! */
				SwingUtilities.invokeAndWait(new TransactionsResetTask(this));
				
			} catch (InterruptedException e) {
				/* ignorowane */
			} catch (InvocationTargetException e) {
				/* ignorowane */
			}
		}
		else if (secondary) {
			try {
				waitForEvents();
				SwingUtilities.invokeAndWait(new TransactionsClearTask(this));
			} catch (InterruptedException e) {
				/* ignorowane */
			} catch (InvocationTargetException e) {
				/* ignorowane */
			}
		}
	}

	@Override
	public void setCacheEnabled(boolean flag) {
		/* nie uzywane tutaj... */
	}
	
	@Override
	public void setSubscriptionsAndSources(String filters[], String columns2[])
	{
		// Unlike the constructor there is no guard here: filters must be non-null with at least
		// one element.
		this.instrumentKey = filters[0];
		this.keyValid = instrumentKey != null && FeatureFlags.isForexRelated(instrumentKey); 
		
		this.selectedRow = -1;
		
		refreshRows();
		fireTableDataChanged();
		
		updateMarker.setTime(System.currentTimeMillis());
		
		// The superclass is updated only after this model has reloaded and fired its own change
		// event.
		super.setSubscriptionsAndSources(filters, columns2);
	}

	
	@Override
	public void setSortMode(NameLookupMode sortMode) {
		/* nie uzywane tutaj */
	}

	@Override
	public void setLevel(int level) {
		/* nie uzywane tutaj */
	}

	
	@Override
	public int getLevel(int row)
	{
		// Each row holds a single value, matching the level 1 passed to the superclass.
		return 1;
	}
	
	@Override
	public void setLevelAt(int row, int level)
	{
	}

	
	@Override
	protected String getSortKey(int index)
	{
		// The index is ignored and the key always comes from the first row, so rows must be
		// non-empty. Example: in BY_TICKER mode the name is built starting from shortName; any
		// mode other than the three named returns the pseudo-ISIN.
		SecurityDescriptor d = rows[0];

		if (sortMode == NameLookupMode.BY_NAME)
			return SecurityNameFactory.buildName(d.longName,
					d.name,d.pseudoIsin,d.isin,d.market,d.ticker);
		else if (sortMode == NameLookupMode.BY_TICKER)
			return SecurityNameFactory.buildName(d.shortName,
					d.name, d.pseudoIsin,d.isin,d.market,d.ticker);
		else if (sortMode == NameLookupMode.BY_ISIN)
			return SecurityNameFactory.buildName(d.name,d.name,
					d.pseudoIsin,d.isin,d.market,d.ticker);
		else
			return d.pseudoIsin;
	}
	
	@Override
	public int indexOfColumn(String columnName) {
		/* nie uzywane dla pojedynczego papieru */
		return -1;
	}

	
	@Override
	public StringPair[] getCellValues(String columnName) {
		/* nie uzywane dla pojedynczego papieru */
		return null;
	}

	@Override
	public boolean hasVariableRowHeights() {
		return false;
	}

}
