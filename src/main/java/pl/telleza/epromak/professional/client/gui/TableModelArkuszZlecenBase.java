/*
 * Shows one side of a single instrument's order book as a five-column table of price levels:
 * position, price label, price decimal, volume and decoded timestamp. instrumentKey is the first
 * entry of the security list. updateRowKeys copies that instrument's levels into rows2 through the
 * subclass's extractRows, then schedules refreshTask2 on the Swing thread. onItems sorts incoming
 * events into a reset, a clear or a pending reset, and runs the matching task synchronously on the
 * Swing thread. The timestamp for each level is looked up in priceByKey under the price label
 * joined with the price decimal, and spanByRow supplies per-row offsets for columns 3 and 4.
 */
package pl.telleza.epromak.professional.client.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.InstrumentBook;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;

public abstract class TableModelArkuszZlecenBase extends QuotesTableModel {
    /**
     * Starts empty, so getRowCount is 0 until the first extraction.
     */
    protected BookEntry[] rows2 = new BookEntry[0];
    protected String instrumentKey;
    protected boolean hasPendingUpdates = false;
    /**
     * Maps a label-plus-decimal string to a Long timestamp read by getValueAt. A missing key shows
     * as 0.
     */
    Map priceByKey = new HashMap();
    /**
     * Filled by getValueAt when column 4 is rendered, under the same label-plus-decimal key as
     * priceByKey.
     */
    Map rowByKey = new HashMap();
    /**
     * Holds row indices, tested by isCellChanged2. A non-empty set with caching on triggers a
     * pending reset in onItems.
     */
    protected Set changedRowKeys = new HashSet();
    /**
     * Maps a row index to an int[2]: element 0 is the offset for column 3 and element 1 for column
     * 4. Arrays of any other length are ignored.
     */
    Map spanByRow = new HashMap();
    /**
     * One task instance is reused by every updateRowKeys call.
     */
    private final Runnable refreshTask2 = new OrderSheetCacheUpdater(this);
    private boolean currentRowChanged = false;
    private BookEntry currentRow = null;

