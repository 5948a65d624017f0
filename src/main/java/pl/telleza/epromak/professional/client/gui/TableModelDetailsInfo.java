/*
 * Builds the one-instrument summary grid of the market details view as four columns that form two
 * label/value pairs: columns 0 and 2 hold label arrays, and columns 1 and 3 hold the values that
 * match them by index. The constructor fixes a single row for the given key and registers quote,
 * cache, transaction and status event specs, and keyOf maps those events back to a row key.
 * getValueAt reloads the quote, last trade and order book only when a different row is asked for
 * or no quote was found, and all four columns share that cached state. Each cell comes back as a
 * CellValue wrapping the array with its timestamp, change flag and highlight.
 */
package pl.telleza.epromak.professional.client.gui;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.CacheEvent;
import pl.telleza.epromak.professional.common.memdb.CacheEvent2;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionKey;

// Dane do zakladki Dane z arkusza w widoku szczegolowym rynku
public class TableModelDetailsInfo extends QuotesTableModel {    
    /**
     * Each instance resolves these labels through I18n once, at construction, and keeps those
     * texts for its whole life.
     */
    private String rateLabel              = I18n.getMessage("TableModelDetailsInfo.rate");
    private String changePercentLabel     = I18n.getMessage("TableModelDetailsInfo.changePercent");
    private String changeLabel            = I18n.getMessage("TableModelDetailsInfo.change");
    private String lastTransactionLabel   = I18n.getMessage("TableModelDetailsInfo.lastTransaction");
    private String turnoverLabel          = I18n.getMessage("TableModelDetailsInfo.obrot");
    private String tkoLabel               = I18n.getMessage("TableModelDetailsInfo.tko");
    private String tkoPercentLabel        = I18n.getMessage("TableModelDetailsInfo.tkoPercent");
    private String rateValidityLabel      = I18n.getMessage("TableModelDetailsInfo.rateValidity");
    private String openRateLabel          = I18n.getMessage("TableModelDetailsInfo.openRate");
    private String upperSpreadLabel       = I18n.getMessage("TableModelDetailsInfo.widelkiGorne");
    private String maxLabel               = I18n.getMessage("TableModelDetailsInfo.max");
    private String minLabel               = I18n.getMessage("TableModelDetailsInfo.min");
    private String lowerSpreadLabel       = I18n.getMessage("TableModelDetailsInfo.widelkiDolne");
    private String referenceRateLabel     = I18n.getMessage("TableModelDetailsInfo.kursOdniesienia");
    private String twoLabel               = I18n.getMessage("TableModelDetailsInfo.two");
    private String statusLabel            = I18n.getMessage("TableModelDetailsInfo.status");
    private String sessionStateLabel      = I18n.getMessage("TableModelDetailsInfo.sessionState");
    private String ordersLabel            = I18n.getMessage("TableModelDetailsInfo.orders");
    private String vwapLabel              = I18n.getMessage("TableModelDetailsInfo.vwap");

    /**
     * This is the per-row cache that getValueAt refreshes. After a reload at most one of
     * instrument and alternateInstrument is non-null: the second holds the trades record, used
     * only when the orders lookup finds nothing.
     */
    private QuoteData instrument = null;
    private Quote2 alternateInstrument = null;
    private TransactionEntry[] transactions = null;
    private OrderBookSnapshot orderBook = null;
    private boolean highlighted = false;
    private boolean detailedNames;
    /**
     * When true, column 2 gains the VWAP label and column 3 gains a tenth value. It is read once
     * from the showVWAP property and defaults to true.
     */
    private boolean showVwap = AppProperties.getBoolean("showVWAP", true);

    /**
     * Level 1 goes to the superclass, and setLevel below ignores later changes. detailedNames is
     * assigned only after refreshRows and fireTableDataChanged, so anything those calls reach that
     * reads it still sees false.
     */
    public TableModelDetailsInfo(MemDatabase dataSource, String key, boolean isGlobal, boolean detailedNames) {
        super(dataSource, new String[] { key }, new String[] {}, NameLookupMode.BY_PSEUDO_ISIN,
              new RecordEventSpec[] { new RecordEventSpec(CacheEvent.class),
                                      new RecordEventSpec(QuoteChangedEvent.class, 29),
                                      new RecordEventSpec(CacheEvent2.class, 29),
                                      new RecordEventSpec(TransactionEvent.class, 24),
                                      new RecordEventSpec(StatusNotification.class, 29) },
              isGlobal, 1, null, null, TableKind.DETAILS);
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
        this.detailedNames = detailedNames;
    }

