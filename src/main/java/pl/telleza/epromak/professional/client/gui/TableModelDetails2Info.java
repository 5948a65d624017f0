/*
 * Builds a two-column details view for a single instrument: column 0 returns an array of field
 * labels and column 1 a parallel array of values, each cell delivered as one array inside a
 * CellValue. getValueAt looks up the instrument's quote record by ISIN and session day, using the
 * trades table's security record when no quote exists. It also fetches the price-level snapshot
 * and the position record, and keeps all of them in fields that are reused while the same row is
 * asked for. keyOf extracts an ISIN, or a raw String key, from each supported event type.
 * setSubscriptionsAndSources swaps the instrument only when the requested key differs from the
 * current one.
 */
package pl.telleza.epromak.professional.client.gui;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.CacheEvent;
import pl.telleza.epromak.professional.common.memdb.CacheEvent2;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.PositionChangeEvent;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;

/**
 * Description: Implements information details table model.
 *
 */
public class TableModelDetails2Info extends QuotesTableModel {

    /**
     * When true, getFallbackName builds the title from long name, pseudo ISIN and short name; no
     * other method in this class reads it.
     */
    private boolean showFullTitle;
    /**
     * These records come from the last lookup in getValueAt and are replaced only when a new
     * lookup runs. alternativeInstrument is set only when instrument is null, so after a lookup at
     * most one of the two is non-null.
     */
    private QuoteData instrument = null;
    private Quote2 alternativeInstrument = null;
    private OrderBookSnapshot quote = null;
    private PositionValue tradeStatistics = null;
    /**
     * Holds isCacheValid's result for the row at the last lookup and is passed as the last
     * CellValue argument.
     */
    private boolean changed = false;
    /**
     * Read once per instance from the showVWAP property, with a default of true; it decides
     * whether the label and value arrays have 14 entries or 13.
     */
    private boolean showVwap = AppProperties.getBoolean("showVWAP", true);

    /**
     * Labels are resolved once, at construction; their declaration order is the order of the
     * column-0 array.
     */
    private String rateLabel = I18n.getMessage("TableModelDetails2Info.rate");
    private String changeLabel = I18n.getMessage("TableModelDetails2Info.change");
    private String volumeLabel = I18n.getMessage("TableModelDetails2Info.volume");
    private String turnoverLabel = I18n.getMessage("TableModelDetails2Info.obrot");
    private String openLabel = I18n.getMessage("TableModelDetails2Info.open");
    private String minLabel = I18n.getMessage("TableModelDetails2Info.min");
    private String maxLabel = I18n.getMessage("TableModelDetails2Info.max");
    private String lowerBandLabel = I18n.getMessage("TableModelDetails2Info.widDolne");
    private String upperBandLabel = I18n.getMessage("TableModelDetails2Info.widGorne");
    private String tkoLabel = I18n.getMessage("TableModelDetails2Info.tko");
    private String tkoPercentLabel = I18n.getMessage("TableModelDetails2Info.tkoPercent");
    private String twoLabel = I18n.getMessage("TableModelDetails2Info.two");
    private String lopLabel = I18n.getMessage("TableModelDetails2Info.lop");
    private String vwapLabel = I18n.getMessage("TableModelDetails2Info.vwap");

    /**
     * Class constructor.
     *
     * @param db            Database to use as a data source.
     * @param instrument    Main instrument to use.
     * @param active        Should the table be active?
     * @param showFullTitle Should the title contain name, ISIN and symbol?
     */
    public TableModelDetails2Info(MemDatabase db, String instrument,
                                  boolean active, boolean showFullTitle) {
        // Sets up a single row keyed by the given instrument, with no subscription names and
        // lookup by pseudo ISIN; besides CacheEvent, four event types are registered with the same
        // numeric argument.
        super(
              db,
              new String[]{instrument},
              new String[]{},
              NameLookupMode.BY_PSEUDO_ISIN,
              new RecordEventSpec[]{
                  new RecordEventSpec(CacheEvent.class),
                  new RecordEventSpec(QuoteChangedEvent.class,
                          29),
                  new RecordEventSpec(CacheEvent2.class,
                          29),
                  new RecordEventSpec(StatusNotification.class,
                          29),
                  new RecordEventSpec(PositionValue.class,
                          29),
              },
              active, 1, null, null, TableKind.DETAILS
             );
        // Rows are refreshed and a full data change is fired straight after the base setup, then
        // updateMarker is stamped with the current wall-clock time.
        refreshRows();
        this.fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
        this.showFullTitle = showFullTitle;
    }