    public TableModelArkuszZlecenBase(MemDatabase dataSource, String[] securityList, boolean cacheEnabled) {
        super(dataSource, securityList, new String[0], NameLookupMode.BY_PSEUDO_ISIN, null, cacheEnabled, 1, null, null, TableKind.ARKUSZ_ZLECEN_TABLE);
        // instrumentKey must be set before refreshRows, because updateRowKeys reads it. A null or
        // empty list leaves it null: the book lookup then uses a null key, and onItems never
        // resets or clears.
        if (securityList != null && securityList.length > 0) {
            instrumentKey = securityList[0];
        } else {
            instrumentKey = null;
        }
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

    public TableModelArkuszZlecenBase(MemDatabase dataSource, String[] securityList, String[] headerColumn, NameLookupMode sortMode, Object recordEventSpec, boolean cacheEnabled, int levelAt, HashMap cachedEvents, String[] currentEvents) {
        // headerColumn, sortMode and recordEventSpec are not forwarded; the super call passes
        // fixed values in their place and forwards only levelAt, cachedEvents and currentEvents.
        super(dataSource, securityList, new String[0], NameLookupMode.BY_PSEUDO_ISIN, null, cacheEnabled, levelAt, cachedEvents, currentEvents, TableKind.ARKUSZ_ZLECEN_TABLE);
        if (securityList != null && securityList.length > 0) {
            instrumentKey = securityList[0];
        } else {
            instrumentKey = null;
        }
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

    final void updateRowKeys() {
        InstrumentBook instrumentBook;
        // Lookup and extraction happen under one lock, and rows2 is replaced in a single
        // assignment. invokeLater returns without waiting for the refresh task.
        synchronized (dataSource) {
            instrumentBook = dataSource.getPriceLevels().getBook(instrumentKey);
            if (instrumentBook != null) {
                rows2 = extractRows(instrumentBook);
            } else {
                rows2 = new BookEntry[0];
            }
        }
        SwingUtilities.invokeLater(refreshTask2);
    }

    protected abstract BookEntry[] extractRows(InstrumentBook book);

    @Override
    protected void refreshRows() {
        // The superclass refresh runs first; the book rows are rebuilt afterwards.
        super.refreshRows();
        updateRowKeys();
    }

    public String getInstrumentKey(int rowIndex) {
        // Every row shares the one instrument key, whatever rowIndex is.
        return instrumentKey;
    }

    @Override
    public String getRowKey(int rowIndex) {
        return getInstrumentKey(rowIndex);
    }

    @Override
    public String[] getRowLabels(int rowIndex) {
        return null;
    }

    @Override
    protected boolean matchesPrimaryRule(ChangeEvent2 event) {
        if (instrumentKey == null) {
            return false;
        }
        if (event instanceof StatusNotification) {
            StatusNotification statusNotification = (StatusNotification)event;
            // True only when bit 0x08 or 0x10 of type is set. For example, type 0x18 gives true
            // and type 0x03 gives false.
            if ((statusNotification.type & 0x18) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected String keyOf(ChangeEvent2 event) {
        if (event instanceof StatusNotification) {
            StatusNotification e = (StatusNotification)event;
            // A notification with no primaryKey is taken to concern the tracked instrument.
            // Otherwise the key is returned only when bit 1 or 2 of type is set; in all other
            // cases the result is null and the event is ignored.
            if (e.primaryKey == null) {
                return instrumentKey;
            }
            if ((e.type & 1) != 0 || (e.type & 2) != 0) {
                return (String) e.primaryKey;
            }
        }
        return null;
    }

    @Override
    public void onItems(ChangeEvent2[] events) {
        int idx;
        boolean resetRequired = false;
        boolean clearRequired = false;
        for (idx = 0; idx < events.length; ++idx) {
            ChangeEvent2 event = events[idx];
            if (matchesPrimaryRule(event)) {
                resetRequired = true;
                break;
            }
            // A clear is chosen when the event's key equals instrumentKey. The first event that
            // decides either way ends the scan, as a primary-rule match does.
            if (instrumentKey == null || !instrumentKey.equals(keyOf(event))) continue;
            clearRequired = true;
            break;
        }
        if (resetRequired) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new OrderSheetResetTask(this));
            }
            catch (InterruptedException e) {
            }
            catch (InvocationTargetException t) {
            }
        } else if (clearRequired) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new OrderSheetClearTask(this));
            }
            catch (InterruptedException e) {
            }
            catch (InvocationTargetException t) {
            }
        } else if (cacheEnabled && changedRowKeys.size() > 0) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new OrderSheetPendingResetTask(this));
            }
            catch (InterruptedException e) {
            }
            catch (InvocationTargetException t) {
            }
        }
    }

    @Override
    public int getRowCount() {
        if (rows2 == null) {
            return 0;
        }
        return rows2.length;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object columnValue = null;
        int extraOffset = 0;
        // The cached row and flag are reused whenever selectedRow equals rowIndex. selectedRow is
        // not updated here, and setSubscriptionsAndSources sets it to -1.
        if (selectedRow != rowIndex) {
            // rowIndex must be below rows2.length. The changed flag is computed from the column of
            // whichever cell of the row is asked first.
            currentRow = rows2[rowIndex];
            currentRowChanged = isCellChanged2(rowIndex, columnIndex);
        }
        if (currentRow == null) {
            return null;
        }
        switch (columnIndex) {
            case 0: {
                // Positions are 1-based, so row 0 shows 1.
                columnValue = new Integer(rowIndex + 1);
                break;
            }
            case 1: {
                columnValue = currentRow.getPriceLabel();
                break;
            }
            case 2: {
                columnValue = currentRow.getPriceDecimal();
                break;
            }
            case 3: {
                columnValue = currentRow.getVolume();
                // An offset is taken only from a two-element array; otherwise it stays 0.
                int[] extraIdx = (int[])spanByRow.get(rowIndex);
                if (extraIdx == null || extraIdx.length != 2) break;
                extraOffset = extraIdx[0];
                break;
            }
            case 4: {
                int[] extraIdx;
                columnValue = currentRow.decodeTimestamp();
                extraIdx = (int[])spanByRow.get(rowIndex);
                // Registers the entry under its label-plus-decimal key each time column 4 is
                // rendered.
                rowByKey.put(currentRow.getPriceLabel() + currentRow.getPriceDecimal(), currentRow);
                if (extraIdx == null || extraIdx.length != 2) break;
                extraOffset = extraIdx[1];
                break;
            }
        }
        if (currentRowChanged) {
            hasPendingUpdates = true;
        }
        // The key is built by string concatenation. For example, a label "A" with a decimal that
        // prints as "12.5" gives "A12.5".
        Long timestamp = (Long)priceByKey.get(currentRow.getPriceLabel() + currentRow.getPriceDecimal());
        // The timestamp array always has one element, 0 when priceByKey has no entry for the
        // level.
        return new CellValue(columnValue, currentRow == null ? null : new long[] { timestamp != null ? timestamp : 0L }, new int[] { extraOffset }, currentRowChanged);
    }

    protected boolean isCellChanged2(int rowIndex, int columnIndex) {
        // With caching off, every real column (indices below 5) reports unchanged. Otherwise the
        // answer is whether the row index is in changedRowKeys.
        if (!cacheEnabled && columnIndex < 5) {
            return false;
        }
        return changedRowKeys.contains(rowIndex);
    }

    @Override
    public void setSubscriptionsAndSources(String[] v, String[] st) {
        // v must have at least one element. Setting selectedRow to -1 makes the next getValueAt
        // fetch its row again, and the rows are rebuilt before the superclass call.
        instrumentKey = v[0];
        hasPendingUpdates = false;
        selectedRow = -1;
        refreshRows();
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
        super.setSubscriptionsAndSources(v, st);
    }

    @Override
    public void setSortMode(NameLookupMode sortMode) {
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
    public int indexOfColumn(String name) {
        return -1;
    }

    @Override
    public boolean hasVariableRowHeights() {
        return false;
    }

    @Override
    protected String getSortKey(int rowIndex) {
        // The key is always built from the first descriptor in rows, whatever rowIndex is. The
        // three named modes differ only in the first argument passed to buildName, and any other
        // mode returns pseudoIsin.
        SecurityDescriptor sinfo = rows[0];
        if (sortMode == NameLookupMode.BY_NAME) {
            return SecurityNameFactory.buildName(sinfo.longName, sinfo.name, sinfo.pseudoIsin, sinfo.isin, sinfo.market, sinfo.ticker);
        }
        if (sortMode == NameLookupMode.BY_TICKER) {
            return SecurityNameFactory.buildName(sinfo.shortName, sinfo.name, sinfo.pseudoIsin, sinfo.isin, sinfo.market, sinfo.ticker);
        }
        if (sortMode == NameLookupMode.BY_ISIN) {
            return SecurityNameFactory.buildName(sinfo.name, sinfo.name, sinfo.pseudoIsin, sinfo.isin, sinfo.market, sinfo.ticker);
        }
        return sinfo.pseudoIsin;
    }
}
