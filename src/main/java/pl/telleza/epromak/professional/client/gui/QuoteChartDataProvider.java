/*
 * Feeds a chart panel with daily and intraday price series, translates between chart symbols and
 * instrument codes, stores chart preferences and studies, and forwards buy and sell buttons,
 * backed by the in-memory database and a historical data client. Symbol maps are filled lazily by
 * loadSymbols whenever cacheStale is set, and are filled and read under syncLock. Each data
 * request returns a header line, an optional all-zero row, fetched history lines, today's data
 * from the database and a precision marker. Database change events and expiry callbacks mark
 * caches stale or flag an instrument for reload, then ask the attached panel to query again.
 */
package pl.telleza.epromak.professional.client.gui;

import com.solsario.fncharts.ChartPanel;
import com.solsario.fncharts.IntradayDataRecord;
import com.solsario.fncharts.SetDecimalPrecisionDisplay;
import com.solsario.fncharts.SimpleDate;
import com.solsario.fncharts.SimpleDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.ColumnSettings;
import pl.telleza.epromak.professional.common.Candle;
import pl.telleza.epromak.professional.common.ExpiredEntryException;
import pl.telleza.epromak.professional.common.ExpiryListener;
import pl.telleza.epromak.professional.common.HistoricalDataClient;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.NameFormatter;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StringEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.TransactionEvent;
import pl.telleza.epromak.professional.common.memdb.TransactionKey;
import pl.telleza.epromak.professional.util.Logf;

public class QuoteChartDataProvider implements ChartController {

    /**
     * AccountChangeListener in this package assigns this field directly when the watched property
     * changes.
     */
    MemDatabase state;
    /**
     * Chooses which map formatValue tries first: BY_NAME tries symbolsByName, every other mode
     * tries symbolsByCode first.
     */
    private final NameLookupMode idType;

    /**
     * Keys are the exchange-code display name and the upper-cased instrument code, values the
     * instrument code; only loadSymbols writes it and nothing removes entries.
     */
    private final Map symbolsByCode = new HashMap();
    /**
     * Display name built from the upper-cased market code, mapped to the instrument code.
     */
    private final Map symbolsByName = new HashMap();
    /**
     * Instrument code to display name, read by formatName to turn codes back into chart labels.
     */
    private final Map displayNames = new HashMap();
    private volatile ChartPanel chartPanel;

    /**
     * Instrument code to the CacheClearListener registered for it with the data source, so each
     * code is registered once; refresh empties it.
     */
    private final Map cacheListeners = new HashMap();
    /**
     * Synchronized because CacheClearListener writes it from the data source's expiry callback;
     * TRUE means the next daily request for that code must reload.
     */
    final Map cacheClearFlags = Collections.synchronizedMap(new HashMap());

    /**
     * Used as a set of instrument codes, every value is null; transaction events for these codes
     * refresh the chart.
     */
    private final Map selectedSymbols = new HashMap();
    private final Object syncLock = new Object();
    /**
     * Starts true so the first request builds the symbol maps; a StringEvent sets it again.
     */
    private final AtomicBoolean cacheStale = new AtomicBoolean(true);

    /**
     * Key for preferences, studies, the chart frame lookup and the columns saver.
     */
    private final long chartId;
    /**
     * Intraday history is fetched only for 1, 4 and 5; the columns saver is used only for 0, 4 and
     * 5.
     */
    private final int timeframe;

    /**
     * Instrument code to TRUE once the all-zero row has been sent; a missing entry means the next
     * request sends the full series with that row.
     */
    private final java.util.Map headerSent = Collections.synchronizedMap(new HashMap());
    private final HistoricalDataClient dataSource;

    static Logf logger = new Logf(QuoteChartDataProvider.class);

    /**
     * state and idType must be non-null and dataSource must be a HistoricalDataClient or the cast
     * throws. Registers this as a database listener for onItems and an AccountChangeListener on
     * the "ZmianaRachunku" property.
     */
    public QuoteChartDataProvider(long chartId, MemDatabase state, HistoricalDataSource dataSource, NameLookupMode idType, int timeframe) {
        if (state == null) {
            throw new NullPointerException("state");
        }
        if (idType == null) {
            throw new NullPointerException("idType");
        }
        this.state = state;
        this.idType = idType;
        this.timeframe = timeframe;
        this.chartId = chartId;
        this.dataSource = (HistoricalDataClient) dataSource;
        this.state.addListener(this);
        WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("ZmianaRachunku", new AccountChangeListener(this));
    }