    /**
     * Returns no row labels, because the grid carries its own labels in columns 0 and 2.
     */
    @Override
    public String[] getRowLabels(int index) {
        return null;
    }

    // Na jaki wiersz przemapowac otrzymaną informację
    @Override
    protected String keyOf(ChangeEvent2 event) {
        // The row key is the ISIN from a QuoteKey or SecurityKey, the name from a TransactionKey,
        // or the status notification's key string itself. A null primary key, or any other event
        // type (including the plain CacheEvent registered in the constructor), gives null.
        if (event instanceof QuoteChangedEvent) {
            QuoteChangedEvent event2 = (QuoteChangedEvent) event;
            if (event2.primaryKey != null) return ((QuoteKey) event2.primaryKey).isin;
        } else if (event instanceof CacheEvent2) {
            CacheEvent2 event2 = (CacheEvent2) event;
            if (event2.primaryKey != null) return ((SecurityKey) event2.primaryKey).isin;
        } else if (event instanceof TransactionEvent) {
            TransactionEvent event2 = (TransactionEvent) event;
            if (event2.primaryKey != null) return ((TransactionKey) event2.primaryKey).name;
        } else if (event instanceof StatusNotification) {
            StatusNotification event2 = (StatusNotification) event;
            if (event2.primaryKey != null) return (String) event2.primaryKey;
        }
        return null;
    }

    /**
     * Returns no header text, because the labels sit inside the cells.
     */
    @Override
    public String getColumnName(int col) {
        return null;
    }

    @Override
    public int getColumnCount() {
        // The four columns are two label/value pairs: columns 0 and 1, then columns 2 and 3.
        return 4;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // The lookups run inside synchronized(dataSource), so they do not interleave with other
        // code that locks the same object. When neither store has a quote, the condition stays
        // true, and the lookups are retried on every call.
        synchronized (dataSource) {
            if ((selectedRow != row) || ((instrument == null) && (alternateInstrument == null))) {
                // Quotes are keyed by ISIN and the current session day. If the orders store has
                // none, the trades store is tried with a SecurityKey for the same ISIN and day.
                long captureTime = dataSource.getSessionDay();
                String isin = rows[row].pseudoIsin;
                QuoteKey quoteKey = new QuoteKey(isin, captureTime);
                instrument = dataSource.getOrders().getQuote(quoteKey);
                if (instrument == null) {
                    SecurityKey securityKey = new SecurityKey(isin, captureTime);
                    alternateInstrument = dataSource.getTrades().getQuote(securityKey);
                }
                else {
                    alternateInstrument = null;
                }
                
                transactions = dataSource.getGroups().find(isin, captureTime).lastEntries(1); // Potrzebujemy tylko ostatniej transakcji
                orderBook = dataSource.getPriceLevels().snapshot(isin);

                // The highlight is computed only at reload time, so it keeps its value for as long
                // as the same row is read with a quote present.
                highlighted = isCacheValid(row);
                selectedRow = row;
            }
        }
        Object[] result = null;
        switch (col) {
            case 0 :
                // Entry i of this array labels entry i of column 1, so the two arrays must keep
                // the same length (nine) and the same order.
                result = new String [] { rateLabel, changePercentLabel, changeLabel, lastTransactionLabel, turnoverLabel, tkoLabel, tkoPercentLabel, rateValidityLabel, openRateLabel };                                                                                                                                                                                          
                break;
            case 1 :
                result = new Object[9];
                result[0] = getClosePriceScaled(instrument, alternateInstrument);
                result[1] = getChangePercent(instrument, alternateInstrument);
                result[2] = getChangeValue(instrument, alternateInstrument);
                // A null or empty trade list also leaves this slot null. The volume of the single
                // last trade is boxed as a Long.
                if ((transactions != null) && (transactions.length > 0) && (transactions[0].volume > 0)) result[3] = new Long(transactions[0].volume); // Jesli transakcja zerowa, wyswietlamy pustosc
                else result[3] = null;
                result[4] = getTurnoverValue(instrument, alternateInstrument);
                // Slot 6 is derived from the TKO value, so it is filled only when slot 5 holds
                // one. With no TKO, both slots are null.
                BigDecimal tko = getTurnover(instrument, alternateInstrument);
                result[5] = tko;
                if (result[5] != null) {
                    if (tko != null) result[6] = getChangePercentFrom(tko.doubleValue(), instrument, alternateInstrument); // zmiana w %
                }
                else result[6] = null;
                result[7] = getAskPrice(instrument, alternateInstrument);
                result[8] = getOpenPriceScaled(instrument, alternateInstrument);
                break;
            case 2 :
                // The label count follows showVwap (nine without the VWAP label, ten with it) and
                // matches the size chosen for column 3.
                if (showVwap)
                    result = new String [] { upperSpreadLabel, maxLabel, minLabel, lowerSpreadLabel, referenceRateLabel, twoLabel, statusLabel, sessionStateLabel, ordersLabel, vwapLabel };
                else
                    result = new String [] { upperSpreadLabel, maxLabel, minLabel, lowerSpreadLabel, referenceRateLabel, twoLabel, statusLabel, sessionStateLabel, ordersLabel };
                break;
            case 3 :
                // The size tracks showVwap, so slot 9 exists only when column 2 has a label for
                // it.
                if (showVwap)
                    result = new Object[10];
                else
                    result = new Object[9];
                result[0] = getBidSize(instrument, alternateInstrument);
                result[1] = getHighPriceScaled(instrument, alternateInstrument);
                result[2] = getLowPriceScaled(instrument, alternateInstrument);
                result[3] = getAskSize(instrument, alternateInstrument);
                result[4] = getBidPrice(instrument, alternateInstrument);
                result[5] = getVolume(instrument, alternateInstrument);
                result[6] = new Tagged(getMarketName(instrument, alternateInstrument), false);
                result[7] = new Tagged(getQuoteSource(instrument, alternateInstrument), false);
                result[8] = new Tagged(getOrderAssembly(instrument, alternateInstrument), false);
                if (showVwap)
                    result[9] = getLastSize(instrument, alternateInstrument);
                break;
            default :
                // Any column outside 0 to 3 gets a one-element ERROR array instead of an
                // exception.
                result = new String[] { "ERROR" };
                break;
        }
        // cachedValues is overwritten only after updateTimestamps and the CellValue are built, so
        // anything they read from it still holds this cell's previous result.
        updateTimestamps(row, col, result);
        CellValue cellValue = new CellValue(result, timestamps[row][col], changeFlags[row][col], highlighted);
        cachedValues[row][col] = result;
        return cellValue;
    }

