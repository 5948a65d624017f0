/*
 * Shows filtered PAP news messages as a single-column table, newest first. refreshRows fetches the
 * messages from MarketAccess using the three filter fields. The constructor and setFilter both
 * reload the rows, fire a data change and then stamp updateMarker, so listeners re-read only after
 * items has been replaced. getValueAt and getMessageText map a view row to the array in reverse.
 * Most row, level, sort and lookup operations of the base model are overridden as no-ops or fixed
 * returns.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.PapRecord;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.ListChangedEvent;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;

public class TableModelPAPMessages extends QuotesTableModel {

    /**
     * Stays null until the first fetch; every reader treats null as an empty table.
     */
    private PapRecord[] items = null;

    /**
     * All three filter values start null and are passed to fetch unchanged; only setFilter changes
     * them.
     */
    private String filterCode = null;
    private String filterTimeBegin = null;
    private String filterTimeEnd = null;

    /**
     * Constructor.
     *
     * @param db database to manage the table
     */
    public TableModelPAPMessages(MemDatabase db) {
        // No saved column order, an empty row list and a single ListChangedEvent subscription; the
        // table kind is PAP_MESSAGES.
        super(db, null, new String[0], NameLookupMode.BY_PSEUDO_ISIN,
                new RecordEventSpec[]{
                    new RecordEventSpec(ListChangedEvent.class, 31)},
                false, 1, null, null, TableKind.PAP_MESSAGES);
        // Loading happens before the change notification so the first repaint already sees the
        // messages.
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

    /**
     * Reloads the PAP messages matching the filter.
     */
    @Override
    protected void refreshRows() {
        super.refreshRows();
        // The base refresh runs first, and then items is replaced by the filtered fetch result.
        items = MarketAccess.getPapMessages().fetch(filterCode, filterTimeBegin, filterTimeEnd);
    }

    /**
     * Not supported.
     */
    @Override
    public String[] getRowLabels(int row) {
        return null;
    }

    /**
     * Not supported.
     */
    @Override
    protected String keyOf(ChangeEvent2 e) {
        return null;
    }

    /**
     * Gets the number of rows of real PAP messages.
     */
    @Override
    public int getRowCount() {
        if (items == null) {
            return 0;
        }
        return items.length;
    }

    /**
     * Gets the name of the specified column.
     */
    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return I18n.getMessage("TableModelPAPMessages.headerFields");
            default:
                // Column 0 is the only real column; any other index gets the literal "ERROR".
                return "ERROR";
        }
    }

    /**
     * Gets the number of columns.
     */
    @Override
    public int getColumnCount() {
        return 1;
    }

    /**
     * Returns values of the specified cell.
     */
    @Override
    public Object getValueAt(int row, int column) {
        if (items == null) {
            return "";
        }
        // newest message first
        int index = items.length - 1 - row;

        // Rows are reversed: with 5 messages, row 0 reads index 4 and row 4 reads index 0.
        switch (column) {
            case 0: {
                // The cell text is the formatted timestamp, then " - ", then the title, and a null
                // title prints as empty.
                return new Tagged(
                        new DateTime(items[index].timestamp).format(".", ":", " ", false) 
                                + " - " + (items[index].title == null ? "" : items[index].title)
                        , true);
            }
            default:
                return "ERROR";
        }
    }

    /**
     * Gets the text of the message.
     */
    public String getMessageText(int row) {
        if (items == null) {
            return "";
        }
        int index = items.length - 1 - row;

        // Rejects rows outside the table; for example, row -1 gives index length and returns "".
        if (index < 0 || index >= items.length) {
            return "";
        } else {
            return items[index].text;
        }
    }

    /**
     * Cache switching is ignored for this table.
     */
    @Override
    public void setCacheEnabled(boolean enabled) {
    }

    /**
     * Not supported.
     */
    @Override
    public void setSubscriptionsAndSources(String[] columnOrder, String[] rowOrder) {
    }

    /**
     * Not supported.
     */
    @Override
    public void setSortMode(NameLookupMode mode) {
    }

    /**
     * Not supported.
     */
    @Override
    public void setLevel(int level) {
    }

    /**
     * Not supported.
     */
    @Override
    public int getLevel(int row) {
        // Every row reports level 1.
        return 1;
    }

    /**
     * Not supported.
     */
    @Override
    public void setLevelAt(int row, int level) {
    }

    /**
     * Not supported.
     */
    @Override
    public int indexOfColumn(String name) {
        return -1;
    }

    /**
     * Not supported.
     */
    @Override
    public StringPair[] getCellValues(String fieldName) {
        return null;
    }

    /**
     * Reports whether the table's rows have heights of their own.
     */
    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    /**
     * Not supported.
     */
    @Override
    public String getRowKey(int index) {
        return null;
    }

    /**
     * Not supported.
     */
    @Override
    public int indexOfName(String name) {
        return -1;
    }

    /**
     * Not supported.
     */
    @Override
    protected String getSortKey(int row) {
        return null;
    }

    /**
     * Sets the filter and reloads the table content.
     */
    public void setFilter(String code, String timeBegin, String timeEnd) {
        // The filter is stored before the reload because refreshRows reads these fields.
        this.filterCode = code;
        this.filterTimeBegin = timeBegin;
        this.filterTimeEnd = timeEnd;

        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }
    
}