    /**
     * Returns null for an unknown symbol or when there is nothing new. Otherwise the rows are:
     * header, the all-zero row if headerSent lacks the code, fetched history lines, today's candle
     * from findQuote when it has a close, and a SetDecimalPrecisionDisplay(2) marker.
     */
    @Override
    public Object[] getDailyData(String symbol, SimpleDate min, SimpleDate max) {
        if (cacheStale.get()) {
            loadSymbols();
        }

        String instrumentCode = null;
        // formatValue takes syncLock again, which works because Java monitors are reentrant;
        // recording the code as selected lets its transaction events refresh the chart.
        synchronized (syncLock) {
            instrumentCode = formatValue(symbol);
            if (instrumentCode != null) {
                selectedSymbols.put(instrumentCode, null);
            }
        }
        if (instrumentCode == null) {
            return null;
        }

        // Registers one expiry listener per instrument code, on the first request for that code.
        ExpiryListener lst = (ExpiryListener) cacheListeners.get(instrumentCode);
        if (lst == null) {
            CacheClearListener l = new CacheClearListener(this);
            dataSource.registerListener(instrumentCode, l);
            cacheListeners.put(instrumentCode, l);
        }

        // True on the first request for this code or after onItems cleared headerSent.
        boolean writeHeader = headerSent.get(instrumentCode) == null;
        List businessPeriod = null;
        boolean clearCache = false;
        if (dataSource != null) {
            if (dataSource.isReady()) {
                DateTime minDate = null;
                // While the header is unsent minDate stays null so the full history is asked for;
                // afterwards only rows from the chart's min date on.
                if (min != null && !writeHeader) {
                    minDate = new DateTime(min.getYear(), min.getMonth(), min.getDay());
                }
                Boolean clearCacheFl = (Boolean) cacheClearFlags.get(instrumentCode);
                if (clearCacheFl == null) {
                    clearCacheFl = Boolean.FALSE;
                }
                if (!clearCacheFl) {
                    // An ExpiredEntryException is ignored and leaves businessPeriod null, so only
                    // today's candle can follow.
                    try {
                        // The first argument is 1 on this daily path and 0 on the intraday path.
                        businessPeriod = dataSource.fetchHistory((byte) 1, instrumentCode, state.getSessionDay(), minDate);
                        if (businessPeriod == null || businessPeriod.isEmpty()) {
                            // An empty full fetch means nothing to chart; an empty incremental
                            // fetch still goes on to today's candle.
                            if (minDate == null) {
                                return null;
                            }

                        }
                    } catch (ExpiredEntryException ex) {
                    }
                }
                // A flagged instrument skips the fetch: the reply is header, all-zero row and
                // marker without today's candle, and the flag is reset to FALSE so later requests
                // fetch normally again.
                if (clearCacheFl) {
                    logger.info("Clearing cache for 1 " + instrumentCode + " " + this.hashCode());
                    businessPeriod = null;
                    writeHeader = true;
                    clearCacheFl = null;
                    cacheClearFlags.put(instrumentCode, Boolean.FALSE);
                    clearCache = true;
                }
            }
        }
        int capacity = businessPeriod == null ? 0 : businessPeriod.size();
        Candle lastPrice = this.findQuote(instrumentCode);
        Object[] result;
        // Example: header already sent, 10 history lines and a candle with a close give 1 + 10 + 1
        // + 1 = 13 slots for header, lines, candle and marker.
        if (writeHeader) {
            if (lastPrice == null || !lastPrice.hasClose()) {
                result = new Object[1 + 1 + capacity + 1];
            } else {
                result = new Object[1 + 1 + capacity + 1 + 1];
            }
        } else {
            if (lastPrice == null || !lastPrice.hasClose()) {
                // Header sent, no history and no closing price means nothing new, so null.
                if (capacity == 0) {
                    return null;
                } else {
                    result = new Object[capacity + 1 + 1];
                }
            } else {
                result = new Object[1 + capacity + 1 + 1];
            }

        }
        int i = 0;
        result[i++] = "<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>";
        if (writeHeader) {
            // empty row makes the chart reload the whole series
            result[i++] = "00000000,0.00,0.00,0.00,0.00,0,0";
            headerSent.put(instrumentCode, Boolean.TRUE);
        }
        if (businessPeriod != null) {
            Iterator j = businessPeriod.iterator();
            while (j.hasNext()) {
                result[i++] = j.next();
            }

        }
        if (clearCache == false) {
            if (lastPrice != null && lastPrice.hasClose()) {
                result[i++] = lastPrice.toCsv();
            }
        }
        result[i++] = new SetDecimalPrecisionDisplay(2);
        return result;
    }

