/*
 * Presents the in-memory database's alert store as a four-column Swing table: each row index maps
 * straight to an alert in dataSource.alertStore, and the columns show the instrument key chosen by
 * the sort mode, the alert time, a type label and the message. getValueAt caches the last fetched
 * alert and its highlight flag against selectedRow, so cells of one row share a single store
 * lookup. onItems sorts a batch of change events into one of three refresh tasks and runs it on
 * the Swing thread with invokeAndWait. Level, subscription and name lookups do nothing, because
 * the table has one level and no per-name columns.
 */
package pl.telleza.epromak.professional.client.gui;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.memdb.Alert;
import pl.telleza.epromak.professional.common.memdb.AlertEvent;
import pl.telleza.epromak.professional.common.memdb.CacheEvent;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;

public class TableModelAlerts extends QuotesTableModel {
    /**
     * Read back through isAutoScrollToLatest. Switching it on also fires a row change event.
     */
    boolean autoScrollToLatest = false;
    /**
     * Set to true by getValueAt whenever a rendered row is still inside the highlight window.
     * Nothing in this class resets it.
     */
    boolean alertRowPresent = false;

    private String singleTypeLabel;
    private String multiTypeLabel;
    /**
     * currentRowAlerting and currentRecord are a one-row cache for getValueAt, valid for the row
     * index stored in selectedRow.
     */
    private boolean currentRowAlerting = false;
    private Alert currentRecord = null;