    @Override
    public void setSubscriptionsAndSources(String[] aColumnNames, String[] aColumnSources) {
        // A null or empty list changes nothing. Only the first name is used, the sources argument
        // is ignored, and repeating the current row key leaves subscriptions as they are.
        if (aColumnNames == null || aColumnNames.length == 0) return;
        
        // Gdy klucz wiersza sie nie zgadza, wywolanie zostaje przekazane wyzej
        String rowKey = getRowKey(0);
        if ((rowKey == null) || (!rowKey.equals(aColumnNames[0]))) {
            super.setSubscriptionsAndSources(new String[] { aColumnNames[0] }, new String[] { });
        }
    }

    @Override
    protected String getFallbackName(int row) {
    	// A row outside rows gives "". In the lite edition the long name gets a localized suffix.
    	// Otherwise, with detailedNames set and all three names present, the result is the long
    	// name, pseudo-ISIN and short name joined by spaces, for example "Name X1 NM". Failing
    	// that, it is the first non-null of long name, short name and pseudo-ISIN, and "" if all
    	// are null.
    	if ((row < 0) || (row >= rows.length)) return "";
        if (pl.telleza.epromak.professional.client.context.Edition.isLite()) return rows[row].longName + " - " + I18n.getMessage("TableModelDetailsInfo.widok1");
        else if (detailedNames && (rows[row].longName != null) && (rows[row].shortName != null) && (rows[row].pseudoIsin != null)) return (rows[row].longName + " " + rows[row].pseudoIsin + " " + rows[row].shortName);
        else if (rows[row].longName != null) return (rows[row].longName);
        else if (rows[row].shortName != null) return (rows[row].shortName);
        else if (rows[row].pseudoIsin != null) return (rows[row].pseudoIsin);
        else return "";
    }

    /**
     * Ignores level changes, so the single line passed to the constructor stays in force.
     */
    @Override
    public void setLevel(int aLevel) {
    }

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    
}