    /**
     * No row header labels exist; the labels for this view are returned as column 0 instead.
     */
    @Override
    public String[] getRowLabels(int row) {
        return null;
    }

    /**
     * Each supported event maps to the key its record carries: the ISIN of a QuoteKey, SecurityKey
     * or PositionKey, or the String key of a StatusNotification. A null primary key, or any other
     * event type such as CacheEvent, gives null.
     */
    @Override
    protected String keyOf(ChangeEvent2 event) {
        if (event instanceof QuoteChangedEvent) {
            QuoteChangedEvent qce = (QuoteChangedEvent) event;
            if (qce.primaryKey != null) {
                return ((QuoteKey) qce.primaryKey).isin;
            }
        } else if (event instanceof CacheEvent2) {
            CacheEvent2 ce = (CacheEvent2) event;
            if (ce.primaryKey != null) {
                return ((SecurityKey) ce.primaryKey).isin;
            }
        } else if (event instanceof StatusNotification) {
            StatusNotification sn = (StatusNotification) event;
            if (sn.primaryKey != null) {
                return (String) sn.primaryKey;
            }
        } else
            if (event instanceof PositionChangeEvent) {
                PositionChangeEvent position = (PositionChangeEvent) event;
                if (position.primaryKey != null) {
                    return ((PositionKey) position.primaryKey).isin;
                }
            }

        return null;
    }

    /**
     * Get column name at given index.
     *
     * @param col Column index.
     * @return Column name.
     */
    @Override
    public String getColumnName(int col) {
        // Returns null for every column, so no header text is supplied.
        return null;
    }

    /**
     * Get number of columns.
     *
     * @return Column count.
     */
    @Override
    public int getColumnCount() {
        // Column 0 holds the labels and column 1 the values, in the same order.
        return 2;
    }

