/*
 * Table model whose cells come from configurable field keys held in keyGroups, over the securities
 * between a start and an end ISIN. getValueAt points the shared dataView at the row's security,
 * reads getLevel(row) values per cell, replaces instrument and group status enums with their
 * labels, updates timestamps and stores the values in cachedValues. selectedRow records which row
 * the dataView context holds, so repeated reads on one row skip the context update. getCachedValue
 * re-points the view and sets selectedRow to -1, so the next getValueAt refreshes the context.
 * keyOf turns a change event into a security or transaction key when the event's class equals a
 * rule's event class.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;

import pl.telleza.epromak.professional.client.status.GroupStatus;
import pl.telleza.epromak.professional.client.status.InstrumentStatus;
import pl.telleza.epromak.professional.common.memdb.CacheEvent2;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.PositionChangeEvent;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.common.memdb.StatusInstrumentuEnum;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionKey;
import pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Model tabeli oparty na dowolnie konfigurowalnych kolumnach.
 */

public class UniversalTableModel extends QuotesTableModel {
	
	private static final Logf logger = new Logf(UniversalTableModel.class);

	/**
	 * Result of isCacheValid for the row in selectedRow, reused for every cell of that row.
	 */
	private boolean rowHighlighted = false;
	
	@Override
	public String getColumnName(int col)  {
		// Columns beyond the name list get an empty header.
		if (columnNames != null && col < columnNames.length)
			return columnNames[col];
		return "";
	}

	@Override
	public String[] getRowLabels(int row)
	{
		if (keyGroups == null || row >= keyGroups.length || keyGroups[row] == null)
			return null;
		
		// A copy is returned, so changes the caller makes do not reach keyGroups.
		final String labels[] = new String[keyGroups[row].length];
		System.arraycopy(keyGroups[row], 0, labels, 0, labels.length);
		return labels;
	}

	@Override
	public int getColumnCount()
	{
		// The column count is the number of keyGroups entries, or 0 when none are set.
		if (keyGroups == null)
			return 0;
		return keyGroups.length;
	}
	
	/**
	 * Zwroc wartosc komorki.
	 */
	@Override
	public Object getValueAt(int row, int col)
	{
		if (this.dataView == null)
			return null;
		
		// updateContext runs under the data-source lock only when the row differs from the last
		// row read, so reading a row cell by cell updates the context once.
		if (this.selectedRow != row) {
			synchronized (this.dataSource) {
				final SecurityDescriptor dx = rows[row];
				this.dataView.updateContext(this.getSortKey(row), dx.pseudoIsin, dx.name, dx.shortName,
						dx.longName,
						dx.isin, dx.ticker, dx.market, dx.code);
			}
			this.rowHighlighted = isCacheValid(row);
			this.selectedRow = row;
		}
		
		CellValue returnedValue = null;
		
		// The level is the number of values per cell: at level 3 the view is read for items 0, 1
		// and 2, and level 0 gives an empty array.
		if (getLevel(row) >= 0) {
			final Object[] processedValues = new Object[getLevel(row)];
			for (int i = 0; i < processedValues.length; i++) {
				final Object vUnchecked = this.dataView.getValue(col, i);
				
				// Status enums become display labels; all other values pass through unchanged.
				if (vUnchecked instanceof StatusInstrumentuEnum) {
					processedValues[i] = InstrumentStatus.labelOf(((StatusInstrumentuEnum) vUnchecked));
				} else if (vUnchecked instanceof StatusGrupyEnum) {
					processedValues[i] = GroupStatus.labelOf(((StatusGrupyEnum) vUnchecked));
				} else {
					processedValues[i] = vUnchecked;
				}
			}
			// This runs before the CellValue is built from timestamps[row][col] and
			// changeFlags[row][col].
			updateTimestamps (row, col, processedValues);
			
			returnedValue = new CellValue(processedValues, 
							this.timestamps[row][col],
							this.changeFlags[row][col],
							this.rowHighlighted);
			
			/* zapamietaj wartosci komorki */
			this.cachedValues[row][col] = processedValues;
		}
		
		// A negative level returns null instead of a CellValue.
		return returnedValue;
	}	
	
	
	
