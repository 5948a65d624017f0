/*
 * Shows the records of one record class from a client context as table rows, reading each cell by
 * reflection from the record field named by that column's entry in the field-name list and
 * formatting dates, booleans, prices and amounts for display. The model registers itself as a
 * listener on the context and loads every record at construction. Per-row state (cachedValues,
 * timestamps, changeFlags, fetchTimes and cacheMap) is indexed by row and must stay aligned with
 * records, so sorting, prepending and moving rows rebuild it, matching rows by idZlecenia.
 * getValueAt wraps each cell in a CellValue that carries the time and direction of its last
 * change, found by comparing against cachedValues. Sorting first fills each record's sort value
 * from the cells, then sorts, then clears those values.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ContextReader;
import pl.telleza.epromak.professional.client.context.SortableRecord;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.CellValue;
import pl.telleza.epromak.professional.client.gui.ColumnRef;
import pl.telleza.epromak.professional.client.gui.QuotesTableBaseModel;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.VisibleRowsEvent;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;

/**
 * Subclasses supply createRecordArray so that computeRows can build a reordered array of their own
 * record type.
 */
public abstract class CustomBaseModel extends QuotesTableBaseModel implements Listener {
    protected final ContextReader contextData;
    private final RecordEventSpec[] keyColumns;
    protected final RecordEventSpec[] sortColumns;
    private ClientContext contextSource;
    private boolean rowChanged;
    private boolean modified;
    protected String[] columnFieldNames;
    /**
     * Holds the last value returned for each row and column. updateTimestamps uses it as the
     * previous value to detect a change, so it must be overwritten only after that comparison.
     */
    protected Object[][] cachedValues;
    protected SortableRecord[] records;
    /**
     * Passed to getAllOf in loadRecords to choose which records of the context become rows.
     */
    private Class recordClass;

    public CustomBaseModel(ClientContext context, String columns, String fieldNames, boolean cacheEnabled, int defaultLevel, Class recordClass) {
        super(columns, fieldNames, cacheEnabled, defaultLevel);
        contextSource = context;
        // columnNames come from the header text and columnFieldNames from the field-name text, and
        // both are indexed by column. getColumnCount uses only the field names, so getColumnName
        // returns "" for any column beyond the headers.
        columnNames = splitFieldNames(columns);
        columnFieldNames = splitFieldNames(fieldNames);
        contextData = context.createReader();
        contextSource.addListener(this);
        super.cacheEnabled = cacheEnabled;
        this.recordClass = recordClass;
        listener = new VisibleRowsEvent(this);
        keyColumns = contextData.getSnapshot();
        sortColumns = contextData.getHistory();
        super.defaultLevel = defaultLevel;
        // Runs last because it needs columnFieldNames (through getColumnCount), recordClass and
        // the reader that were set just above.
        loadRecords();
    }

    /**
     * The row must be within records, or the array access throws.
     */
    protected Integer getIdAt(int row) {
        return records[row].idZlecenia;
    }

