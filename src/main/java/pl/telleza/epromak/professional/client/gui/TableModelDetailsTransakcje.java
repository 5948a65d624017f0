/*
 * Builds the recent-trades grid of the details view for one instrument, with columns for time,
 * price, volume, turnover and currency label. Each column comes back as one array with a slot per
 * trade, in the reverse of the fetched order. getValueAt fetches the last entries for the session
 * day, sized by getDefaultLevel, and caches them in transactions until another row is requested.
 * Only transaction events are registered, and keyOf maps them to a row through the transaction
 * key's name. A column is returned as null unless FeatureFlags treats the row key as
 * forex-related.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionKey;

// Zakladka Transakcje w widoku szczegolowym rynku
public class TableModelDetailsTransakcje extends QuotesTableModel {
    /**
     * Holds the trades for selectedRow as returned by lastEntries. A null list is fetched again on
     * the next call.
     */
    private TransactionEntry[] transactions = null;
    private boolean highlighted = false;

    /**
     * Level 5 sets the intended number of trade lines, and getValueAt sizes its arrays from
     * getDefaultLevel.
     */
    public TableModelDetailsTransakcje(MemDatabase dataSource, String key, boolean isGlobal) {
        super(dataSource, new String[] { key }, new String[] {}, NameLookupMode.BY_PSEUDO_ISIN,
              new RecordEventSpec[] { new RecordEventSpec(TransactionEvent.class, 24) },
              isGlobal, 5, null, null, TableKind.DETAILS);
        refreshRows();
        fireTableDataChanged();

        updateMarker.setTime(System.currentTimeMillis());
    }

    @Override
    public String[] getRowLabels(int index) {
        return null;
    }

    // Na jaki wiersz przemapowac otrzymaną informację
    @Override
    protected String keyOf(ChangeEvent2 event) {
        // Only transaction events map to a row, through the name in their TransactionKey. Any
        // other event, or a null key, gives null.
        if (event instanceof TransactionEvent) {
            TransactionEvent event2 = (TransactionEvent) event;
            if (event2.primaryKey != null) return ((TransactionKey) event2.primaryKey).name;
        }
        return null;
    }
    
    @Override
    public String getColumnName(int col) {
        switch(col) {
            case 0 : return I18n.getMessage("TableModelDetailsTransakcje.tranTime");
            case 1 : return I18n.getMessage("TableModelDetailsTransakcje.tranRate");
            case 2 : return I18n.getMessage("TableModelDetailsTransakcje.tranVolume");
            case 3 : return I18n.getMessage("TableModelDetailsTransakcje.tranObrot");
            case 4 : return I18n.getMessage("TableModelDetailsTransakcje.tranWal");
            default : return "ERROR";
       }
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int row, int column) {
        int lines = getDefaultLevel();
        // The fetch runs inside synchronized(dataSource) and is repeated when the requested row
        // changes or no list is held.
        synchronized (dataSource) {
            if ((this.selectedRow != row) || (transactions == null)) {
                transactions = dataSource.getGroups().find(rows[row].pseudoIsin, dataSource.getSessionDay()).lastEntries(lines);
                highlighted = isCacheValid(row);
                this.selectedRow = row;
            }
        }
        Object[] result = null;
        int index, i;
        switch (column) {
            case 0 : // czas
                // Besides the null-list and forex checks that every column makes, the time column
                // is also null when the instrument is found and isMainType returns true.
                if ((transactions == null) || (!FeatureFlags.isForexRelated(getRowKey(row))) || ((getDataSource().getInstruments().getInstrument(rows[row].pseudoIsin) != null) && (getDataSource().getInstruments().getInstrument(rows[row].pseudoIsin).isMainType()))) {
                    result = null;
                }
                else {
                    result = new Object[lines];
                    // Reads the list from its end while filling slots from 0, so the order is
                    // reversed. Three trades [a, b, c] with five lines give [c, b, a, null, null].
                    // When there are more trades than lines, the ones at the start of the list are
                    // left out.
                    for (index = transactions.length - 1, i = 0; (index >= 0) && (i < result.length); index--, i++) {
                        result[i] = new CalendarTime(transactions[index].time);
                    }
                }
                break;
            case 1 : // bieżąca
                if ((transactions == null) || (!FeatureFlags.isForexRelated(getRowKey(row)))) {
                    result = null;
                }
                else {
                    result = new Object[lines];
                    for (index = transactions.length - 1, i = 0; (index >= 0) && (i < result.length); index--, i++) {
                        // A price of zero or less leaves the slot null instead of showing 0.
                        if (transactions[index].price > 0) {
                            result[i] = DecimalUtil.toScaledDecimal(transactions[index].price, transactions[index].scale);
                        } else {
                            result[i] = null;
                        }
                    }
                }
                break;
            case 2 : // ilość
                if ((transactions == null) || (!FeatureFlags.isForexRelated(getRowKey(row)))) {
                    result = null;
                }
                else {
                    result = new Object[lines];
                    for (index = transactions.length - 1, i = 0; (index >= 0) && (i < result.length); index--, i++) {
                        // A zero volume leaves the slot at its default null.
                        if (transactions[index].volume > 0) result[i] = new Long(transactions[index].volume);
                    }
                }
                break;             
            case 3 : // obrót
                if ((transactions == null) || (!FeatureFlags.isForexRelated(getRowKey(row)))) {
                    result = null;
                }
                else {
                    result = new Object[lines];
                    for (index = transactions.length - 1, i = 0; (index >= 0) && (i < result.length); index--, i++) {
                        // A zero turnover leaves the slot at its default null, and a positive one
                        // is boxed as a Double.
                        if (transactions[index].turnover > 0) result[i] = new Double(transactions[index].turnover);
                    }
                }
                break;             
            case 4 : // walutka
                if ((transactions == null) || (!FeatureFlags.isForexRelated(getRowKey(row)))) {
                    result = null;
                }
                else {
                    result = new Object[lines];
                    for (index = transactions.length - 1, i = 0; (index >= 0) && (i < result.length); index--, i++) {
                        result[i] = new Tagged(transactions[index].label, false);
                    }
                }
                break;
            default :
                result = new String [] { "ERROR" };
                break;
        }
        // The array is stamped and wrapped before it replaces the cached value for this cell.
        updateTimestamps(row, column, result); 
        CellValue cellValue = new CellValue(result, timestamps[row][column], changeFlags[row][column], highlighted);
        cachedValues[row][column] = result;
        return cellValue;
    }

    @Override
    public void setSubscriptionsAndSources(String[] aColumnNames, String[] aColumnSources) {
        // A null or empty list changes nothing. Only the first name is used, and the superclass is
        // called only when it differs from the current row key.
        if (aColumnNames == null || aColumnNames.length == 0) return;
        
        // Gdy klucz wiersza sie nie zgadza, wywolanie zostaje przekazane wyzej
        String rowKey = getRowKey(0);
        if ((rowKey == null) || (!rowKey.equals(aColumnNames[0]))) {
            super.setSubscriptionsAndSources(new String[] { aColumnNames[0] }, new String[] { });
        }
    }

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }
}