    /**
     * Builds today's candle for the session day from the quote in getOrders(), falling back to the
     * Quote2 in getTrades(); the last argument is the position's lop, or 0 when there is no
     * position. Returns null when neither source has data.
     */
    private Candle findQuote(String instrumentCode) {
        Candle lastPrice = null;
        long date = state.getSessionDay();
        QuoteKey qk = new QuoteKey(instrumentCode, date);
        QuoteData qd = state.getOrders().getQuote(qk);

        PositionKey pk = new PositionKey(instrumentCode, date);
        PositionValue pv = state.getQuotes().getPosition(pk);

        if (qd != null) {
            Candle c = new Candle(date,
                    qd.low,
                    qd.bid,
                    qd.close,
                    qd.ask,
                    qd.trades,
                    qd.average,
                    pv == null ? 0 : pv.lop);
            lastPrice = c;
        }
        if (lastPrice == null) {
            SecurityKey sk = new SecurityKey(instrumentCode, date);
            Quote2 q2 = state.getTrades().getQuote(sk);
            if (q2 != null) {
                Candle c = new Candle(date,
                        q2.openRate,
                        0.0,
                        0.0,
                        q2.minRate,
                        q2.sessionCount + q2.transactionCount,
                        q2.turnoverValue,
                        pv == null ? 0 : pv.lop);
                lastPrice = c;
            }
        }
        return lastPrice;
    }

    /**
     * Rows are header, optional all-zero row, history lines fetched only for timeframes 1, 4 and
     * 5, one IntradayDataRecord per transaction of the session day, and the precision marker.
     * Unlike the daily path, an ExpiredEntryException here forces the all-zero row instead of
     * setting a flag.
     */
    @Override
    public Object[] getIntradayData(String symbol, SimpleDateTime min, SimpleDateTime max) {
        if (cacheStale.get()) {
            loadSymbols();
        }

        String instrumentCode = null;
        synchronized (syncLock) {
            instrumentCode = formatValue(symbol);
            if (instrumentCode != null) {
                selectedSymbols.put(instrumentCode, null);
            }
        }
        if (instrumentCode == null) {
            return null;
        }

        boolean writeHeader = headerSent.get(instrumentCode) == null;

        List businessPeriod = null;
        if (dataSource != null) {
            if (dataSource.isReady()) {
                if (timeframe == 1 || timeframe == 5 || timeframe == 4) {
                    DateTime minDate = null;
                    if (min != null && !writeHeader) {
                        minDate = new DateTime(min.getYear(), min.getMonth(), min.getDay(), min.getHour(), min.getMinute(), min.getSecond());
                    }
                    try {
                        businessPeriod = dataSource.fetchHistory((byte) 0, instrumentCode, state.getSessionDay(), minDate);
                    } catch (ExpiredEntryException ex) {
                        logger.info("Clearing cache 2 for " + instrumentCode);
                        writeHeader = true;
                    }
                }
            }
        }

        int capacity = businessPeriod == null ? 0 : businessPeriod.size();
        // Today's transactions for the code; each becomes one record after the history lines.
        TransactionEntry[] daylyTrades = state.getGroups().getOrCreate(instrumentCode, this.state.getSessionDay()).toArray();
        Object[] result;
        if (writeHeader) {
            result = new Object[1 + 1 + capacity + daylyTrades.length + 1];
        } else {
            result = new Object[1 + capacity + daylyTrades.length + 1];
        }
        int i = 0;
        result[i++] = "<DTYYYYMMDD>,<TIME>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>";

        if (writeHeader) {
            // empty row makes the chart reload the whole series
            result[i++] = "00000000,000000,0.00,0.00,0.00,0.00,0,0";
            headerSent.put(instrumentCode, Boolean.TRUE);
        }
        if (businessPeriod != null) {
            for (Iterator j = businessPeriod.iterator(); j.hasNext();) {
                String line = (String) j.next();
                result[i++] = line;
            }
        }
        // trans numbers consecutive trades sharing one time, seenTimes keeps the last number used
        // per time, and lop carries the latest positive lop forward to later trades that have
        // none.
        int count = 0;
        long last = -1;
        DateTime tmp = new DateTime(0);
        long lop = 0;
        Map seenTimes = new HashMap();
        for (int j = 0; j < daylyTrades.length; j++) {
            if (daylyTrades[j].lop > 0) {
                lop = daylyTrades[j].lop;
            }
            Integer br = (Integer) seenTimes.get(daylyTrades[j].time);
            int trans = br == null ? 0 : br.intValue();

            long packedTime = daylyTrades[j].time;
            // a time slot holds at most 999 transactions, move on to the next one
            while (trans == 999) {
                packedTime += 1000;
                Integer br2 = (Integer) seenTimes.get(packedTime);
                trans = br2 != null ? br2.intValue() : 0;

            }
            tmp.setPacked(packedTime);
            // Example: three trades in a row at one time get 0, 1, 2; a trade at another time in
            // between restarts the count at 0, and a trade moved to the next slot also starts at 0
            // there.
            if (last == tmp.asLong()) {
                trans++;
            } else {
                trans = 0;
            }
            seenTimes.put(packedTime, trans);

            last = tmp.asLong();

            double dval = 0.0;
            // A trade without volume gets the turnover difference from the previous trade, the
            // first trade its whole turnover; turnovers 100 then 250 give 150.
            if (daylyTrades[j].volume <= 0) {
                if (j != 0) {
                    dval = daylyTrades[j].turnover - daylyTrades[j - 1].turnover;

                } else {
                    dval = daylyTrades[j].turnover;
                }
            }
            IntradayDataRecord last5 = new IntradayDataRecord(tmp.getYear(), tmp.getMonth(), tmp.getDay(), tmp.getHour(), tmp.getMinute(), tmp.getSecond(), trans, (float) daylyTrades[j].price, daylyTrades[j].volume > 0 ? daylyTrades[j].volume : dval, lop);
            result[i++] = last5;

        }

        if (result.length == 1) {
            return null;
        }
        result[i++] = new SetDecimalPrecisionDisplay(2);
        return result;
    }

