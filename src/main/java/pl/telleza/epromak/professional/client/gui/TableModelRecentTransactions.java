package pl.telleza.epromak.professional.client.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.memdb.CacheEvent;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteChangedEvent;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.Transaction;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionListEvent;

/**
 * Table model for the list of recent transactions.
 */
public class TableModelRecentTransactions extends QuotesTableModel {

    /**
     * Transactions currently shown. While this is null, 100 rows are reported and every cell is
     * empty.
     */
    private Transaction[] items = null;
    /**
     * Tracked symbols. When the list is empty, all recent transactions are shown instead.
     */
    private List symbols = new ArrayList();
    /**
     * Transactions of the tracked symbols, ordered by TransactionComparator and capped at 100 by
     * evicting the last element. It stays null until buildTransactionArray runs.
     */
    private TreeSet transactionsSorted;
    /**
     * Quote of the row last read by getValueAt. secInfo is filled only when no quote exists.
     */
    private QuoteData info = null;
    private Quote2 secInfo = null;
    /**
     * Highlight state of that row, reused for every column of the same row.
     */
    private boolean dataHighlighted = false;

    /**
     * Constructor.
     *
     * @param db            the referenced market data store
     * @param sortMode      the sorting mode
     * @param savedSorting  the saved column order, also the initial list of tracked symbols
     * @param columnNames   the saved row order
     */
    public TableModelRecentTransactions(MemDatabase db,
                                        NameLookupMode sortMode,
                                        boolean savedAutosave,
                                        String[] savedSorting,
                                        String[] columnNames) {
        // The saved column order serves as the column names and also seeds the tracked symbols.
        // The table subscribes to cache, quote-change and transaction events.
        super(db,
                savedSorting,
                columnNames,
                sortMode,
                new RecordEventSpec[]{
                        new RecordEventSpec(CacheEvent.class),
                        new RecordEventSpec(QuoteChangedEvent.class,
                                29),
                        new RecordEventSpec(TransactionEvent.class,
                                29)
                },
                savedAutosave,
                1,
                null,
                null,
                TableKind.ZEST_NAJNOW_TRANSAKCJI
        );
        updateMarker.setTime(System.currentTimeMillis());
        // A null saved list leaves tracking empty, so all transactions are shown.
        if (savedSorting != null) {
            symbols.addAll(Arrays.asList(savedSorting));
        }
    }

    /*
     * Updates the list of tracked symbols and the table content.
     */
    public void updateRowKeys() {
        // Reloads all transactions and then reapplies the tracked symbols. setSubscriptionsAndSources
        // replaces items again, with either the full list or the per-symbol set.
        refreshRows();
        fireTableDataChanged();
        setSubscriptionsAndSources((String[]) symbols.toArray(new String[symbols.size()]), getSourceNames());
    }