	/**
	 * Pobierz wartosc z bazy danych dla wybranej komorki bufora
	 */
	@Override
	protected Object getCachedValue(int row, int col, int item)
	{
		synchronized (this.dataSource) {
			final SecurityDescriptor dx = rows[row];
			this.dataView.updateContext(this.getSortKey(row), dx.pseudoIsin,dx.name, dx.shortName,
					dx.longName,
					dx.isin, dx.ticker, dx.market, dx.code);
		}
		
		// The view now holds this row's context outside the tracking in getValueAt, so selectedRow
		// is cleared to force getValueAt to call updateContext again.
		this.selectedRow = -1;
		
		// Only the single requested item is read, unwrapped by the inherited unwrapValue.
		return unwrapValue( this.dataView.getValue(col, item));
	}


	/**
	 * Klucz elementu, ktorego dotyczy zdarzenie pasujace do regul modelu
	 * @param item zdarzenie badane
	 * @return klucz modyfikowanego elementu, jezeli rozpoznano
	 */
	@Override
	protected String keyOf(ChangeEvent2 item)
	{
		if (rules == null || item == null)
			return null;

		for (int i = 0; i < rules.length; i++) {
			// Classes must match exactly, so a rule does not match an event of a subclass of its
			// event class.
			if (rules[i].eventClass == item.getClass()) {
				// Quote, cache and position events yield an ISIN, transaction events a name, and
				// status notifications their primary key itself.
				if (item instanceof QuoteChangedEvent) {
					final QuoteChangedEvent q2 = (QuoteChangedEvent) item; 
					
					// A null primary key moves on to the next rule; null is returned when no rule
					// yields a key.
					if (q2.primaryKey != null)
						return ((QuoteKey) q2.primaryKey).isin;
				}
				else if (item instanceof CacheEvent2) {
					final CacheEvent2 cev2 = (CacheEvent2) item;

					
					if (cev2.primaryKey != null)
						return ((SecurityKey) cev2.primaryKey).isin;
					
				}
				else if (item instanceof StatusNotification) {
					final StatusNotification st = (StatusNotification) item;
					
					return (String) st.primaryKey;
				}
				else if (item instanceof TransactionEvent) {
					final TransactionEvent q3 = (TransactionEvent) item; 
					
					if (q3.primaryKey != null)
						return ((TransactionKey) q3.primaryKey).name;
				}
				else if (item instanceof PositionChangeEvent) {
					final PositionChangeEvent q4 = (PositionChangeEvent) item; 
					
					if (q4.primaryKey != null)
						return ((PositionKey) q4.primaryKey).isin;
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * Czy pole komorki jest znane w rejestrze pol?
	 */
	@Override
	public boolean isCellChanged(int row, int col)
	{
		// Reports whether the cell's field key is registered in FieldRegistry; indices outside
		// keyGroups give false.
		if (keyGroups == null
				|| row < 0 || row >= keyGroups.length
				|| col < 0 || keyGroups[row] == null)
			return false;
		
		if (col >= keyGroups[row].length)
			return false;
		
		return FieldRegistry.hasField(keyGroups[row][col]);
	
	}
	
	
	/**
	 * Zwroc klucz pola komorki.
	 */
	@Override
	public String getCellText(int row, int col)
	{
		if (keyGroups == null
				|| row < 0 || row >= keyGroups.length
				|| keyGroups[row] == null)
			return null;

		if (col >= keyGroups[row].length)
			return null;
		
		// Returns the raw field key for the cell, or null when the row or column lies beyond
		// keyGroups.
		return keyGroups[row][col];
	}
	
	
	
	
	/**
	 * Model tabeli dla zestawu papierow wartosciowych.
	 * 
	 * @param dataSource model danych
	 * @param filterSymbolNames nazwy "kolumn"
	 * @param filterSelectors typy danych do wstawienia
	 * @param sortMode tryb sortowania
	 */
	public UniversalTableModel(
			MemDatabase dataSource,
			String startISIN,
			String endISIN,
			
			String filterSymbolNames[],
			String filterSelectors[],
			
			NameLookupMode sortMode, int level, 
			HashMap indices,
			String[] historyLabels,
			boolean grouped
			
			)
	{
				
		// A quote table over the ISIN range; rows are loaded and listeners notified right after
		// the superclass is set up, and then the update marker is stamped.
		super(dataSource,
		      startISIN,endISIN, filterSymbolNames, filterSelectors,
		      sortMode, grouped, level, indices, historyLabels,
		      TableKind.QUOTES_TABLE);
		
		this.refreshRows();
		this.fireTableDataChanged();
		
		updateMarker.setTime(System.currentTimeMillis());
	}
	
}
