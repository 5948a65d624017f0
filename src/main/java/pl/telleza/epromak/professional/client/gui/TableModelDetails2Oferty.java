/*
 * Builds a three-column order-book view for a single instrument: column 0 holds prices, column 1
 * volumes and column 2 order counts, each returned as one 12-entry array. Every array lists the
 * sell levels from index 4 down to 0, then a middle entry tied to the last trade, then the buy
 * levels from index 0 to 4, and ends with a DetailsOfferColumn marker. getValueAt refreshes the
 * price-level snapshot and the last-trade records under the database lock when the row changes.
 * The static names table, getCellText, isCellChanged and toModelIndex describe the same 12
 * positions by field name and level index.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionKey;
import pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry;

/**
 * Description: Implements offer(transaction) details table model
 *
 */
public class TableModelDetails2Oferty extends QuotesTableModel {

// Constants -----------------------------------------------------

    private static final String[][] names = {
            {"OFERTA_5_LIMIT_S", "OFERTA_4_LIMIT_S", "OFERTA_3_LIMIT_S", "OFERTA_2_LIMIT_S",
                    "OFERTA_1_LIMIT_S", "TRANS_1_KURS", "OFERTA_1_LIMIT_K",
                    "OFERTA_2_LIMIT_K", "OFERTA_3_LIMIT_K", "OFERTA_4_LIMIT_K",
                    "OFERTA_5_LIMIT_K", "LimitK"},
            {"OFERTA_5_WOL_S", "OFERTA_4_WOL_S", "OFERTA_3_WOL_S", "OFERTA_2_WOL_S",
                    "OFERTA_1_WOL_S", "TRANS_1_WOLUMEN", "OFERTA_1_WOL_K", "OFERTA_2_WOL_K",
                    "OFERTA_3_WOL_K", "OFERTA_4_WOL_K", "OFERTA_5_WOL_K",
                    "WolK"},
            {"OFERTA_5_LS", "OFERTA_4_LS", "OFERTA_3_LS", "OFERTA_2_LS",
                    "OFERTA_1_LS", "Ost.Tr.", "OFERTA_1_LK", "OFERTA_2_LK",
                    "OFERTA_3_LK", "OFERTA_4_LK", "OFERTA_5_LK",
                    "LK"},
    };
    /**
     * Sets how many last-trade entries lastEntries fetches and how many middle slots the price and
     * volume arrays reserve. Only depthRecords[0] is read, so with 1 the column-0 array has 4 + 1
     * + 1 + 5 + 1 = 12 entries and column 1 has 5 + 1 + 5 + 1 = 12.
     */
    private static final int depthRepeatCount = 1;
// Attributes ----------------------------------------------------

    private OrderBookSnapshot quote = null;
    /**
     * Holds the last-trade records for the row, fetched together with the snapshot; when this is
     * null or empty, the middle price and volume cells are null.
     */
    private TransactionEntry[] depthRecords = null;
    /**
     * Holds isCacheValid's result at the last lookup and is passed to every CellValue built
     * afterwards.
     */
    private boolean changed = false;

// Static --------------------------------------------------------

    private static int clampOrderLines(int requestedLines) {
        // The OrderLinesPerDetailsTable property is read with requestedLines as the default
        // argument, then bounded to 1..OrderBook.bestOffersCount. A value of 0 or below becomes 1,
        // and a value above bestOffersCount is cut down to it.
        int lines = AppProperties.getInt("OrderLinesPerDetailsTable", requestedLines);
        if (lines <= 0) {
            lines = 1;
        } else if (lines > OrderBook.bestOffersCount) {
            lines = OrderBook.bestOffersCount;
        }
        return lines;
    }

// Constructors --------------------------------------------------

