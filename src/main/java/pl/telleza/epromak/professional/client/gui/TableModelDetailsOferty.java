/*
 * Builds the order-book depth grid of the details view for one instrument. Six columns mirror the
 * buy and sell sides: buy order count, buy volume, buy limit, then sell limit, sell volume and
 * sell count. The number of depth lines is read once from a property, clamped, and handed to the
 * superclass. getValueAt takes the line count from getDefaultLevel and returns one array of that
 * length per column. The price-level snapshot is cached in orderBook and shared by all columns
 * until another row is requested. Only status notifications are registered, and keyOf maps them to
 * a row by their string key.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;
import pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry;

// Model tabeli OFERTA w widoku szczegolowym
public class TableModelDetailsOferty extends QuotesTableModel {
    /**
     * Holds the price-level snapshot for selectedRow. A null snapshot leaves every cell empty and
     * is fetched again on the next call.
     */
    private OrderBookSnapshot orderBook = null;
    private boolean highlighted = false;

    /** Liczba linii zlecen widoczna jednoczesnie w tabeli arkusza widoku Szczegóły.
     *  Zakres to 1 - OrderBook.bestOffersCount
     */
    private static int orderLinesPerTable(int prefered) {
    	// An unset property falls back to prefered. Zero or a negative value becomes 1, and
    	// anything above OrderBook.bestOffersCount is cut down to it, so a configured 99 yields
    	// bestOffersCount lines.
    	int count = AppProperties.getInt("OrderLinesPerDetailsTable", prefered);
    	if (count <= 0) count = 1;
        else if (count > pl.telleza.epromak.professional.common.memdb.OrderBook.bestOffersCount) count = pl.telleza.epromak.professional.common.memdb.OrderBook.bestOffersCount;
    	return count;
    }

    public TableModelDetailsOferty(MemDatabase dataSource, String key, boolean isGlobal) {
        // The clamped line count goes where the other details models pass a fixed level. The
        // default is bestOffersCount itself, so an unset property shows the full depth.
        super(dataSource, new String[] { key }, new String[] {}, NameLookupMode.BY_PSEUDO_ISIN,
              new RecordEventSpec[] { new RecordEventSpec(StatusNotification.class, 29) },
              isGlobal, orderLinesPerTable(pl.telleza.epromak.professional.common.memdb.OrderBook.bestOffersCount), null, null, TableKind.DETAILS);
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
        if (event instanceof StatusNotification) {
            StatusNotification event2 = (StatusNotification) event;
            if (event2.primaryKey != null) return (String) event2.primaryKey;
        }
        return null;
    }
    
    @Override
    public String getColumnName(int col) {
        switch(col) {
            case 0 : return I18n.getMessage("TableModelDetailsOferty.buyLimitShort");
            case 1 : return I18n.getMessage("TableModelDetailsOferty.buyVolume");
            case 2 : return I18n.getMessage("TableModelDetailsOferty.buyLimit");
            case 3 : return I18n.getMessage("TableModelDetailsOferty.sellLimit");
            case 4 : return I18n.getMessage("TableModelDetailsOferty.sellVolume");
            case 5 : return I18n.getMessage("TableModelDetailsOferty.sellLimitShort");
            default : return "ERROR";
       }
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        int lines = getDefaultLevel();
        // The snapshot is reloaded when the requested row differs from selectedRow or none is
        // held, and the highlight flag is recomputed at the same moment.
        if ((this.selectedRow != row) || (orderBook == null)) {
            orderBook = dataSource.getPriceLevels().snapshot(rows[row].pseudoIsin);
            highlighted = isCacheValid(row);
            this.selectedRow = row;
        }

        Object[] result = null;
        BookEntry entry;
        switch (column) {
            case 0 : // LK
                // Each branch fills slot i from level i of getLevelK or getLevelS. A missing
                // snapshot, a missing level, or a count or volume of zero leaves the slot null, so
                // the cell is blank rather than 0.
                result = new Integer[lines];
                for (int i = 0; i < result.length; i++) {
                    if ((orderBook != null) && ((entry = orderBook.getLevelK(i)) != null) && (entry.getCount() > 0)) result[i] = entry.getCount();
                    else result[i] = null;
                }
                break;
            case 1 : // Wol K
                result = new Long[lines];
                for (int i = 0; i < result.length; i++) {
                    if ((orderBook != null) && ((entry = orderBook.getLevelK(i)) != null) && (entry.getVolume() > 0)) result[i] = entry.getVolume();
                    else result[i] = null;
                }
                break;
            case 2 : // Limit K
                result = new Object[lines];
                for (int i = 0; i < result.length; i++) {
                    if ((orderBook != null) && ((entry = orderBook.getLevelK(i)) != null)) {
                        // A positive price is shown as a decimal scaled by the entry's scale. A
                        // level without a positive price shows its price text, wrapped in Tagged,
                        // instead.
                        if (entry.price > 0) result[i] = DecimalUtil.toScaledDecimal(entry.price, entry.scale);
                        else result[i] = new Tagged(entry.getPriceText(), false);
                    }
                    else result[i] = null;
                }
                break;             
            case 3 : // Limit S
                result = new Object[lines];
                for (int i = 0; i < result.length; i++) {
                    if ((orderBook != null) && ((entry = orderBook.getLevelS(i)) != null)) {
                        if (entry.price > 0) result[i] = DecimalUtil.toScaledDecimal(entry.price, entry.scale);
                        else result[i] = new Tagged(entry.getPriceText(), false);
                    }
                    else result[i] = null;
                }
                break;             
            case 4 : // Wol S
                result = new Long[lines];
                for (int i = 0; i < result.length; i++) {
                    if ((orderBook != null) && ((entry = orderBook.getLevelS(i)) != null) && (entry.getVolume() > 0)) result[i] = entry.getVolume();
                    else result[i] = null;
                }
                break;             
            case 5 : // LS
                result = new Integer[lines];
                for (int i = 0; i < result.length; i++) {
                    if ((orderBook != null) && ((entry = orderBook.getLevelS(i)) != null) && (entry.getCount() > 0)) result[i] = entry.getCount();
                    else result[i] = null;
                }
                break;
            default :
                result = new String[] { "ERROR" };
                break;
        }
        // The new array is passed to updateTimestamps and wrapped in a CellValue before it
        // replaces the cached array for this cell.
        updateTimestamps(row, column, result); 
        CellValue cellValue = new CellValue(result, timestamps[row][column], changeFlags[row][column], highlighted);
        cachedValues[row][column] = result;
        return cellValue;
    }

    @Override
    public void setSubscriptionsAndSources(String[] aColumnNames, String[] aColumnSources) {
        // A null or empty list changes nothing. Only the first name is used, the sources are
        // ignored, and the superclass is called only when that name differs from the current row
        // key.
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

    @Override
    public boolean isCellChanged(int row, int col) {
        // The answer depends only on the position and on FieldRegistry, not on the value the cell
        // currently shows. A position without a field name passes null to hasField.
        String fieldName = getCellText(row, col);
        return (FieldRegistry.hasField(fieldName));
    }

    @Override
    public String getCellText(int row, int col) {
        // The table is rebuilt on each call. The first index picks a field group (LK, WOL_K,
        // LIMIT_K, LIMIT_S, WOL_S, LS) and the second picks a level from 1 to 5, so (2, 0) gives
        // OFERTA_1_LIMIT_K. Indices outside 6 by 5 return null.
        String[][] texts = {
            { "OFERTA_1_LK", "OFERTA_2_LK", "OFERTA_3_LK", "OFERTA_4_LK", "OFERTA_5_LK" },
            { "OFERTA_1_WOL_K", "OFERTA_2_WOL_K", "OFERTA_3_WOL_K", "OFERTA_4_WOL_K", "OFERTA_5_WOL_K" },
            { "OFERTA_1_LIMIT_K", "OFERTA_2_LIMIT_K", "OFERTA_3_LIMIT_K", "OFERTA_4_LIMIT_K", "OFERTA_5_LIMIT_K" },
            { "OFERTA_1_LIMIT_S", "OFERTA_2_LIMIT_S", "OFERTA_3_LIMIT_S", "OFERTA_4_LIMIT_S", "OFERTA_5_LIMIT_S" },
            { "OFERTA_1_WOL_S", "OFERTA_2_WOL_S", "OFERTA_3_WOL_S", "OFERTA_4_WOL_S", "OFERTA_5_WOL_S" },
            { "OFERTA_1_LS", "OFERTA_2_LS", "OFERTA_3_LS", "OFERTA_4_LS", "OFERTA_5_LS" }
        };
        if ((row < 0) || (row >= texts.length)) return null;
        if ((col < 0) || (col >= texts[row].length)) return null;
        else return texts[row][col];
    }
}