    public TableModelAlerts(MemDatabase dataSource, NameLookupMode sortMode, boolean cacheEnabled, String[] securityList) {
        super(dataSource, securityList, null, sortMode, new RecordEventSpec[] {
            new RecordEventSpec(CacheEvent.class)
        }, cacheEnabled, 1, null, null, TableKind.ALERTY_TABLE);
        // The labels are read before refreshRows and fireTableDataChanged, so any cell rendered
        // because of that event already finds them set. updateMarker then holds the construction
        // time, which onItems compares with cacheExpiry.
        singleTypeLabel = I18n.getMessage("TableModelAlerts.singleType");
        multiTypeLabel = I18n.getMessage("TableModelAlerts.multiType");
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

    @Override
    public String getRowKey(int rowIndex) {
        // Returns null when the store has no alert at that index.
        Alert record = dataSource.alertStore.getAlert(rowIndex);
        if (record == null)
            return null;
        return record.pseudoIsin;
    }

    @Override
    public String[] getRowLabels(int rowIndex) {
        return null;
    }

    @Override
    protected String keyOf(ChangeEvent2 event) {
        return null;
    }

    @Override
    public int getRowCount() {
        // The count comes live from the store and no copy is held, so the row count follows the
        // store.
        return dataSource.alertStore.alertCount();
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Indices 0 to 3 match getColumnCount and the switch in getValueAt; any other index yields
        // "ERROR".
        switch (columnIndex) {
            case 0: 
                return I18n.getMessage("TableModelAlerts.paper");
            case 1: 
                return I18n.getMessage("TableModelAlerts.time");
            case 2: 
                return I18n.getMessage("TableModelAlerts.type");
            case 3: 
                return I18n.getMessage("TableModelAlerts.generatedMsg");
        }
        return "ERROR";
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    // An alert row is highlighted while it is younger than the refresh interval.
    @Override
    protected boolean isCacheValid(int rowIndex) {
        // With caching off no row is ever highlighted. With an expiry of 5000 ms, an alert stamped
        // 3000 ms ago gives 3000 < 5000, which is true; one stamped 6000 ms ago gives false. A
        // missing alert also gives false.
        if (!cacheEnabled) {
            return false;
        }
        boolean result = false;
        Alert item = dataSource.alertStore.getAlert(rowIndex);
        if (item != null) {
            result = System.currentTimeMillis() - item.timestamp < cacheExpiry.getValue();
        }
        return result;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object columnValue = null;
        Alert record;
        // Fetches again when another row is requested or nothing is cached. A row whose alert is
        // missing leaves currentRecord null, so every cell of that row fetches again.
        if (selectedRow != rowIndex || currentRecord == null) {
            currentRecord = dataSource.alertStore.getAlert(rowIndex);
            currentRowAlerting = isCacheValid(rowIndex);
            selectedRow = rowIndex;
        }
        record = currentRecord;
        switch (columnIndex) {
            case 0: 
                if (record == null) {
                    columnValue = null;
                } else {
                    // Column 0 delegates to getSortKey, so the identifier shown follows the
                    // current sort mode.
                    columnValue = getSortKey(rowIndex);
                }
                break;
            case 1: 
                if (record == null) {
                    columnValue = null;
                } else {
                    columnValue = new CalendarTime(record.time);
                }
                break;
            case 2: 
                if (record == null) {
                    columnValue = null;
                } else {
                    columnValue = record.multiType ? singleTypeLabel : multiTypeLabel;
                }
                break;
            case 3: 
                if (record == null) {
                    columnValue = null;
                } else {
                    columnValue = record.message;
                }
                break;
            default: 
                columnValue = "ERROR";
        }
        // Each cell carries the alert's single timestamp, or no timestamps when the alert is
        // missing.
        long[] cellTimestamps = null;
        if (record != null) {
            cellTimestamps = new long[] { record.timestamp };
        }
        // The offset is always 0. The highlight flag is the one cached for the row, not one worked
        // out per cell.
        CellValue cell = new CellValue(columnValue, cellTimestamps, new int[] { 0 }, currentRowAlerting);
        if (currentRowAlerting) {
            alertRowPresent = true;
        }
        return cell;
    }

    @Override
    public void setLevel(int level) {
    }

    @Override
    public int getLevel(int level) {
        return 1;
    }

    @Override
    public void setLevelAt(int level, int row) {
    }

    @Override
    public void setSubscriptionsAndSources(String[] v, String[] st) {
    }

    @Override
    public void onItems(ChangeEvent2[] events) {
        // The scan stops at the first event that matches either test. For example, if an
        // AlertEvent comes before a primary-rule event in the array, the lighter AlertsRefreshTask
        // runs. If nothing matches, a pending refresh runs only when caching is on and
        // updateMarker is older than cacheExpiry. In every branch, waitForEvents comes first and
        // invokeAndWait blocks this thread until the task has run. An interrupt or an exception
        // from the task drops that refresh, and the method returns normally.
        int idx;
        boolean recordChanges = false;
        boolean rowsChanges = false;
        for (idx = 0; idx < events.length; ++idx) {
            ChangeEvent2 event = events[idx];
            if (matchesPrimaryRule(event)) {
                recordChanges = true;
                break;
            }
            // The test compares exact classes, so a subclass of AlertEvent does not count as a row
            // change.
            if (AlertEvent.class == event.getClass()) {
                rowsChanges = true;
                break;
            }
        }
        if (recordChanges) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new TableRefreshTask(this));
            }
            catch (InterruptedException i) {
            }
            catch (InvocationTargetException t) {
            }
        } else if (rowsChanges) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new AlertsRefreshTask(this));
            }
            catch (InterruptedException i) {
            }
            catch (InvocationTargetException t) {
            }
        } else if (cacheEnabled && System.currentTimeMillis() - updateMarker.getTime() > cacheExpiry.getValue()) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new AlertsPendingRefreshTask(this));
            }
            catch (InterruptedException i) {
            }
            catch (InvocationTargetException t) {
            }
        }
    }

    @Override
    public int indexOfName(String name) {
        return -1;
    }

    @Override
    public int indexOfColumn(String column) {
        return -1;
    }

    @Override
    public StringPair[] getCellValues(String name) {
        return null;
    }

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    @Override
    protected String getSortKey(int rowIndex) {
        // Holding the dataSource lock keeps the alert lookup and the instrument lookup on one
        // consistent state. BY_NAME returns the instrument's marketCode and BY_TICKER its
        // exchangeCode. Any mode not listed returns null.
        synchronized (dataSource) {
            switch (getSortMode()) {
                case BY_NAME: {
                    return dataSource.getInstruments().getInstrument(dataSource.alertStore.getAlert(rowIndex).pseudoIsin).marketCode;
                }
                case BY_TICKER: {
                    return dataSource.getInstruments().getInstrument(dataSource.alertStore.getAlert(rowIndex).pseudoIsin).exchangeCode;
                }
                case BY_ISIN: {
                    return dataSource.alertStore.getAlert(rowIndex).isin;
                }
                case BY_PSEUDO_ISIN: {
                    return dataSource.alertStore.getAlert(rowIndex).pseudoIsin;
                }
            }
            return null;
        }
    }

    public boolean isAutoScrollToLatest() {
        return autoScrollToLatest;
    }

    public void setAutoScrollToLatest(boolean autoScrollToLatest) {
        this.autoScrollToLatest = autoScrollToLatest;
        if (autoScrollToLatest) {
            // Only enabling fires the event, with argument 2. Disabling just clears the flag.
            fireTableChanged(new RowChangeEvent(this, 2));
        }
    }
}
