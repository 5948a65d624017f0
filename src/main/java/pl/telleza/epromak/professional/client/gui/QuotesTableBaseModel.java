package pl.telleza.epromak.professional.client.gui;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;

/**
 *  This class is a base class for various table models.
 */
public abstract class QuotesTableBaseModel
        extends AbstractTableModel
        implements Listener {

    /**
     * recordEventSpecArray is not stored. columnNames and keyGroups stay null, so toKeyString and
     * toColumnNamesString return "".
     */
    protected QuotesTableBaseModel(
            RecordEventSpec[] recordEventSpecArray,
            boolean cacheEnabled,
            int defaultLevel) {

        this.cacheEnabled = cacheEnabled;
        this.listener = new VisibleRowsEvent(this);
        this.defaultLevel = defaultLevel;
    }

    protected QuotesTableBaseModel(
            String columnName,
            String rowHeader,
            boolean cacheEnabled,
            int defaultLevel) {

        this.columnNames = splitColumns(columnName);
        this.keyGroups = splitRows(rowHeader);

        // no caching unless the client wants it this way
        this.cacheEnabled = cacheEnabled;

        this.listener = new VisibleRowsEvent(this);
        this.defaultLevel = defaultLevel;
    }

    /**
     * Parses a header into groups, and groups into items
     * @param str the header to parse
     * @return array of group items
     */
    public static String[][] splitRows (String str) {
        // Null or empty input gives null, not an empty array. Null pieces are skipped, so later
        // groups move up. E.g. "a;b|c" gives {{"a","b"},{"c"}}.
        if (str == null || str.length () == 0)
            return null;
        DelimitedList delimitedList = new DelimitedList ("|");
        delimitedList.parse (str);
        List listLvl0 = new ArrayList ();
        for (int i = 0; i < delimitedList.size (); i++) {
            String group = delimitedList.get (i);
            if (group == null)
                continue;
            List listLvl1 = new ArrayList ();
            listLvl0.add (listLvl1);
            DelimitedList delimitedList0 = new DelimitedList (";");
            delimitedList0.parse (group);
            for (int j = 0; j < delimitedList0.size (); j++) {
                String item = delimitedList0.get (j);
                if (item == null)
                    continue;
                listLvl1.add (item);
            }
        }
        String[][] res = new String[listLvl0.size ()][];
        for (int i = 0; i < res.length; i++) {
            List listLvl1 = (List) listLvl0.get (i);
            res[i] = (String[]) listLvl1.toArray (new String[listLvl1.size ()]);
        }
        return res;
    }

    /**
     * Each group becomes one column name.
     * A semicolon adds a line break to the column name,
     * unless the name built so far is PredefinedTable.ksColumn.
     * @param str column names to parse.
     * @return column names parsed.
     */
    public static String[] splitColumns (String str) {
        // Null or empty input gives null. E.g. "Bid;size|Ask" gives {"Bid\nsize","Ask"}. A part
        // following a name equal to ksColumn is appended with no separator, so toColumnNamesString
        // cannot split it again.
        if (str == null || str.length () == 0)
            return null;
        DelimitedList delimitedList = new DelimitedList ("|");
        delimitedList.parse (str);
        List listLvl0 = new ArrayList ();
        for (int i = 0; i < delimitedList.size (); i++) {
            String group = delimitedList.get (i);
            if (group == null)
                continue;
            DelimitedList delimitedList0 = new DelimitedList (";");
            delimitedList0.parse (group);
            String name = "";
            for (int j = 0; j < delimitedList0.size (); j++) {
                String part = delimitedList0.get (j);
                if (part == null)
                    continue;
                if (name.length () > 0)
                    if (!PredefinedTable.ksColumn.equals (name))
                        name += "\n";
                name += part;
            }
            listLvl0.add (name);
        }
        return (String[]) listLvl0.toArray (new String[listLvl0.size ()]);
    }

    public void setCacheEnabled (boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled () {
        return this.cacheEnabled;
    }

    protected boolean isCacheValid (int index) {
        // Valid only while caching is on, fetchTimes and cacheExpiry are set, and the row was
        // fetched less than cacheExpiry ms ago. With the default 5000, a fetch at t is valid up to
        // t+4999. A valid row is recorded in cacheMap, which must then be non-null.
        if (cacheEnabled && fetchTimes != null && this.cacheExpiry != null) {
            long currentMillis = System.currentTimeMillis ();

            // Determines if the data in this row is still valid.
            boolean recentEnough = currentMillis - fetchTimes[index] < this.cacheExpiry.getValue ();
            if (recentEnough) {
                cacheMap.put (new Integer (index), null);
            }
            return recentEnough;
        }
        else
            return false;
    }

    /**
     * Extracts a cached value and performs .value extraction.
     *
     * @param rowIndex    row index of the cached value
     * @param columnIndex column index of the cached value
     * @param cellIndex   cell index of the cached value
     * @return extracted cached value
     */
    protected Object getCachedValue (int rowIndex, int columnIndex, int cellIndex) {
        // Reads through the subclass's getValueAt, unwrapping a CellValue before picking the cell.
        Object cachedObject = getValueAt (rowIndex, columnIndex);
        if (cachedObject instanceof CellValue)
            return pickValue (((CellValue) cachedObject).value, cellIndex);
        else
            return pickValue (cachedObject, cellIndex);
    }

    /**
     * Picks a value from an array by index. Takes care of .value conversion.
     * @param object an array of values to pick from
     * @param cellIndex an index into the array
     * @return the picked value, or null if there is none
     */
    protected Object pickValue (Object object, int cellIndex) {
        if (object == null)
            return null;
        // A non-array value counts as a one-cell array at index 0; an index past the end gives
        // null.
        if (object instanceof Object[]) {
            Object[] objects = (Object[]) object;
            if (cellIndex < objects.length)
                return unwrapValue (objects[cellIndex]);
            else
                return null;
        }
        else {
            if (cellIndex == 0)
                return unwrapValue (object);
            else
                return null;
        }
    }

    /**
     * Extracts value from an instance of Tagged
     * @param object could be Tagged
     * @return the unwrapped value
     */
    protected Object unwrapValue (Object object) {
        if (object == null)
            return null;
        if (object instanceof Tagged)
            return ((Tagged) object).value;
        else
            return object;
    }

    /**
     * Compares two objects for equality
     * @return true if the two are equal
     */
    private static boolean valuesEqual (Object objectA, Object objectB) {
        if (objectA == null && objectB == null)
            return true;
        if (objectA == null || objectB == null)
            return false;
        return objectA.equals (objectB);
    }

    /**
     * Compares two objects.
     * If both of them are Numbers, the sign of their difference is returned, otherwise 0.
     */
    private static int compareNumbers (Object objectA, Object objectB) {
        // Non-numbers compare as 0, so only numeric changes get a direction; e.g. new 3 against
        // old 2.5 gives 1.
        if (objectA == null || !(objectA instanceof Number))
            return 0;
        if (objectB == null || !(objectB instanceof Number))
            return 0;
        double difference = ((Number) objectA).doubleValue () - ((Number) objectB).doubleValue ();
        if (difference > 0.0)
            return 1;
        if (difference < 0.0)
            return -1;
        return 0;
    }

    /**
     * Records the change time and direction of each value of a cell,
     * creating the arrays to match the cell width.
     */
    protected void updateTimestamps (int rowIndex, int columnIndex, Object object) {
        // Compares with cachedValues, so it must run before the new value is cached. timestamps,
        // changeFlags and cachedValues must already hold this row. When the cell width changes,
        // both arrays restart at zero. Only values that differ get a new time and direction.
        if (object instanceof Object[]) {
            // we have an array
            if (this.timestamps[rowIndex][columnIndex] == null
                    || this.timestamps[rowIndex][columnIndex].length != ((Object[]) object).length) {
                this.timestamps[rowIndex][columnIndex] = new long[((Object[]) object).length];
                this.changeFlags[rowIndex][columnIndex] = new int[((Object[]) object).length];
            }
            // One time for every value changed in this call.
            long currentMillis = System.currentTimeMillis ();
            for (int index = 0; index < this.timestamps[rowIndex][columnIndex].length; index++) {
                Object valueA = pickValue (object, index);
                Object valueB = pickValue (this.cachedValues[rowIndex][columnIndex], index);
                if (!valuesEqual (valueA, valueB)) {
                    this.timestamps[rowIndex][columnIndex][index] = currentMillis;
                    this.changeFlags[rowIndex][columnIndex][index] = compareNumbers (valueA, valueB);
                }
            }
        }
        else {
            // we are inserting into a single-size cell
            if (this.timestamps[rowIndex][columnIndex] == null
                    || this.timestamps[rowIndex][columnIndex].length != 1) {
                this.timestamps[rowIndex][columnIndex] = new long[1];
                this.changeFlags[rowIndex][columnIndex] = new int[1];
            }
            Object valueA = pickValue (object, 0);
            Object valueB = pickValue (this.cachedValues[rowIndex][columnIndex], 0);
            if (!valuesEqual (valueA, valueB)) {
                this.timestamps[rowIndex][columnIndex][0] = System.currentTimeMillis ();
                this.changeFlags[rowIndex][columnIndex][0] = compareNumbers (valueA, valueB);
            }
        }
    }

    public ColumnRef[] getCellRefs (int rowNo) {
        String[] headers = getRowLabels (rowNo);
        if (headers == null || headers.length == 0)
            return new ColumnRef[0];
        ArrayList cellRefs = new ArrayList (headers.length);
        // Empty labels are skipped but keep their position i, so ColumnRef indexes match the
        // labels array.
        for (int i = 0; i < headers.length; i++) {
            if (headers[i] != null && headers[i].length () > 0) {
                cellRefs.add (new ColumnRef (headers[i], rowNo, i));
            }
        }
        return (ColumnRef[]) cellRefs.toArray (new ColumnRef[cellRefs.size ()]);
    }

    public abstract String[] getRowLabels (int line);

    /**
     * Polls every 10 ms until the system event queue is empty, ignoring interrupts. Must not run
     * on the event dispatch thread, which is the thread that empties the queue.
     */
    protected void waitForEvents () {
        EventQueue queue = Toolkit.getDefaultToolkit ().getSystemEventQueue ();
        while (queue.peekEvent () != null) {
            try {
                Thread.sleep (10);
            }
            catch (InterruptedException e) {
            }
        }
    }

    public void fireRowsInserted (int start, int end) {
        // Exceptions from table listeners are printed and do not reach the caller.
        try {
            super.fireTableRowsInserted (start, end);
        }
        catch (Throwable th) {
             th.printStackTrace ();
        }
    }

    // state data
    public final LongHolder cacheExpiry = new LongHolder (5000L);
    public final NonNegativeLong lastUpdate = new NonNegativeLong (0L);
    public final BoundedIntValue counter = new BoundedIntValue (0);

    public final SortState refreshTask = new SortState (this, 0L);

    protected String[] columnNames;
    protected String[][] keyGroups;
    public Object[][] cachedValues;
    protected long[][][] timestamps;
    protected int[][][] changeFlags;
    protected long[] fetchTimes;
    protected HashMap cacheMap;

    protected int defaultLevel;
    protected int[] rowHeights;
    protected int count;

    /**
     * Starts at -1, outside any row index.
     */
    protected int selectedRow = -1;

    protected boolean cacheEnabled = true;

    protected final TimeStamp updateMarker = new TimeStamp ();
    protected final TimeStamp refreshMarker = new TimeStamp ();
    protected final TimeStamp loadMarker = new TimeStamp ();

    protected VisibleRowsEvent listener;

    /**
     * Additional params
     */
    private Map extraInfo;

    public int getDefaultLevel () {
        return this.defaultLevel;
    }

    /**
     * Sets the sort column, the value within its cells to sort by, and the direction, then
     * re-sorts.
     */
    public abstract void setSort (int column, int subColumn, boolean ascending);

    public abstract int[] computeRows (int[] rows, int keyColumn, boolean compileInfo, int keyPosition);

    public boolean hasVariableRowHeights () {
        return true;
    }

    public int getRowHeight (int index) {
        // rowHeights is not allocated here; a subclass must set it before use.
        return this.rowHeights[index];
    }

    public void setRowHeight (int index, int height) {
        this.rowHeights[index] = height;
    }

    public int getCount () {
        return this.count;
    }

    public void setCount (int count) {
        this.count = count;
    }

    public void markRefresh () {
        this.refreshMarker.setTime (System.currentTimeMillis ());
    }

    public String toKeyString () {
        // Inverse of splitRows: {{"a","b"},{"c"}} gives "a;b|c". A null group leaves an empty slot
        // between separators.
        if (this.keyGroups == null)
            return "";
        StringBuffer groupBuf = new StringBuffer (1024);
        for (int i = 0; i < this.keyGroups.length; i++) {
            if (i > 0) {
                groupBuf.append ("|");
            }
            if (this.keyGroups[i] != null) {
                for (int j = 0; j < this.keyGroups[i].length; j++) {
                    if (j > 0) {
                        groupBuf.append (";");
                    }
                    groupBuf.append (this.keyGroups[i][j]);
                }
            }
        }
        return groupBuf.toString ();
    }

    public String toColumnNamesString () {
        if (this.columnNames == null)
            return "";
        StringBuffer nameBuf = new StringBuffer (1024);
        for (int i = 0; i < this.columnNames.length; i++) {
            if (i > 0) {
                nameBuf.append ("|");
            }
            nameBuf.append (this.columnNames[i]);
        }
        // "\n" goes back to ";", reversing splitColumns.
        return nameBuf.toString ().replace ('\n', ';');
    }

    public boolean isCellChanged (int row, int timeStamp) {
        return false;
    }

    public String getCellText (int row, int column) {
        return null;
    }

    public boolean isAutoSortEnabled () {
        return this.autoSortEnabled;
    }

    public void setAutoSortEnabled (boolean autoSortEnabled) {
        this.autoSortEnabled = autoSortEnabled;
    }

    private boolean autoSortEnabled;

    public abstract Map getLineCountMap ();

    public abstract void refresh();

    public abstract int indexOfColumn (String header);

    public abstract void reload ();

    public void setExtraInfo (Map info) {
        this.extraInfo = info;
    }

}
