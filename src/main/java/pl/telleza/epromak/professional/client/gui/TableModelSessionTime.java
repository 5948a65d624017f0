package pl.telleza.epromak.professional.client.gui;

import java.util.LinkedHashMap;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.CacheEvent;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;

/**
 * Table model for displaying session hour times.
 */
public class TableModelSessionTime extends QuotesTableModel {

    /**
     * Constructor.
     *
     * @param db            the referenced market data store
     */
    public TableModelSessionTime(MemDatabase db,
                                 boolean savedAutosave) {
        // One-cell table: only cache events are subscribed, and no saved columns or row order are
        // used.
        super(db,
                null,
                new String[0],
                NameLookupMode.BY_PSEUDO_ISIN,
                new RecordEventSpec[]{new RecordEventSpec(CacheEvent.class)},
                savedAutosave,
                1,
                null,
                null,
                TableKind.SESSION_TIME_TABLE);
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

    /**
     * Creates a descriptor for displaying a quote, using the quote key as the value.
     */
    @Override
    public SecurityDescriptor buildRow(String key) {
        // Every text field of the descriptor is the key itself, and the rest are empty.
        return new SecurityDescriptor(key, key, key, key, "", "", "", "");
    }

    /**
     * The constant table has one column, whose name corresponds to the content.
     */
    @Override
    protected LinkedHashMap collectColumnNames(boolean refresh) {
        LinkedHashMap names = new LinkedHashMap(1);
        // The single column is keyed INFORMATION_TIME, the same key keyOf returns for every event.
        names.put("INFORMATION_TIME", new Integer(1));
        return names;
    }

    /**
     * The constant table has one column.
     */
    @Override
    public int getColumnCount() {
        return 1;
    }

    /**
     * Gets the name of the specified column.
     */
    @Override
    public String getColumnName(int column) {
        return I18n.getMessage("TableModelSessionTime.lastMsgTime");
    }

    /**
     * Not supported.
     */
    @Override
    public String[] getRowLabels(int row) {
        return null;
    }

    /**
     * Returns values of the specified cell.
     */
    @Override
    public Object getValueAt(int row, int column) {
        boolean dataHighlighted = isCacheValid(row);
        selectedRow = row;

        DateTime time = null;
        // Only cell (0,0) holds the current time from WindowManager. Any other cell holds null.
        if (row == 0 && column == 0) {
            time = WindowManager.getInstance().getCurrentTime();
        }

        // This runs before timestamps and changeFlags are read for the cell. The new value is
        // written to cachedValues only afterwards.
        updateTimestamps(row, column, time);

        CellValue cellVal = new CellValue(
                time,
                timestamps[row][column],
                changeFlags[row][column],
                dataHighlighted);

        cachedValues[row][column] = time;
        return cellVal;
    }

    @Override
    protected String keyOf(ChangeEvent2 e) {
        // Every event is attributed to the single column.
        return "INFORMATION_TIME";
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

    @Override
    protected String getSortKey(int row) {
        return null;
    }

    /**
     * Not supported.
     */
    @Override
    public StringPair[] getCellValues(String fieldName) {
        return null;
    }

    /**
     * Not supported.
     */
    @Override
    public void setLevel(int level) {
    }

    /**
     * Reports whether the table's rows have heights of their own.
     */
    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

}