    /**
     * Splits a "|"-separated list of entries; the ";"-separated parts of each entry are joined with new lines.
     */
    public static String[] splitFieldNames(String text) {
        // Example: "A;B|C" gives {"A\nB", "C"}. Null or empty text gives null rather than an empty
        // array, and null entries or parts are skipped.
        if (text != null && text.length() != 0) {
            DelimitedList entries = new DelimitedList("|");
            entries.parse(text);
            ArrayList result = new ArrayList();

            for(int entryIndex = 0; entryIndex < entries.size(); ++entryIndex) {
                String entry = entries.get(entryIndex);
                if (entry != null) {
                    DelimitedList parts = new DelimitedList(";");
                    parts.parse(entry);
                    String joined = "";

                    for(int partIndex = 0; partIndex < parts.size(); ++partIndex) {
                        String part = parts.get(partIndex);
                        if (part != null) {
                            // A newline goes only between two non-null parts, so an entry with one
                            // part gets no newline.
                            if (joined.length() > 0) {
                                joined = joined + "\n";
                            }

                            joined = joined + part;
                        }
                    }

                    result.add(joined);
                }
            }

            String[] names = new String[result.size()];
            return (String[])result.toArray(names);
        } else {
            return null;
        }
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    protected Object getCachedValue(int row, int column, int index) {
        // Reads through getValueAt, so each call also updates the cell's timestamps and
        // cachedValues as a side effect, and this holds when it runs during sorting too.
        Object value = this.getValueAt(row, column);
        return value instanceof CellValue ? this.pickValue(((CellValue)value).value, index) : this.pickValue(value, index);
    }

    public Object getCellData(int row, int column) {
        // Reads from a copy of the array, so the row bounds check and the read both use the same
        // set of records. The column must lie within columnFieldNames.
        SortableRecord[] snapshot = this.records.clone();
        if (snapshot != null && row < snapshot.length) {
            SortableRecord record = snapshot[row];
            return this.readField(this.columnFieldNames[column], record);
        } else {
            return null;
        }
    }

    private Object readField(String fieldName, SortableRecord record) {
        // A null or blank field name gives an empty cell.
        if (fieldName != null && !fieldName.isEmpty()) {
            // The exchange column is not a field of the record: it comes from the security of an
            // order or transaction record and is shortened for display.
            if (TableTreeNode.GIELDA_RZ.getCodeValue().equals(fieldName.trim())) {
                String exchange = null;
                if (record instanceof Zlecenia.Record) {
                    exchange = ((Zlecenia.Record)record).walorObject.getStockExchange();
                } else if (record instanceof Transakcje.Record) {
                    exchange = ((Transakcje.Record)record).walorObject.getStockExchange();
                }

                return StockExchangeUtils.getExchangeShortName(exchange);
            } else {
                try {
                    String name = fieldName.trim();
                    Object value = null;
                    // The field is looked up on the record's own class and, failing that, on its
                    // direct superclass only. Any reflection failure is caught below and gives
                    // null.
                    Class recordType = record.getClass();

                    Field field;
                    try {
                        field = recordType.getDeclaredField(name);
                    } catch (Exception e) {
                        field = recordType.getSuperclass().getDeclaredField(name);
                    }

                    Object fieldValue = field.get(record);
                    if (fieldValue instanceof Date) {
                        // A value at exactly midnight keeps only the 10-character date part. Any
                        // other value keeps 19 characters, down to seconds, and drops the
                        // milliseconds.
                        String formatted = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")).format(fieldValue);
                        if (formatted.endsWith("00:00:00 000")) {
                            fieldValue = formatted.substring(0, 10);
                        } else {
                            fieldValue = formatted.substring(0, 19);
                        }
                    } else if (fieldValue instanceof Boolean) {
                        // Booleans are shown as the localized yes or no message.
                        if (fieldValue.equals(true)) {
                            fieldValue = I18n.getMessage("UtViewHelper.yes");
                        } else {
                            fieldValue = I18n.getMessage("UtViewHelper.no");
                        }
                    } else if (("kurs".equals(name) || "limitAktywacji".equals(name) || "limitPeg".equals(name)) && fieldValue instanceof Double) {
                        if ("limitPeg".equals(name)) {
                            // BigDecimal(double) takes the exact binary value of the double, and
                            // DecimalUtils.normalize then reshapes it before the unit is added.
                            BigDecimal peg = new BigDecimal((Double)fieldValue);
                            fieldValue = DecimalUtils.normalize(peg);
                        }

                        if (record instanceof Zlecenia.Record) {
                            fieldValue = StockExchangeUtils.wrapWithPriceUnit(fieldValue, ((Zlecenia.Record)record).walorObject);
                        } else if (record instanceof Transakcje.Record) {
                            SecurityBaseDTO security = ((Transakcje.Record)record).walorObject;
                            Zlecenia.Record order = this.contextData.getRecord(((Transakcje.Record)record).idZlecenia);
                            // When a transaction's security has no PW type, the type is copied
                            // from the owning order's security, found by idZlecenia. This changes
                            // the transaction's security object itself, so later reads already see
                            // the type.
                            if (security.getPWType() == null && order != null) {
                                security.setPWType(order.walorObject.getPWType());
                            }

                            fieldValue = StockExchangeUtils.wrapWithPriceUnit(fieldValue, security);
                        }
                    } else if (TableTreeNode.LIMIT.getCodeValue().equals(name)) {
                        if (record instanceof Zlecenia.Record) {
                            // For orders, an enum limit value is replaced by its localized
                            // "PriceType.<name>" message before the price unit is added.
                            fieldValue = fieldValue instanceof Enum ? I18n.getMessage("PriceType." + fieldValue) : fieldValue;
                        }

                        fieldValue = StockExchangeUtils.wrapWithPriceUnit(fieldValue, ((Zlecenia.Record)record).walorObject);
                    } else if (TableTreeNode.PROWIZJA.getCodeValue().equals(name) || TableTreeNode.WARTOSC.getCodeValue().equals(name) || TableTreeNode.WARTOSC_TRANSAKCJI.getCodeValue().equals(name) || TableTreeNode.KWOTA_NIEOPLACONA.getCodeValue().equals(name)) {
                        String currency = null;
                        if (record instanceof Zlecenia.Record) {
                            currency = ((Zlecenia.Record)record).walutaRozliczenia;
                        } else if (record instanceof Transakcje.Record) {
                            currency = ((Transakcje.Record)record).walutaRozliczenia;
                        }

                        fieldValue = StockExchangeUtils.wrapWithLabel(fieldValue, currency);
                    }

                    return fieldValue;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A negative row or column, or a model with no records yet, gives null.
        if (this.records != null && row >= 0 && column >= 0) {
            Object data = this.getCellData(row, column);
            if (row < getRowCount()) {
                // updateTimestamps must run before cachedValues is overwritten. Otherwise the new
                // value would always be compared with itself and no change would ever be recorded.
                rowChanged = isCacheValid(row);
                updateTimestamps(row, column, data);
                CellValue cell = new CellValue(data, timestamps[row][column], changeFlags[row][column], rowChanged);
                cachedValues[row][column] = data;
                return cell;
            }

            // This branch is reached only for a row past the end. Then, if sorting is active and
            // more than the sort interval has passed since loadMarker was last set, the event
            // queue is drained and a ModelRefreshTask runs on the event dispatch thread while this
            // call blocks. Interruption and task failure are both ignored.
            if (refreshTask.isSortActive() && System.currentTimeMillis() - loadMarker.getTime() > refreshTask.getSortTime()) {
                try {
                    waitForEvents();
                    SwingUtilities.invokeAndWait(new ModelRefreshTask(this));
                } catch (InterruptedException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }

        return null;
    }

    @Override
    public int getRowCount() {
        return this.records != null ? this.records.length : 0;
    }

    @Override
    protected Object pickValue(Object value, int index) {
        // Example: an array {a, b} gives b for index 1 and null for index 2. A plain value x gives
        // x for index 0 and null for any other index. Tagged values are unwrapped in both cases.
        if (value == null) {
            return null;
        } else {
            if (value instanceof Object[]) {
                Object[] values = (Object[])value;
                if (index < values.length) {
                    return this.unwrapValue(values[index]);
                }
            } else if (index == 0) {
                return this.unwrapValue(value);
            }

            return null;
        }
    }

    @Override
    protected Object unwrapValue(Object value) {
        if (value == null) {
            return null;
        } else {
            return value instanceof Tagged ? ((Tagged)value).value : value;
        }
    }

    private static boolean valuesEqual(Object first, Object second) {
        // Null-safe equality in which two nulls count as equal and one null never does.
        if (first == null && second == null) {
            return true;
        } else {
            return first != null && second != null ? first.equals(second) : false;
        }
    }

    private static int compareNumbers(Object first, Object second) {
        if (first != null && first instanceof Number) {
            if (second != null && second instanceof Number) {
                // Returns the sign of the difference taken as doubles. For example, 12 against 10
                // gives 1 and 10 against 12 gives -1. The result is 0 when the values are equal or
                // when either one is not a Number.
                double difference = ((Number)first).doubleValue() - ((Number)second).doubleValue();
                return difference > 0.0D ? 1 : (difference < 0.0D ? -1 : 0);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void updateTimestamps(int row, int column, Object value) {
        if (value instanceof Object[]) {
            // The per-element slots are reallocated whenever the number of elements changes, which
            // also resets their times and flags to zero.
            if (this.timestamps[row][column] == null || this.timestamps[row][column].length != ((Object[])value).length) {
                this.timestamps[row][column] = new long[((Object[])value).length];
                this.changeFlags[row][column] = new int[((Object[])value).length];
            }

            long now = System.currentTimeMillis();

            for(int index = 0; index < this.timestamps[row][column].length; ++index) {
                Object current = this.pickValue(value, index);
                Object previous = this.pickValue(this.cachedValues[row][column], index);
                // A flag is written only when a value changes, so it keeps showing the direction
                // of the last change until the next one.
                if (!valuesEqual(current, previous)) {
                    this.timestamps[row][column][index] = now;
                    this.changeFlags[row][column][index] = compareNumbers(current, previous);
                }
            }
        } else {
            if (this.timestamps[row][column] == null || this.timestamps[row][column].length != 1) {
                this.timestamps[row][column] = new long[1];
                this.changeFlags[row][column] = new int[1];
            }

            // Here cachedValues[row] is the row's Object[], so picking element `column` gives the
            // previous scalar value of this cell. Example: a cell that was 10 and is now 12 gets
            // the current time and flag 1.
            if (this.cachedValues.length > row) {
                Object current = this.pickValue(value, 0);
                Object previous = this.pickValue(this.cachedValues[row], column);
                if (!valuesEqual(current, previous)) {
                    this.timestamps[row][column][0] = System.currentTimeMillis();
                    this.changeFlags[row][column][0] = compareNumbers(current, previous);
                }
            }
        }

    }

    /**
     * Must return a new, empty array of the given size and of the subclass's record type.
     */
    protected abstract SortableRecord[] createRecordArray(int size);

    public void loadRecords() {
        // Locking on the context source keeps the fetch from overlapping other code that
        // synchronizes on the same object.
        synchronized(this.contextSource) {
            this.records = (SortableRecord[])this.contextData.getAllOf(this.recordClass);
        }

        // On a successful load every per-row array is reallocated to the new row count, so all
        // cached values and change history are dropped. When the reader returns null, the previous
        // arrays remain.
        if (this.records != null) {
            this.cachedValues = new Object[this.records.length][this.getColumnCount()];
            this.timestamps = new long[this.records.length][this.getColumnCount()][];
            this.changeFlags = new int[this.records.length][this.getColumnCount()][];
            this.fetchTimes = new long[this.records.length];
            this.cacheMap = new HashMap(this.records.length);
            this.fireTableDataChanged();
        }
    }

    protected void expireStaleRows() {
        if (this.records != null) {
            for(int row = 0; row < this.records.length; ++row) {
                // A fetch time of -1 marks a row already repainted after expiry, so each stale row
                // fires only one update until refreshRow stamps it again. A fetch time of 0 counts
                // as stale as soon as the expiry is positive.
                if (this.fetchTimes[row] != -1L && System.currentTimeMillis() - this.fetchTimes[row] > cacheExpiry.getValue()) {
                    this.fireTableRowsUpdated(row, row);
                    this.fetchTimes[row] = -1L;
                }
            }
        }

    }

    private void updateSortValues() {
        // The selection holds the sort column at [0] and the element index within that cell at
        // [1].
        int[] sortKey = refreshTask.getSelection();

        for(int row = 0; row < this.records.length; ++row) {
            this.records[row].setSortValue(this.getCachedValue(row, sortKey[0], sortKey[1]));
        }

    }

    protected void clearSortValues() {
        for(int row = 0; row < this.records.length; ++row) {
            this.records[row].setSortValue((Object)null);
        }

    }

    public void sortRecords(boolean skipNotify) {
        if (this.records != null) {
            // Maps each idZlecenia to its row before the sort, so the per-row state can follow its
            // record afterwards. If two records share an id, both get the state of the later row.
            HashMap oldIndexes = new HashMap(this.records.length);

            for(int row = 0; row < this.records.length; ++row) {
                oldIndexes.put(this.records[row].idZlecenia, row);
            }

            this.updateSortValues();
            this.applySort();
            // Sort values are cleared right after sorting, so records do not keep references to
            // cell values.
            this.clearSortValues();
            Object[][] newValues = new Object[this.records.length][];
            long[][][] newTimestamps = new long[this.records.length][][];
            int[][][] newChangeFlags = new int[this.records.length][][];
            long[] newFetchTimes = new long[this.records.length];
            HashMap newCacheMap = new HashMap(this.records.length);

            for(int row = 0; row < this.records.length; ++row) {
                Integer oldIndex = (Integer)oldIndexes.get(this.records[row].idZlecenia);
                if (oldIndex != null) {
                    if (this.cacheMap.containsKey(oldIndex)) {
                        // Only the keys of cacheMap are moved to the new rows. Their values are
                        // reset to null.
                        newCacheMap.put(row, (Object)null);
                    }

                    int previousRow = oldIndex;
                    newValues[row] = this.cachedValues[previousRow];
                    newTimestamps[row] = this.timestamps[previousRow];
                    newChangeFlags[row] = this.changeFlags[previousRow];
                    newFetchTimes[row] = this.fetchTimes[previousRow];
                }
            }

            this.cacheMap = newCacheMap;
            this.cachedValues = newValues;
            this.timestamps = newTimestamps;
            this.changeFlags = newChangeFlags;
            this.fetchTimes = newFetchTimes;
            this.selectedRow = -1;
            // When skipNotify is true the caller must fire the table change itself. loadMarker is
            // stamped in both cases and restarts the interval that getValueAt checks.
            if (!skipNotify) {
                this.fireTableDataChanged();
            }

            this.loadMarker.setTime(System.currentTimeMillis());
        }

    }

    protected void applySort() {
        boolean ascending = refreshTask.isAscending();
        // The direction comes from refreshTask, which setSort fills before it calls sortRecords.
        Arrays.sort(this.records, new RecordComparator(this, ascending));
    }

    @Override
    public void setSort(int column, int index, boolean ascending) {
        // An out-of-range column or a negative element index is ignored without changing the sort.
        if (column >= 0 && column <= this.getColumnCount() - 1 && index >= 0) {
            refreshTask.setSort(column, index, ascending);
            this.sortRecords(false);
        }
    }

    @Override
    public ColumnRef[] getCellRefs(int column) {
        String[] labels = this.getRowLabels(column);
        // getRowLabels returns at most one label, so the result has either no refs or one ref with
        // index 0.
        if (labels != null && labels.length != 0) {
            ArrayList refs = new ArrayList(labels.length);

            for(int index = 0; index < labels.length; ++index) {
                String label = labels[index];
                if (label != null && label.length() > 0) {
                    refs.add(new ColumnRef(label, column, index));
                }
            }

            ColumnRef[] result = new ColumnRef[refs.size()];
            return (ColumnRef[])refs.toArray(result);
        } else {
            return new ColumnRef[0];
        }
    }

    @Override
    public String[] getRowLabels(int column) {
        return this.columnFieldNames != null && column < this.columnFieldNames.length && this.columnFieldNames[column] != null ? new String[]{this.columnFieldNames[column]} : null;
    }

    @Override
    protected void waitForEvents() {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();

        // Polls every 10 ms until the system event queue is empty. Interruptions are swallowed and
        // polling goes on.
        while(queue.peekEvent() != null) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
        }

    }

    protected void refreshRow(int row) {
        // A negative row means a record was inserted at the top. Row 0 is reported as inserted and
        // then stamped like an updated row.
        if (row < 0) {
            row = 0;
            this.fireTableRowsInserted(0, 0);
        } else {
            this.fireTableRowsUpdated(row, row);
        }

        if (this.cacheEnabled && this.records != null && this.records.length > 0) {
            long now = System.currentTimeMillis();
            // The fetch time lets expireStaleRows repaint the row once cacheExpiry has passed.
            if (this.fetchTimes != null && this.fetchTimes.length >= this.records.length) {
                this.fetchTimes[row] = now;
            }
        }

        this.updateMarker.setTime(System.currentTimeMillis());
    }

    protected void prependRecord(SortableRecord[] target, SortableRecord record) {
        // The caller must pass a target with exactly one more slot than records. The new record
        // takes row 0 with fetch time 0 and an empty value row, and each existing row's state
        // moves down by one.
        long[] newFetchTimes = new long[this.fetchTimes.length + 1];
        Object[][] newValues = new Object[this.cachedValues.length + 1][this.getColumnCount()];
        long[][][] newTimestamps = new long[this.timestamps.length + 1][this.getColumnCount()][];
        int[][][] newChangeFlags = new int[this.changeFlags.length + 1][this.getColumnCount()][];
        target[0] = record;
        newFetchTimes[0] = 0L;
        newValues[0] = new Object[this.getColumnCount()];
        System.arraycopy(this.records, 0, target, 1, this.records.length);
        System.arraycopy(this.fetchTimes, 0, newFetchTimes, 1, this.fetchTimes.length);
        System.arraycopy(this.cachedValues, 0, newValues, 1, this.cachedValues.length);
        // Row 0's timestamp and flag slots start out null. updateTimestamps allocates them on the
        // first read of each cell.
        System.arraycopy(this.timestamps, 0, newTimestamps, 1, this.timestamps.length);
        System.arraycopy(this.changeFlags, 0, newChangeFlags, 1, this.changeFlags.length);
        this.records = target;
        this.fetchTimes = newFetchTimes;
        this.cachedValues = newValues;
        this.changeFlags = newChangeFlags;
        this.timestamps = newTimestamps;
        this.refreshRow(-1);
    }

    @Override
    public int getDefaultLevel() {
        return this.defaultLevel;
    }

    /**
     * Rows in range report defaultLevel lines, other rows 1.
     */
    public int getRowLines(int row) {
        if (row >= 0 && row < getRowCount()) {
            Integer lines = null;
            if (lines != null) {
                return lines < 0 ? OrderBook.DEFAULT_ROWS : lines;
            }

            return this.defaultLevel;
        }
        return 1;
    }

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    @Override
    public Map getLineCountMap() {
        // A new, empty, read-only map is returned on every call.
        return Collections.unmodifiableMap(new HashMap());
    }

    @Override
    public int getRowHeight(int row) {
        return 1;
    }

    @Override
    public void setRowHeight(int row, int height) {
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toColumnNamesString() {
        // Reverses splitFieldNames for the headers: {"A\nB", "C"} gives "A;B|C". Null headers give
        // "".
        if (this.columnNames == null) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer(1024);

            for(int index = 0; index < this.columnNames.length; ++index) {
                if (index > 0) {
                    buffer.append("|");
                }

                buffer.append(this.columnNames[index]);
            }

            return buffer.toString().replace('\n', ';');
        }
    }

    @Override
    public boolean isCellChanged(int row, int column) {
        return false;
    }

    @Override
    public String getCellText(int column, int index) {
        // The element index is not used, so every element of a column gets the column's field
        // name.
        return this.columnFieldNames[column];
    }

    @Override
    public int getColumnCount() {
        return this.columnFieldNames != null ? this.columnFieldNames.length : 0;
    }

    @Override
    public String getColumnName(int column) {
        return this.columnNames != null && column < this.columnNames.length ? this.columnNames[column] : "";
    }

    @Override
    public void refresh() {
        this.count = 0;
        // Grows rowHeights when it is missing or shorter than records, and then zeroes one entry
        // per record.
        if (this.rowHeights == null || this.rowHeights.length < this.records.length) {
            this.rowHeights = new int[this.records.length];
        }

        for(int row = 0; row < this.records.length; ++row) {
            this.rowHeights[row] = 0;
        }

    }

    @Override
    public int indexOfColumn(String name) {
        return 0;
    }

    @Override
    public void reload() {
    }

    public SortableRecord getRecordAt(int row) {
        // Returns null for a row outside records instead of throwing.
        if (row >= 0 && row < this.records.length) {
            return this.records[row];
        } else {
            return null;
        }
    }

    /**
     * Set by the subclasses when a record is replaced in place.
     */
    protected void setModified(boolean modified) {
        this.modified = modified;
    }

    public long getCacheExpiry() {
        return cacheExpiry.getValue();
    }

    /**
     * Moves the given rows by the offset (or to the target position) and returns their new indexes,
     * or null when the target row is not among the given rows.
     */
    @Override
    public int[] computeRows(int[] rows, int offset, boolean absolute, int targetRow) {
        HashMap oldIndexes = new HashMap(this.records.length);

        for(int row = 0; row < this.records.length; ++row) {
            oldIndexes.put(this.records[row].idZlecenia, row);
        }

        int shift = 0;
        boolean notFound = true;
        // In relative mode the target row must be one of the moved rows, and the shift is offset
        // minus targetRow. In absolute mode offset is the shift itself.
        if (!absolute) {
            for (int selected : rows) {
                if (selected == targetRow) {
                    shift = -1 * (targetRow - offset);
                    notFound = false;
                    break;
                }
            }
        } else {
            shift = offset;
            notFound = false;
        }

        if (notFound) {
            return null;
        }
        // rows is treated as ascending, with rows[0] the first moved row and the last entry the
        // final one. A downward shift is reduced by one and capped so the last row stays inside
        // the table. An upward shift is capped so the first row does not go above row 0.
        if (shift > 0) {
            --shift;
            if (rows[rows.length - 1] + shift > this.records.length - 1) {
                shift = this.records.length - 1 - rows[rows.length - 1];
            }
        } else if (rows[0] + shift < 0) {
            shift += -1 * (rows[0] + shift);
        }

        SortableRecord[] reordered = this.createRecordArray(this.records.length);

        for(int index = 0; index < rows.length; ++index) {
            // The moved records go to their shifted slots first. Their old slots in records are
            // set to null so the fill loop below skips them.
            reordered[rows[index] + shift] = this.records[rows[index]];
            this.records[rows[index]] = null;
        }

        // fill the free slots with the remaining records in their previous order
        int target = 0;
        int source = 0;
        while (true) {
            if (reordered[target] == null && this.records[source] != null) {
                reordered[target] = this.records[source];
                ++target;
                ++source;
                if (reordered.length > target && this.records.length > source) {
                    continue;
                }
            } else if (reordered[target] == null && this.records[source] == null) {
                ++source;
                if (this.records.length > source) {
                    continue;
                }
            } else if (reordered[target] != null && this.records[source] == null) {
                ++source;
                ++target;
                if (reordered.length > target && this.records.length > source) {
                    continue;
                }
            } else {
                if (reordered[target] == null || this.records[source] == null) {
                    continue;
                }
                ++target;
                if (reordered.length > target) {
                    continue;
                }
            }
            break;
        }

        this.records = reordered;
        Object[][] newValues = new Object[this.records.length][];
        long[][][] newTimestamps = new long[this.records.length][][];
        int[][][] newChangeFlags = new int[this.records.length][][];
        long[] newFetchTimes = new long[this.records.length];
        HashMap newCacheMap = new HashMap(this.records.length);

        for(int row = 0; row < this.records.length; ++row) {
            // As in sortRecords, each row's cached values, change history and fetch time follow
            // its record by idZlecenia, and only the cacheMap keys are carried over.
            Integer oldIndex = (Integer)oldIndexes.get(this.records[row].idZlecenia);
            if (oldIndex != null) {
                if (this.cacheMap.containsKey(oldIndex)) {
                    newCacheMap.put(row, (Object)null);
                }

                int previousRow = oldIndex;
                newValues[row] = this.cachedValues[previousRow];
                newTimestamps[row] = this.timestamps[previousRow];
                newChangeFlags[row] = this.changeFlags[previousRow];
                newFetchTimes[row] = this.fetchTimes[previousRow];
            }
        }

        this.cacheMap = newCacheMap;
        this.cachedValues = newValues;
        this.timestamps = newTimestamps;
        this.changeFlags = newChangeFlags;
        this.fetchTimes = newFetchTimes;
        this.selectedRow = -1;
        this.fireTableDataChanged();
        this.loadMarker.setTime(System.currentTimeMillis());

        // Returns the new row of each moved record, which is its old row plus the final shift. In
        // the example above that is {2,3}.
        int[] movedRows = new int[rows.length];
        for(int index = 0; index < rows.length; ++index) {
            movedRows[index] = rows[index] + shift;
        }

        return movedRows;
    }
}