    /**
     * Copies the exchange's instruments under the state lock, then fills the maps under syncLock,
     * so this method never holds both locks at once. Null instruments are skipped, entries are
     * added or overwritten but not removed, and cacheStale is cleared at the end.
     */
    public void loadSymbols() {
        List codes = null;
        Instrument2[] instruments = null;
        synchronized (state) {
            codes = state.getInstruments().filterKeysBySet(WindowManager.getInstance().getExchangeSet());
            instruments = new Instrument2[codes.size()];

            for (int i = 0; i < codes.size(); i++) {
                instruments[i] = state.getInstruments().findInstrument((String) codes.get(i));
            }

        }

        synchronized (syncLock) {
            for (int i = 0; i < instruments.length; i++) {
                Instrument2 instr = instruments[i];
                if (instr == null) {
                    continue;
                }
                String code = (String) codes.get(i);
                // All three keys point at the same code: the market-code name in symbolsByName,
                // the exchange-code name and upper-cased code in symbolsByCode.
                String name = NameFormatter.formatDisplayName(instr.marketCode.toUpperCase(), instr, WindowManager.getInstance().getDefaultExchange(), ColumnSettings.getMaxSymbolLength());
                symbolsByName.put(name, code);
                symbolsByCode.put(NameFormatter.formatDisplayName(instr.exchangeCode.toUpperCase(), instr, WindowManager.getInstance().getDefaultExchange(), ColumnSettings.getMaxSymbolLength()), code);
                symbolsByCode.put(code.toUpperCase(), code);
                displayNames.put(code, formatDisplayName(instr));
            }
        }
        cacheStale.set(false);
    }

    /**
     * Uses the market code as stored, not upper-cased as in the lookup keys built by loadSymbols.
     */
    public String formatDisplayName(Instrument2 instr) {
        return NameFormatter.formatDisplayName(instr.marketCode, instr, WindowManager.getInstance().getDefaultExchange(), ColumnSettings.getMaxSymbolLength());
    }

    @Override
    public String getUserPreferences() {
        return WindowManager.getInstance().readPreferences(chartId);
    }

    @Override
    public boolean saveUserPreferences(String data) {
        return WindowManager.getInstance().storePreference(data, chartId);
    }