    /**
     * Reloads the recent transactions.
     */
    @Override
    protected void refreshRows() {
        super.refreshRows();
        items = MarketAccess.getRecentTransactions().getTransactions();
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
     * Gets the number of rows= size of the transaction list.
     */
    @Override
    public int getRowCount() {
        // 100 placeholder rows are reported before the first load.
        if (items == null) {
            return 100;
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
                return I18n.getMessage("TableModelRecentTransactions.paper");
            case 1:
                return I18n.getMessage("TableModelRecentTransactions.time");
            case 2:
                return I18n.getMessage("TableModelRecentTransactions.rate");
            case 3:
                return I18n.getMessage("TableModelRecentTransactions.change");
            case 4:
                return I18n.getMessage("TableModelRecentTransactions.vol");
            case 5:
                return I18n.getMessage("TableModelRecentTransactions.obrot");
            default:
                return "ERROR";
        }
    }

    /**
     * Gets the number of columns.
     */
    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Finds the index of the record for the symbol of the transaction in the given row, or -1.
     */
    private int findRowRecordIndex(int row) {
        // Returns -1 when the row, its transaction or its symbol is missing, when the symbol has
        // no index, or when the index is past rows.
        if (items != null && row >= 0 && row < items.length && items[row] != null && items[row].isin != null) {
            Integer index = (Integer) rowIndex.get(items[row].isin);
            if (index == null) {
                return -1;
            }
            if (index < rows.length) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Gets the value of the primary line sorting key (symbol) for the given line.
     */
    @Override
    protected String getSortKey(int row) {
        return super.getSortKey(findRowRecordIndex(row));
    }

    /**
     * Returns the value of the symbol cell in the given row.
     */
    @Override
    public String getRowKey(int row) {
        if (items != null && row >= 0 && row < items.length && items[row] != null && items[row].isin != null) {
            return items[row].isin;
        } else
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
     * Checks whether the transaction in the given row is newer than the refresh interval.
     */
    @Override
    protected boolean isCacheValid(int row) {
        // With caching off, no cell is highlighted.
        if (!cacheEnabled)
            return false;
        boolean valid = false;
        Transaction t = null;
        if (items != null) {
            t = items[row];
        }
        if (t != null) {
            // Example: with a 5000 ms interval, a transaction stamped 3000 ms ago is highlighted
            // and one stamped 6000 ms ago is not.
            valid = (System.currentTimeMillis() - t.createdAt) < cacheExpiry.getValue();
        }
        return valid;
    }

    /**
     * Returns values of the specified cell.
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Calls for further columns of the same row reuse info, secInfo and the highlight flag.
        // They are reloaded when the row changes or when neither was found.
        if (selectedRow != row || (info == null && secInfo == null)) {
            int i = findRowRecordIndex(row);
            if (i >= 0) {
                QuoteKey key = new QuoteKey(rows[i].pseudoIsin, MarketAccess.getCurrentDate());
                // The security record is fetched only as a fallback when there is no quote for the
                // current date. The percent change uses whichever of the two is set.
                info = MarketAccess.getQuoteStore().getQuote(key);
                if (info == null) {
                    SecurityKey secKey = new SecurityKey(rows[i].pseudoIsin, MarketAccess.getCurrentDate());
                    secInfo = MarketAccess.getSecurityStore().getQuote(secKey);
                } else {
                    secInfo = null;
                }
            } else {
                info = null;
                secInfo = null;
            }
            dataHighlighted = isCacheValid(row);
            selectedRow = row;
        }

        Object o = null;
        Transaction t = null;
        if (items != null) {
            t = items[row];
        }
        if (column == 0) {
            if (t != null)
                o = getSortKey(row);
        } else {
            switch (column) {
                case 1: // time
                    if (t != null)
                        o = new CalendarTime(t.time);
                    break;
                case 2: // price
                    if (t != null) {
                        o = new Double(t.price);
                    }
                    break;
                case 3: // change %
                    if (t != null) {
                        o = getChangePercentFrom(t.price, info, secInfo);
                    }
                    break;
                case 4: // volume
                    if (t != null) {
                        o = new Long(t.volume);
                    }
                    break;
                case 5: // turnover
                    if (t != null) {
                        o = new Double(t.percent);
                    }
                    break;
                default:
                    o = "ERROR";
            }
        }

        // set cell data
        long[] timestamps = null;
        // Each cell carries its transaction's timestamp as its only timestamp, and empty rows pass
        // null. The change flags are always {0}.
        if (t != null) {
            timestamps = new long[1];
            timestamps[0] = t.createdAt;
        }
        return new CellValue(
                o,
                timestamps,
                new int[]{0},
                dataHighlighted);
    }

    /**
     * Processes the received events.
     */
    @Override
    public void onItems(ChangeEvent2[] events) {
        // The first deciding event ends the scan. A primary-rule match means a full reset. A
        // TransactionListEvent resolves the transactions immediately.
        boolean cacheReset = false;
        Transaction[] trReset = null;
        for (int i = 0; i < events.length; ++i) {
            if (matchesPrimaryRule(events[i])) {
                cacheReset = true;
                break;
            } else if (events[i] instanceof TransactionListEvent) {
                trReset = resolveTransactions();
                break;
            }
        }

        // Precedence: full reset, then tracked symbols, then a list update, then a periodic reset
        // once the refresh interval has passed.
        if (cacheReset) {
            try {
                // invokeAndWait blocks this thread until the Swing task finishes. Interruption and
                // failures in the task are swallowed.
                waitForEvents();
                SwingUtilities.invokeAndWait(new RecentTransactionsRefreshTask(this));
            } catch (InterruptedException | InvocationTargetException e) {
            }
        } else if (symbols.size() > 0) {
            // An empty sorted set is rebuilt from the tracked symbols before it is shown.
            if (transactionsSorted == null || transactionsSorted.size() == 0) {
                setSymbols(symbols);
            }
            // The sorted set is shown even after a TransactionListEvent. resolveTransactions
            // returns null while symbols are tracked, after merging into this set.
            setTransactions((Transaction[]) transactionsSorted.toArray(new Transaction[transactionsSorted.size()]));
        } else if (trReset != null) {
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new RecentTransactionsUpdateTask(this, trReset));
            } catch (InterruptedException | InvocationTargetException e) {
            }
        } else if (cacheEnabled && System.currentTimeMillis() - updateMarker.getTime() > cacheExpiry.getValue()) {
            // reset once the refresh interval has passed
            try {
                waitForEvents();
                SwingUtilities.invokeAndWait(new RecentTransactionsResetTask(this));
            } catch (InterruptedException | InvocationTargetException e) {
            }
        }
    }

    /**
     * Method updating cached arrays
     */
    private Transaction[] resolveTransactions() {
        Transaction[] items = null;
        Transaction[] list = getAllTransactions();
        // The full list is returned only when no symbols are tracked. Otherwise newer transactions
        // are merged into the set and null is returned, so onItems does not show the unfiltered
        // list.
        if (symbols.size() == 0) {
            items = list;
        } else if (transactionsSorted != null && transactionsSorted.size() > 0 && list.length > 0) {
            addTransactions(list);
        }
        return items;
    }

    /**
     * Fetches all recent transactions.
     */
    private Transaction[] getAllTransactions() {
        return MarketAccess.getRecentTransactions().getTransactions();
    }

    /**
     * Method updating cached arrays
     */
    private void addTransactions(Transaction[] ttt) {
        for (Transaction transaction : ttt) {
            // The set is copied on every pass, so element 0 includes transactions added earlier in
            // this loop.
            Transaction[] transactionsTemp = (Transaction[]) transactionsSorted.toArray(new Transaction[transactionsSorted.size()]);
            if (transaction != null) {
                // The loop stops at the first transaction older than the set's first element and
                // does not examine the rest. ttt must run from newest to oldest, or new
                // transactions are skipped.
                if (transaction.createdAt < transactionsTemp[0].createdAt) {
                    // old record. no need to check it and next records. we have the end of new portion of transactions
                    break;
                } else {
                    addTransaction(transaction);
                }
            }
        }
    }

    /**
     * Adds a transaction of a tracked symbol, keeping at most 100 records.
     */
    private void addTransaction(Transaction t) {
        // Transactions of untracked symbols are dropped.
        if (isKnownName(t.isin)) {
            transactionsSorted.add(t);
            // Keeps the first 100 in comparator order. A transaction the comparator finds equal to
            // an existing one is not added twice.
            if (transactionsSorted.size() > 100) {
                transactionsSorted.remove(transactionsSorted.last());
            }
        }
    }

    /**
     * Checks whether the symbol is tracked.
     */
    private boolean isKnownName(String trName) {
        // Elements of symbols must be non-null Strings.
        for (String knownTrName : (List<String>) symbols) {
            if (knownTrName.equals(trName))
                return true;
        }
        return false;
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
        return 1;
    }

    /**
     * Not supported.
     */
    @Override
    public void setLevelAt(int row, int level) {
    }

    /**
     * Method updating the column info
     */
    @Override
    public void setSubscriptionsAndSources(String[] columnNames, String[] rowAttr) {
        // When both arrays are null or empty, the superclass receives null as the row attributes.
        if (isNullOrEmpty(columnNames)
                && isNullOrEmpty(rowAttr)) {
            rowAttr = null;
        }
        super.setSubscriptionsAndSources(columnNames, rowAttr);
        // If both are empty, tracking stops and all recent transactions are shown. Otherwise the
        // tracked symbols are rebuilt from the superclass's column names.
        if (isNullOrEmpty(columnNames) && isNullOrEmpty(rowAttr)) {
            touchAll();
        } else {
            LinkedHashMap sourceMap = collectColumnNames(true);
            setSymbols(new ArrayList(sourceMap.keySet()));
        }
    }

    /**
     * Returns true if the given list is null or empty.
     */
    private boolean isNullOrEmpty(String[] names) {
        if (names != null && names.length > 0) {
            return false;
        }
        return true;
    }

    /**
     * Not supported.
     */
    @Override
    public int indexOfColumn(String fieldName) {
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
     * Returns no column names while no symbols are tracked.
     */
    @Override
    public String[] getSubscriptions() {
        // Returns null rather than an empty array while all transactions are shown.
        if (symbols.size() == 0) {
            return null;
        } else {
            return super.getSubscriptions();
        }
    }

    /**
     * Returns the list of tracked symbols.
     */
    public List rebuildIndex() {
        // Returns the live list, so changes made by the caller alter tracking.
        return symbols;
    }

    /**
     * Method setting the symbols property with refresh the table.
     */
    public void setSymbols(List symbols) {
        // The list is kept by reference. touchAll later clears it in place, which also empties the
        // caller's list.
        this.symbols = symbols;
        setTransactions(buildTransactionArray(symbols));
    }

    /**
     * Builds the sorted set of recent transactions of the given symbols.
     */
    private Transaction[] buildTransactionArray(List symbols) {
        // A fresh set replaces the previous one, so later merges start from these symbols only.
        transactionsSorted = new TreeSet(new TransactionComparator(this));
        for (String actSymbol : (List<String>) symbols) {
            collectSymbolTransactions(actSymbol, transactionsSorted);
        }
        return (Transaction[]) transactionsSorted.toArray(new Transaction[transactionsSorted.size()]);
    }

    /**
     * Adds the latest transactions of a symbol to the set, keeping at most 100 records.
     */
    private void collectSymbolTransactions(String symbol, TreeSet sorted) {
        // Up to 100 entries are read per symbol, and the combined set is trimmed to 100. Example:
        // 3 symbols with 100 entries each give 300 additions, but at most 100 are kept.
        for (TransactionEntry actTransaction : MarketAccess.getTransactionStore().find(symbol, MarketAccess.getCurrentDate()).lastEntries(100)) {
            sorted.add(new Transaction(symbol, MarketAccess.getCurrentDate(), actTransaction.number,
                    actTransaction.time,
                    actTransaction.price,
                    actTransaction.volume,
                    actTransaction.turnover
            ));
            if (sorted.size() > 100) {
                sorted.remove(sorted.last());
            }
        }
    }

    /**
     * Shows the given transactions in the table.
     */
    void setTransactions(Transaction[] transactionsTemp) {
        // Resetting selectedRow makes the next getValueAt reload the quote data instead of reusing
        // data from a stale row.
        selectedRow = -1;
        this.items = transactionsTemp;
        fireTableDataChanged();
        updateMarker.setTime(System.currentTimeMillis());
    }

    /**
     * Stops tracking symbols and shows all recent transactions.
     */
    public void touchAll() {
        // Clears the tracked list in place before showing all transactions.
        symbols.clear();
        setTransactions(getAllTransactions());
    }

}
