/*
 * Table model for one statistics tab: a QuotesTableModel fixed at four columns whose cells come
 * from the shared data view. getValueAt points the view at a row, turns status enums into labels,
 * updates timestamps and wraps the values with the row's highlight flag. addKnownNames swaps the
 * subscribed names on the event thread. keyOf maps quote and cache events to an ISIN.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.CellValue;
import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.gui.SecurityDescriptor;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.status.GroupStatus;
import pl.telleza.epromak.professional.client.status.InstrumentStatus;
import pl.telleza.epromak.professional.common.memdb.CacheEvent2;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.common.memdb.StatusInstrumentuEnum;

public class StatystykiSesjiTableModel extends QuotesTableModel {

	private boolean highlighted = false;

	protected StatystykiSesjiTableModel(MemDatabase dataSource, String columnNames, String configuration, String[] subscriptions,
			boolean starZeros) {
		super(dataSource, columnNames, configuration, subscriptions, null, NameLookupMode.BY_NAME, starZeros,
				1, null, null, TableKind.STATYSTYKI_TABLE);
		// Rows are filled from the given subscriptions at construction rather than waiting for the
		// first update.
		refreshRows();
	}

	/**
	 * passes the names to setSubscriptions on the event dispatch thread
	 * 
	 * @param knownNames
	 */
	public void addKnownNames(String[] knownNames) {
		SwingUtilities.invokeLater(new RowsRefresher(this, knownNames));
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		// Fixed at four, one for each part of the four-part column configuration that the tabs
		// pass in.
		return 4;
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		if (dataView == null) {
			return null;
		}

		// The view context is reset, under the data source lock, only when the row differs from
		// the last one served. Further columns of the same row reuse that context and its
		// highlight flag.
		if (selectedRow != row) {
			synchronized (dataSource) {
				SecurityDescriptor sd = rows[row];

				dataView.updateContext(getSortKey(row), sd.pseudoIsin, sd.name, sd.shortName, sd.longName, sd.isin, sd.ticker,
						sd.market, sd.code);
			}
			highlighted = isCacheValid(row);
			selectedRow = row;
		}

		CellValue ret = null;
		// A negative level yields a null cell. Otherwise the level sets how many values the cell
		// holds.
		if (getLevel(row) >= 0) {
			Object[] newCachedValues = new Object[getLevel(row)];

			for (int i = 0; i < newCachedValues.length; i++) {
				Object o = dataView.getValue(col, i);
				if (o instanceof StatusInstrumentuEnum) {
					newCachedValues[i] = InstrumentStatus.labelOf((StatusInstrumentuEnum) o);
				} else if (o instanceof StatusGrupyEnum) {
					newCachedValues[i] = GroupStatus.labelOf((StatusGrupyEnum) o);
				} else {
					newCachedValues[i] = o;
				}

			}
			updateTimestamps(row, col, newCachedValues);

			ret = new CellValue(newCachedValues,
 
					timestamps[row][col], changeFlags[row][col], highlighted);

			// This is stored last, so updateTimestamps above still saw the previous values in this
			// slot.
			cachedValues[row][col] = newCachedValues;
		}

		return ret;
	}

	@Override
	public String[] getRowLabels(int row) {
		// Returns a copy of the row's key group, so callers cannot alter the model's array.
		// Returns null for a row past the groups or a row without a group.
		if (keyGroups != null && row < keyGroups.length && keyGroups[row] != null) {
			String[] labels = new String[keyGroups[row].length];
			System.arraycopy(keyGroups[row], 0, labels, 0, labels.length);
			return labels;
		}

		return null;
	}

	/**
	 * 
	 * @param event
	 * @return ISIN of the instrument contained in the event, or null
	 */
	@Override
	protected String keyOf(ChangeEvent2 event) {
		if (rules == null || event == null) {
			return null;
		}

		// A rule counts only if its event class equals the event's exact runtime class. A match
		// with a null primary key falls through to the remaining rules and then to null.
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].eventClass == event.getClass()) {
				if (event instanceof QuoteChangedEvent) {
					QuoteChangedEvent qce = (QuoteChangedEvent) event;
					if (qce.primaryKey != null) {
						return ((QuoteKey) qce.primaryKey).isin;
					}
				} else if (event instanceof CacheEvent2) {
					CacheEvent2 cacheEvent = (CacheEvent2) event;
					if (cacheEvent.primaryKey != null) {
						return ((SecurityKey) cacheEvent.primaryKey).isin;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @param col
	 * @return column name
	 */
	@Override
	public String getColumnName(int col) {
		// A column at or past the end of the names array gets an empty header.
		if (columnNames != null && col < columnNames.length) {
			return columnNames[col];
		}
		return "";
	}

}