    /**
     * Get value at given index.
     *
     * @param row Row index.
     * @param col Column index.
     * @return Value object.
     */
    @Override
    public Object getValueAt(int row, int col) {
        // The lookups and the updates to the shared record fields run under the database object's
        // monitor; building the column arrays below runs outside it and reads the fields set here.
        synchronized (dataSource) {
            // The records are looked up again only when a different row is asked for, or when
            // neither record was found last time. Otherwise both columns reuse the records already
            // held. Every lookup is keyed by ISIN and the session day.
            if (this.selectedRow != row ||
                (instrument == null &&
                 alternativeInstrument == null)) {
                long date = dataSource.getSessionDay();
                String isin = rows[row].pseudoIsin;
                QuoteKey key = new QuoteKey(isin, date);
                instrument = dataSource.getOrders().getQuote(key);
                // When no quote record exists for this ISIN and day, the trades table is queried
                // with a SecurityKey. Otherwise alternativeInstrument is cleared, so a record from
                // an earlier row cannot remain alongside the new quote.
                if (instrument == null) {
                    // "falling back" to security info
                    SecurityKey key2 = new SecurityKey(isin, date);
                    alternativeInstrument = dataSource.getTrades().getQuote(key2);
                } else {
                    alternativeInstrument = null;
                }
                quote = dataSource.getPriceLevels().snapshot(
                        isin);
                tradeStatistics = dataSource.getQuotes()
                        .getPosition(
                                new PositionKey(isin, date));
                // selectedRow is updated last, so later calls for the same row skip the lookup
                // unless both records came back null.
                changed = isCacheValid(row);
                this.selectedRow = row;
            }
        }

        Object[] result;
        // col selects labels (0) or values (1); any other index yields a one-element "ERROR"
        // array.
        switch (col) {
            case 0:
                if (showVwap) {
                    result = new String[]{rateLabel, changeLabel, volumeLabel,
                    turnoverLabel, openLabel,
                    minLabel, maxLabel, lowerBandLabel, upperBandLabel, tkoLabel, tkoPercentLabel, twoLabel, lopLabel, vwapLabel};
                } else {
                    result = new String[]{rateLabel, changeLabel, volumeLabel,
                    turnoverLabel, openLabel,
                    minLabel, maxLabel, lowerBandLabel, upperBandLabel, tkoLabel, tkoPercentLabel, twoLabel, lopLabel};
                }
                break;

            case 1:
                if (showVwap) {
                    // Sized to match the column-0 label array (14 entries with VWAP, 13 without),
                    // so each value index lines up with its label.
                    result = new Object[14];
                } else {
                    result = new Object[13];
                }
                // Every value getter receives both records, because after a lookup the quote
                // record, the security fallback, or neither may be present.
                result[0] = getClosePriceScaled(instrument, alternativeInstrument);
                result[1] = getChangePercent(instrument, alternativeInstrument);
                result[2] = getVolumeValue(instrument, alternativeInstrument);
                result[3] = getTurnoverValue(instrument, alternativeInstrument);
                result[4] = getOpenPriceScaled(instrument, alternativeInstrument);
                result[5] = getLowPriceScaled(instrument, alternativeInstrument);
                result[6] = getHighPriceScaled(instrument, alternativeInstrument);
                result[7] = getAskSize(instrument, alternativeInstrument);
                result[8] = getBidSize(instrument, alternativeInstrument);
                // The value at index 9 also feeds index 10: getChangePercentFrom receives turn as
                // a double. When turn is null, index 10 is null.
                BigDecimal turn = getTurnover(instrument, alternativeInstrument);
                result[9] = turn;
                if (result[9] != null) {
                    if (turn != null)
                        result[10] = getChangePercentFrom(turn.doubleValue(), instrument, alternativeInstrument);
                } else {
                    result[10] = null;
                }
                result[11] = getVolume(instrument, alternativeInstrument);
                // The lop entry comes straight from the position record and is null when no
                // position was found for this ISIN and day.
                if (tradeStatistics != null) {
                    result[12] = new Integer(tradeStatistics.lop);
                } else {
                    result[12] = null;
                }
                // Index 13 exists only when showVwap sized the array to 14.
                if (showVwap) {
                    result[13] = getLastSize(instrument, alternativeInstrument);
                }
                break;

            default:
                result = new String[]{"ERROR"};
        }
        // At this call cachedValues still holds the previous array for this cell; the new array
        // replaces it only after the CellValue has been built.
        updateTimestamps(row, col, result);

        CellValue cellValue = new CellValue(result,
                timestamps[row][col],
                changeFlags[row][col],
                changed);
        cachedValues[row][col] = result;

        return cellValue;
    }

    /**
     * The first match wins. An out-of-range row gives "". The Lite edition gives the long name
     * plus a fixed suffix message, whatever showFullTitle says. With showFullTitle and all three
     * names set, the result is long name, pseudo ISIN and short name joined by single spaces.
     * Otherwise the result is the first non-null of long name, short name and pseudo ISIN, or ""
     * when all three are null.
     */
    @Override
    protected String getFallbackName(int row) {
        // row is index from 0, so no -1 here
        if ((row < 0) || (row >= rows.length)) {
            return "";
        }
        if (Edition.isLite())
            return rows[row].longName + " - " + I18n.getMessage("TableModelDetailsInfo.widok2");
        if (showFullTitle &&
            (rows[row].longName != null) &&
            (rows[row].shortName != null) &&
            (rows[row].pseudoIsin != null)) {
            return rows[row].longName + " " + rows[row].pseudoIsin + " " + rows[row].shortName;
        }
        if (rows[row].longName != null) {
            return rows[row].longName;
        }
        if (rows[row].shortName != null) {
            return rows[row].shortName;
        }
        if (rows[row].pseudoIsin != null) {
            return rows[row].pseudoIsin;
        }

        return "";
    }

    // only the first element of the first array is used
    @Override
    public void setSubscriptionsAndSources(String[] columnNames,
                                     String[] sourceUrls) {
        // Null or empty input leaves the current instrument in place.
        if (columnNames == null || columnNames.length == 0) {
            return;
        }
        String currentKey = getRowKey(0);

        // The base reset runs only when row 0 has no key or its key differs from the requested
        // one; sourceUrls is ignored and an empty source array is passed instead.
        if (currentKey == null || !currentKey.equals(columnNames[0])) {
            super.setSubscriptionsAndSources(new String[]{columnNames[0]},
                    new String[0]);
        }
    }

    /**
     * Level changes have no effect on this view.
     */
    @Override
    public void setLevel(int level) {
    }

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }
}