    public TableModelDetails2Oferty(MemDatabase db, String activityId, boolean active
    ) {
        // Sets up one row keyed by activityId, with no subscription names and lookup by pseudo
        // ISIN; it listens for StatusNotification and TransactionEvent, and clampOrderLines
        // supplies the line count.
        super(
              db,
              new String[]{activityId},
              new String[]{},
              NameLookupMode.BY_PSEUDO_ISIN,
              new RecordEventSpec[]{
                  new RecordEventSpec(StatusNotification.class,
                          29),
                  new RecordEventSpec(TransactionEvent.class,
                          24),
              },
              active, clampOrderLines(OrderBook.bestOffersCount), null, null, TableKind.DETAILS
             );
        // ready is set before the first refreshRows and the full data-change notification.
        ready = true;
        refreshRows();
        this.fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

// TableModel implementation -------------------------------------

    @Override
    public String[] getRowLabels(int row) {
        return null;
    }

    /**
     * A StatusNotification carries its key as a String, and a TransactionEvent carries a
     * TransactionKey whose name is returned; a null key or any other event type gives null.
     */
    @Override
    protected String keyOf(ChangeEvent2 event) {
        if (event instanceof StatusNotification) {
            StatusNotification sn = (StatusNotification) event;
            if (sn.primaryKey != null) {
                return (String) sn.primaryKey;
            }
        } else if (event instanceof TransactionEvent) {
            TransactionEvent p = (TransactionEvent) event;
            if (p.primaryKey != null) {
                return ((TransactionKey) p.primaryKey).name;
            }
        }
        return null;
    }

    @Override
    public String getColumnName(int col) {
        // Only three headers exist; any index past 2 shows "ERROR".
        switch (col) {
        case 0:
            return I18n.getMessage("TableModelDetails2Oferty.sellLimit");
        case 1:
            return I18n.getMessage("TableModelDetails2Oferty.sellVolume");
        case 2:
            return I18n.getMessage("TableModelDetails2Oferty.sellLimit2");
        default:
            return "ERROR";
        }
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Object getValueAt(int row, int col) {

        synchronized (dataSource) {
            // A new snapshot and last-trade lookup run when another row is requested or no
            // snapshot is held yet; otherwise all three columns reuse the held records. The group
            // lookup uses the session day, while the snapshot uses only the pseudo ISIN.
            if (this.selectedRow != row || quote == null) {
                quote = dataSource.getPriceLevels().snapshot(
                        rows[row].pseudoIsin);
                depthRecords = dataSource.getGroups().find(
                        rows[row].pseudoIsin, dataSource.getSessionDay()).lastEntries(depthRepeatCount);
                changed = isCacheValid(row);
                this.selectedRow = row;
            }
        }

        Object oneValue = (Object) null;
        Object[] result;

        switch (col) {
        case 0:
        
            // Here 4 + 1 covers the five sell levels, depthRepeatCount the last-trade price, 5 the
            // buy levels and the final 1 the closing marker, 12 entries in all.
            result = new Object[
                    4 +
                    1 +
                    depthRepeatCount + /*depth*/
                    5 + 1];


            int pos = 0;
            // The sell side walks level indexes 4 down to 0, so i = 4 fills position 0 and i = 0
            // fills position 4, next to the middle entry. A positive price becomes a scaled
            // decimal using the entry's own scale. A zero or negative price shows the entry's
            // price text wrapped in Tagged, and a missing level or snapshot leaves null.
            for (int i = 4; i >= 0; i--) {

                BookEntry offer = null;
                if (quote != null) {
                    if (i < result.length) {
                        offer = quote.getLevelS(i);
                        if (offer != null) {
                            if (offer.price > 0.00) {
                                result[pos++] = DecimalUtil.toScaledDecimal(offer.price, offer.scale);
                            } else {
                                result[pos++] = new Tagged(offer.getPriceText(), false);
                            }
                        } else {
                            result[pos++] = null;
                        }
                    }
                } else {
                    result[pos++] = null;
                }
            }
            
            // The middle cell shows the last trade price only when a record exists, its price is
            // positive and FeatureFlags.isForexRelated accepts the row key; in every other case it
            // is null.
            if ((depthRecords != null) && (depthRecords.length > 0) &&
                (depthRecords[0].price > 0) &&
                    FeatureFlags.isForexRelated(getRowKey(row))) {
                result[pos++] = DecimalUtil.toScaledDecimal(depthRecords[0].price, depthRecords[0].scale);
            } else {
                result[pos++] = null;
            }
            
            // The buy side walks level indexes 0 to 4, filling positions 6 to 10 with the same
            // price rules as the sell side.
            for (int i = 0; i < 5; i++) {
                BookEntry offer = null;
                if (quote != null) {
                    if (i < result.length) {
                        offer = quote.getLevelK(i);
                        if (offer != null) {
                            if (offer.price > 0.00) {
                                result[pos++] = DecimalUtil.toScaledDecimal(offer.price, offer.scale);
                            } else {
                                result[pos++] = new Tagged(offer.getPriceText(), false);
                            }
                        } else {
                            result[pos++] = null;
                        }
                    }
                } else {
                    result[pos++] = null;
                }
            }
            // Position 11 carries a marker constant rather than a market value.
            result[pos++] = DetailsOfferColumn.LIMIT_K;
            break;

        case 1:
            // The volume column uses the same 12 positions as column 0; a level contributes a Long
            // only when it exists and its volume is positive, otherwise null.
            result = new Object[
                     5 +
                     depthRepeatCount +
                     5 +
                     1];
            int pos1 = 0; // Position of a value in the result array
            for (int i = 4; i >= 0; i--) {

                BookEntry offer = null;
                if (quote != null) {
                    if (i < result.length) {
                        offer = quote.getLevelS(i);
                        if (offer != null && offer.getVolume() > 0) {
                            result[pos1++] = new Long(offer.getVolume());
                        } else {
                            result[pos1++] = null;
                        }
                    }
                } else {
                    result[pos1++] = null;
                }
            }
            // The middle cell is the last trade's volume when that volume is positive; unlike the
            // price cell, no FeatureFlags check applies here.
            if ((depthRecords != null) && (depthRecords.length != 0) &&
                (depthRecords[0].volume > 0)) {
                result[pos1++] = new Long(depthRecords[0].volume);
            } else {
                result[pos1++] = null;
            }
            for (int i = 0; i < 5; i++) {
                BookEntry offer = null;
                if (quote != null) {
                    if (i < result.length) {
                        offer = quote.getLevelK(i);
                        if (offer != null && offer.getVolume() > 0) {
                            result[pos1++] = new Long(offer.getVolume());
                        } else {
                            result[pos1++] = null;
                        }
                    }
                } else {
                    result[pos1++] = null;
                }
            }
            result[pos1++] = DetailsOfferColumn.WOL_K;
            break;

        case 2:
            // The count column holds 5 sell counts, a label cell, 5 buy counts and the marker, 12
            // entries in all; a count of zero or below shows as null.
            result = new Object[
                     5 +
                     1 +
                     5 +
                     1];
            int pos2 = 0; // Position of a value in the result array
            for (int i = 4; i >= 0; i--) {

                BookEntry offer = null;
                if (quote != null) {
                    if (i < result.length) {
                        offer = quote.getLevelS(i);
                        if (offer != null && offer.getCount() > 0) {
                            result[pos2++] = new Integer(offer.getCount());
                        } else {
                            result[pos2++] = null;
                        }
                    }
                } else {
                    result[pos2++] = null;
                }
            }
            // The middle of the count column holds the DetailsOfferColumn.OST_TR text wrapped in
            // Tagged rather than a number.
            result[pos2++] = new Tagged(DetailsOfferColumn.OST_TR, false);
            for (int i = 0; i < 5; i++) {
                BookEntry offer = null;
                if (quote != null) {
                    if (i < result.length) {
                        offer = quote.getLevelK(i);
                        if (offer != null && offer.getCount() > 0) {
                            result[pos2++] = new Integer(offer.getCount());
                        } else {
                            result[pos2++] = null;
                        }
                    }
                } else {
                    result[pos2++] = null;
                }
            }
            result[pos2++] = DetailsOfferColumn.LK;
            break;

        default:
            result = new String[]{"ERROR"};
        }

        // cachedValues for this cell is replaced only after updateTimestamps and the new CellValue
        // have both used the fresh array.
        updateTimestamps(row, col, result);

        CellValue cellValue = new CellValue(result,
                timestamps[row][col],
                changeFlags[row][col],
                changed);

        cachedValues[row][col] = result;
        return cellValue;
    }

    /**
     * Set columns and sources for this table model together with the source
     * URLs.
     *
     * @param columnNames Column names. Can be <code>null</code>.
     * @param sourceUrls  Source URLs. Can be <code>null</code>.
     */
    @Override
    public void setSubscriptionsAndSources(String columnNames[],
                                     String sourceUrls[]) {
        // Null or empty input leaves the current instrument in place; only the first name is ever
        // used.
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

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    /**
     * Description: Checks whether the field behind the given cell is registered.
     *
     * @param path  Current value for path.
     * @param field Current value for field.
     * @return boolean Whether the field is registered.
     */
    @Override
    public boolean isCellChanged(int path, int field) {
        // Both ints go unchanged to getCellText as indexes into names, so an out-of-range pair
        // hands null to FieldRegistry.hasField.
        return FieldRegistry.hasField(getCellText(path, field));
    }

    /**
     * Get the cell's text.
     *
     * @param row    Current row in table view.
     * @param column Current column in table view.
     * @return String Value of cell.
     */
    @Override
    public String getCellText(int row, int column) {
        // The first index picks one of the three name arrays and the second a position among its
        // 12 entries, laid out in the same order as the getValueAt arrays; either index out of
        // range gives null. For example, (1, 5) gives "TRANS_1_WOLUMEN".
        return (row >= 0 && row < names.length) ? (column >= 0 && column < names[row].length ? names[row][column] : null) : null;
    }

    /**
     * Maps a column index to the model index.
     * 
     * @param colIndex column index
     * @return converted column index
     */
    @Override
    public int toModelIndex(int colIndex) {
        // Positions 0 to 4 on the sell side map back to level indexes 4 to 0, position 5 stays 5,
        // positions 6 to 10 on the buy side map to 0 to 4, and indexes above 10 pass through
        // unchanged. For example, 1 gives 4 - 1 = 3, and 8 gives abs(6 - 8) = 2.
        if (colIndex <= 4) {
            return 4 - colIndex;
        } else if (colIndex == 5) {
            return colIndex;
        } else if (colIndex <= 10) {
            return Math.abs(6 - colIndex);
        } else {
            return colIndex;
        }
    }
}