    /**
     * Handles a batch of database changes in order. A StringEvent marks the symbol maps stale and
     * clears headerSent, so every instrument is resent in full with the all-zero row, then ends
     * the batch. A transaction event refreshes when bit 0x10 of its type is set or its key names a
     * selected code. Any change with bit 0x10 set refreshes and ends the batch.
     */
    @Override
    public void onItems(ChangeEvent2[] changes) {
        for (int i = 0; i < changes.length; i++) {
            ChangeEvent2 change = changes[i];
            if (change instanceof StringEvent) {
                cacheStale.set(true);
                headerSent.clear();
                refreshChart();
                break;
            }
            if (change instanceof TransactionEvent) {
                TransactionEvent te = (TransactionEvent) change;

                if ((te.type & 0x10) != 0) {
                    refreshChart();
                } else {
                    TransactionKey tk = (TransactionKey) te.primaryKey;

                    // Transaction keys without a name are ignored.
                    if (tk != null && tk.name != null) {
                        boolean doRefresh = false;
                        // Only the lookup runs under syncLock; the panel call happens after the
                        // lock is released.
                        synchronized (syncLock) {
                            if (selectedSymbols.containsKey(tk.name)) {
                                doRefresh = true;
                            }

                        }
                        if (doRefresh) {
                            refreshChart();
                        }

                    }
                }

            }
            if ((change.type & 0x10) != 0) {
                refreshChart();
                break;
            }
        }

    }

    @Override
    public void attachChart(ChartPanel panel) {
        this.chartPanel = panel;
    }

    /**
     * Reads the volatile field once, so a concurrent attachChart cannot swap the panel between the
     * null check and the call.
     */
    private void refreshChart() {
        ChartPanel panel = this.chartPanel;
        if (panel != null) {
            panel.dataChanged();
        }

    }

    /**
     * Rebuilds selectedSymbols from the account group, account and symbols, dropping names that do
     * not resolve; symbols must not be null. The chart frame then gets a title: the one selected
     * name, or one of several followed by "...", picked in HashMap order.
     */
    @Override
    public void currentlySelectedSymbols(String accountGroup, String account, String symbols[]) {
        if (cacheStale.get()) {
            loadSymbols();
        }
        synchronized (syncLock) {
            selectedSymbols.clear();
            if (accountGroup != null) {
                String instrumentCode = formatValue(accountGroup);
                if (instrumentCode != null) {
                    selectedSymbols.put(instrumentCode, null);
                }
            }
            if (account != null) {
                String instrumentCode = formatValue(account);
                if (instrumentCode != null) {
                    selectedSymbols.put(instrumentCode, null);
                }
            }

            for (int i = 0; i < symbols.length; i++) {
                String symbol = symbols[i];
                String instrumentCode = formatValue(symbol);
                if (instrumentCode != null) {
                    selectedSymbols.put(instrumentCode, null);
                }
            }
        }
        String symb;

        if (selectedSymbols.size() > 1) {
            symb = formatName((String) selectedSymbols.keySet().iterator().next()) + "...";
        } else if (selectedSymbols.size() == 1) {
            symb = formatName((String) selectedSymbols.keySet().iterator().next());
        } else {
            symb = "";
        }

        ChartFrame cf = (ChartFrame) WindowManager.getInstance().getFrame(Long.valueOf(chartId));
        if (cf != null) {
            if (symb != null && symb.isEmpty() == false) {
                cf.loadStock(symb);
            }
            List current = Arrays.asList(new String[]{formatValue(symb)});
            if (WindowManager.getInstance().getColumnsSaver() != null) {

                // The current symbol is registered with the columns saver and flushed only when
                // isOnline() is true and the timeframe is 0, 4 or 5.
                if (isOnline() && (timeframe == 0 || timeframe == 4 || timeframe == 5)) {
                    WindowManager.getInstance().getColumnsSaver().register(chartId, current, null, null);
                    WindowManager.getInstance().getColumnsSaver().sendPending();
                }
            }
        }
    }

    /**
     * Detaches from the database and unregisters every expiry listener from the data source. Names
     * are collected first and removed in a second loop, because removing from cacheListeners while
     * iterating its key set would throw ConcurrentModificationException.
     */
    @Override
    public void refresh() {
        state.removeListener(this);
        List remove = null;
        for (Iterator j = cacheListeners.keySet().iterator(); j.hasNext();) {
            String name = (String) j.next();
            ExpiryListener lst = (ExpiryListener) cacheListeners.get(name);
            dataSource.unregisterListener(name, lst);
            if (remove == null) {
                remove = new ArrayList();
            }
            remove.add(name);
        }
        if (remove != null) {
            for (Iterator j = remove.iterator(); j.hasNext();) {
                String name = (String) j.next();
                cacheListeners.remove(name);
            }
        }
    }

    /**
     * Maps an instrument code back to its display name; unknown codes come back unchanged and null
     * returns null.
     */
    @Override
    public String formatName(String symbol) {
        String instrumentCode = null;
        if (symbol == null) {
            return symbol;
        }
        synchronized (syncLock) {
            instrumentCode = (String) displayNames.get(symbol);
        }
        if (instrumentCode != null) {
            return instrumentCode;
        }
        return symbol;
    }

    /**
     * Turns a chart symbol into an instrument code using the upper-cased symbol as key, trying the
     * map chosen by idType first and the other second; returns null when neither has it. symbol
     * must not be null.
     */
    @Override
    public String formatValue(String symbol) {
        String instrumentCode = null;
        synchronized (syncLock) {
            if (idType == NameLookupMode.BY_NAME) {
                instrumentCode = (String) symbolsByName.get(symbol.toUpperCase());
                if (instrumentCode == null) {
                    instrumentCode = (String) symbolsByCode.get(symbol.toUpperCase());
                }

            } else {
                instrumentCode = (String) symbolsByCode.get(symbol.toUpperCase());
                if (instrumentCode == null) {
                    instrumentCode = (String) symbolsByName.get(symbol.toUpperCase());
                }

            }
        }
        return instrumentCode;
    }

    /**
     * Resolves the symbol, marks it selected and passes the instrument summary to the action
     * registered as "Kup", if one exists; unknown symbols do nothing.
     */
    @Override
    public void buyButtonPressed(String symbol) {
        if (cacheStale.get()) {
            loadSymbols();
        }

        String instrumentCode = null;
        synchronized (syncLock) {
            instrumentCode = formatValue(symbol);
            if (instrumentCode != null) {
                selectedSymbols.put(instrumentCode, null);
            }
        }
        if (instrumentCode == null) {
            return;
        }

        AsyncFunction f = ActionRegistry.findAction("Kup");
        if (f != null) {
            f.invoke(this.state.getSummary(instrumentCode));
        }
    }

    /**
     * Same steps as buyButtonPressed, with the action registered as "Sprzedaj".
     */
    @Override
    public void sellButtonPressed(String symbol) {
        if (cacheStale.get()) {
            loadSymbols();
        }

        String instrumentCode = null;
        synchronized (syncLock) {
            instrumentCode = formatValue(symbol);
            if (instrumentCode != null) {
                selectedSymbols.put(instrumentCode, null);
            }
        }
        if (instrumentCode == null) {
            return;
        }

        AsyncFunction f = ActionRegistry.findAction("Sprzedaj");
        if (f != null) {
            f.invoke(this.state.getSummary(instrumentCode));
        }
    }

    /**
     * Studies are stored per instrument code, timeframe and chartId; formatValue turns the chart
     * symbol into that code.
     */
    @Override
    public String getStudies(String symbol, int timeframe) {
        return WindowManager.getInstance().readAnalysisEntry(formatValue(symbol), timeframe, chartId);
    }

    @Override
    public boolean isSavingStudiesEnabled() {
        return true;
    }

    @Override
    public boolean saveStudies(String symbol, int timeframe, String data) {
        return WindowManager.getInstance().saveAnalysisEntry(formatValue(symbol), timeframe, data, chartId);
    }

    /**
     * When isOnline() is true and the code is a known instrument, returns its display name, plus
     * "//" and the group mapped to its resolved key when one exists, e.g. "ABC" and group "X" give
     * "ABC//X"; otherwise returns formatName(symbol).
     */
    @Override
    public String formatPrice(String symbol) {
        Instrument2 instr = this.state.getInstruments().findInstrument(symbol);
        if (isOnline() && instr != null) {
            String marketCode = formatDisplayName(instr);
            String key = MemDatabase.resolveKey(instr, WindowManager.getInstance().getDefaultExchange());
            if (key == null || key.equals("") || !state.getGroupMapping().containsKey(key)) {
                return marketCode;
            }
            return marketCode + "//" + (String) state.getGroupMapping().get(key);
        }

        return formatName(symbol);
    }

    /**
     * Returns Edition.isLite(); formatPrice and currentlySelectedSymbols use it as their
     * condition.
     */
    private boolean isOnline() {
        return Edition.isLite();
    }
}
