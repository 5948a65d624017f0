/*
 * Turns cached bars into the arrays the chart draws. Replies are stored per symbol in the
 * SeriesCache. rebuild then reads the primary symbol back, compresses it into bars of the period,
 * aligns the secondary and extra closes to the primary dates, and notifies the observers. Most
 * setters call rebuild, so the arrays always follow the current symbol, period and offset;
 * loadData fetches first, then stores every reply and rebuilds once. Dates are weekday counts with
 * the time of day as a fraction, which formatDate turns back into text.
 */
package com.solsario.fncharts;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Vector;

/**
 * The price series of the chart. It asks the {@link DataProvider} for the bars of the primary
 * symbol, of the secondary (background) symbol and of the extra symbols compared in the percent
 * scale, keeps them per symbol in a {@link SeriesCache}, and compresses them into bars of the
 * chosen period. Every change is announced to the observers, the indicators.
 * <p>
 * Periods: 100001 day, 100002 week, 100003 month; below that intraday bars of that many seconds,
 * 0 meaning every trade. Callers hold this object's monitor while they read or change it.
 */
class ChartData extends Observable {

    /** Oldest bars beyond this count are dropped from the cache. */
    static final int MAX_BARS = 100000;

    /**
     * The periods from DAILY up compare greater than any intraday period in seconds, which is why
     * isIntraday is period < DAILY.
     */
    static final int DAILY = 100001;
    static final int WEEKLY = 100002;
    static final int MONTHLY = 100003;

    private final LocalizedStrings settings;
    private final DataProvider provider;
    /** True: intraday bars start at the session offset; false: at whole multiples of the period. */
    private final boolean sessionAligned;
    private final SeriesCache cache = new SeriesCache();

    private String symbol;
    private String secondarySymbol;
    private String[] symbols = new String[0];

    private int period = DAILY;
    /** Session start, in seconds after midnight. */
    private int timeOffset;
    private String dateFormat = "dd-MM-yyyy";
    /** Configured decimal places, or -1 to use the precision sent with the data. */
    private int decimalPlaces = -1;
    /**
     * Taken from the last SetDecimalPrecisionDisplay row received; 2 until one arrives.
     */
    private int dataPrecision = 2;
    private String statusMessage = "";

    /**
     * All null when the primary symbol has no bars; otherwise equal-length arrays with one entry
     * per compressed bar.
     */
    private double[] dates;
    private double[] opens;
    private double[] highs;
    private double[] lows;
    private double[] closes;
    private double[] volumes;
    private double[] openInterests;
    private double[] secondaryCloses;
    /**
     * One entry per element of symbols, in the same order.
     */
    private double[][] extraCloses = new double[0][];
    private boolean lastBarOpen;

    ChartData(LocalizedStrings settings, DataProvider provider, boolean sessionAligned) {
        this.settings = settings;
        this.provider = provider;
        this.sessionAligned = sessionAligned;
    }

    // ------------------------------------------------------------------ symbols and period

    final void setSymbol(String s) {
        symbol = s;
        // Rebuilds from what is already cached; nothing is fetched until loadData or
        // setPrimaryData.
        rebuild();
    }

    final String getSymbol() {
        return symbol;
    }

    final void setSecondarySymbol(String s) {
        secondarySymbol = s;
        rebuild();
    }

    final String getSecondarySymbol() {
        return secondarySymbol;
    }

    /**
     * The extra symbols drawn with the primary one in the percent scale.
     */
    final void setSymbols(String[] s) {
        symbols = s == null ? new String[0] : s;
        rebuild();
    }

    final String[] getSelectedSymbols() {
        return symbols;
    }

    final void setPeriod(int p) {
        // An unchanged period skips both the rebuild and the observer notification.
        if (p != period) {
            period = p;
            rebuild();
        }
    }

    final int getPeriod() {
        return period;
    }

    final boolean isIntraday() {
        return period < DAILY;
    }

    final void setTimeOffset(int seconds) {
        timeOffset = seconds;
        rebuild();
    }

    final void setDateFormat(String pattern) {
        // Only formatting reads this, so no rebuild is needed; the next paint picks it up.
        dateFormat = pattern;
    }

    final void setDecimalPlaces(int n) {
        decimalPlaces = n;
    }

    final int getDecimalPlaces() {
        // Example: with -1 configured and a reply announcing 4 places, prices show 4 decimals; a
        // configured 2 overrides that.
        return decimalPlaces >= 0 ? decimalPlaces : dataPrecision;
    }

    final String getStatusMessage() {
        return statusMessage;
    }

    // ------------------------------------------------------------------ requests

    final DataRequest getPrimaryRequest() {
        return requestFor(symbol);
    }

    final DataRequest getIndexRequest() {
        return requestFor(secondarySymbol);
    }

    final DataRequest[] getExtraRequests() {
        final Vector v = new Vector();
        for (int i = 0; i < symbols.length; i++) {
            final DataRequest r = requestFor(symbols[i]);
            // Blank symbols give no request, so the result can be shorter than symbols and its
            // indices need not match.
            if (r != null) v.addElement(r);
        }
        final DataRequest[] result = new DataRequest[v.size()];
        v.copyInto(result);
        return result;
    }

    /**
     * Asks for the bars from the newest one held on, or for everything when none is held.
     */
    private DataRequest requestFor(String s) {
        if (s == null || s.length() == 0) return null;
        final Calendar now = new GregorianCalendar();
        // Calendar months run 0 to 11, hence the + 1; the request reaches up to the local time
        // now.
        final TimestampBuilder to = new TimestampBuilder(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
            now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
            now.get(Calendar.SECOND), 0);
        return new DataRequest(s, cache.getNewestTime(s, isIntraday()), to);
    }

    // ------------------------------------------------------------------ loading

    /**
     * Fetches every request at once and stores the replies.
     */
    final void loadData() {
        // Without a symbol, rebuild clears the series and the message is set afterwards.
        if (symbol == null || symbol.length() == 0) {
            rebuild();
            statusMessage = settings.lookup("msgEnterSymbol");
            return;
        }
        final DataLoader loader = new DataLoader(provider);
        final DataRequest primary = getPrimaryRequest();
        final DataRequest secondary = getIndexRequest();
        final DataRequest[] extra = getExtraRequests();
        loader.addRequest(primary);
        loader.addRequest(secondary);
        for (int i = 0; i < extra.length; i++) loader.addRequest(extra[i]);
        loader.fetchAll(isIntraday());
        // Extra replies are stored before setPrimaryData, so its single rebuild already includes
        // them.
        final Object[][] extraRows = new Object[extra.length][];
        for (int i = 0; i < extra.length; i++) extraRows[i] = loader.getResult(extra[i].symbol);
        store(extra, extraRows);
        setPrimaryData(primary, loader.getResult(primary.symbol), secondary,
            secondary == null ? null : loader.getResult(secondary.symbol));
    }

    /**
     * Stores the replies to the primary and the secondary request.
     */
    final void setPrimaryData(DataRequest request, Object[] rows, DataRequest secondaryRequest, Object[] secondaryRows) {
        if (request != null) store(request.symbol, rows);
        if (secondaryRequest != null) store(secondaryRequest.symbol, secondaryRows);
        rebuild();
        // The message is chosen from the rebuilt closes, that is, from everything cached for the
        // symbol, not from this reply alone.
        if (closes == null || closes.length == 0) {
            statusMessage = symbol + ": " + settings.lookup("msgNoDataAvailable");
        } else {
            statusMessage = symbol + ": " + settings.lookup("msgDataLoaded");
        }
    }

    /**
     * Stores the replies to the extra requests, in the order of the requests.
     */
    final void setExtraData(DataRequest[] requests, Object[][] rows) {
        store(requests, rows);
        rebuild();
    }

    private void store(DataRequest[] requests, Object[][] rows) {
        // Requests and replies are paired by index; surplus entries on either side are ignored.
        for (int i = 0; i < requests.length && i < rows.length; i++) {
            store(requests[i].symbol, rows[i]);
        }
    }

    private void store(String s, Object[] rows) {
        if (s == null || rows == null) return;
        // The last such row wins; all rows, including it, are then passed to the cache.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] instanceof SetDecimalPrecisionDisplay) {
                dataPrecision = ((SetDecimalPrecisionDisplay) rows[i]).getPrecision();
            }
        }
        cache.storeData(s, rows, isIntraday(), null, MAX_BARS);
    }

    /**
     * A task with nothing left to do: loadData fetches every series at once.
     */
    final ChartTask getFollowUpTask() {
        // prepare, process and finish are empty, so running this task changes nothing.
        return new ChartTask(null, (byte) 0) {
            public void prepare() {
            }

            public void process() {
            }

            public void finish() {
            }
        };
    }

    // ------------------------------------------------------------------ series

    /**
     * Rebuilds the series from the cache and tells the observers.
     */
    private void rebuild() {
        // Every symbol still shown is passed to the cache as retained, including ones with no bars
        // yet.
        final Vector retained = new Vector();
        if (symbol != null) retained.addElement(symbol);
        if (secondarySymbol != null) retained.addElement(secondarySymbol);
        for (int i = 0; i < symbols.length; i++) if (symbols[i] != null) retained.addElement(symbols[i]);
        cache.setRetainedNames(retained);

        // With no symbol or no bars, every series is cleared, and the observers are still
        // notified.
        double[][] bars = symbol == null ? null : compress(cache.takeData(symbol, isIntraday()));
        if (bars == null || bars[0].length == 0) {
            dates = opens = highs = lows = closes = volumes = openInterests = null;
            secondaryCloses = null;
            extraCloses = new double[0][];
            lastBarOpen = false;
        } else {
            dates = bars[0];
            opens = bars[1];
            highs = bars[2];
            lows = bars[3];
            closes = bars[4];
            volumes = bars[5];
            openInterests = bars[6];
            final Calendar now = new GregorianCalendar();
            final int today = CacheEntry.dayCount(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
            // Compared by day only, so any bar dated today or later counts as open; a weekly or
            // monthly bar carries its last day's date, so it stays open while its period has
            // reached today.
            lastBarOpen = (int) dates[dates.length - 1] >= today;
            // The secondary and extra series get the same compression before alignment, so both
            // sides use bars of the same period.
            secondaryCloses = secondarySymbol == null ? null
                : align(compress(cache.takeData(secondarySymbol, isIntraday())));
            extraCloses = new double[symbols.length][];
            for (int i = 0; i < symbols.length; i++) {
                extraCloses[i] = symbols[i] == null ? null : align(compress(cache.takeData(symbols[i], isIntraday())));
            }
        }
        setChanged();
        notifyObservers();
    }

    /**
     * Closes of another series at the primary bars: each primary bar gets the close of the last
     * bar at or before its time, NaN before the first one.
     */
    private double[] align(double[][] other) {
        // Both date arrays ascend, so the single pointer j walks other only once. Example: primary
        // dates 10, 11 and 12 against other dates 11 and 13 give NaN, the close at 11, then the
        // close at 11 again.
        final double[] result = new double[dates.length];
        int j = -1;
        for (int i = 0; i < dates.length; i++) {
            while (j + 1 < other[0].length && other[0][j + 1] <= dates[i]) j++;
            result[i] = j < 0 ? Double.NaN : other[4][j];
        }
        return result;
    }

    /**
     * Joins the cached bars into bars of the period. Returns {dates, open, high, low, close,
     * volume, open interest}; a date is the five-day count plus the fraction of the day at which
     * the bar starts.
     */
    private double[][] compress(double[][] raw) {
        // A raw row is {day count, second, open, high, low, close, volume, open interest}. out is
        // sized for one bar per row and trimmed at the end.
        final int n = raw[0].length;
        final double[][] out = new double[7][n];
        final FnCalendar calendar = new FnCalendar();
        int m = -1;
        long lastKey = Long.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            final int day = (int) raw[0][i];
            final int sec = (int) raw[1][i];
            long key;
            double date = day;
            if (period == DAILY) {
                key = day;
            } else if (period == WEEKLY) {
                // Counts start on a Monday, so count / 5 groups Monday to Friday: counts 5 to 9
                // share key 1.
                key = day / 5;
            } else if (period == MONTHLY) {
                calendar.setFromDayCount(day);
                key = calendar.getTotalMonths();
            } else if (period > 0) {
                // With sessionAligned, buckets are counted from the offset, and floor places
                // seconds before the offset in earlier buckets. Example: offset 33300 (09:15),
                // period 3600 and sec 36000 give 33300, the 09:15 bucket; unaligned, 36000 / 3600
                // * 3600 gives 36000.
                final int start = sessionAligned
                    ? timeOffset + (int) Math.floor((sec - timeOffset) / (double) period) * period
                    : sec / period * period;
                // The day is scaled to seconds so buckets of different days never share a key; the
                // bar's date is its bucket start as a fraction of the day.
                key = (long) day * 86400 + start;
                date = day + start / 86400.0;
            } else {
                // Period 0: the row index is the key, so every trade stays a bar of its own.
                key = i;
                date = day + sec / 86400.0;
            }
            // Rows arrive in time order, so a group's rows are consecutive and a new key always
            // opens a new bar.
            if (m < 0 || key != lastKey) {
                m++;
                lastKey = key;
                out[0][m] = date;
                out[1][m] = raw[2][i];
                out[2][m] = raw[3][i];
                out[3][m] = raw[4][i];
                out[4][m] = raw[5][i];
                out[5][m] = raw[6][i];
                out[6][m] = raw[7][i];
            } else {
                // Daily and longer bars take the date of their last row, such as the last trading
                // day of a week; intraday bars keep the bucket start.
                if (period >= DAILY) out[0][m] = date;
                out[2][m] = Math.max(out[2][m], raw[3][i]);
                out[3][m] = Math.min(out[3][m], raw[4][i]);
                out[4][m] = raw[5][i];
                // Volume adds up over the group. Open interest, like the close, is the last row's
                // value, while the open stays the first row's.
                out[5][m] += raw[6][i];
                out[6][m] = raw[7][i];
            }
        }
        // With no rows, m stays -1 and the result is seven empty arrays.
        final double[][] result = new double[7][m + 1];
        for (int c = 0; c < 7; c++) System.arraycopy(out[c], 0, result[c], 0, m + 1);
        return result;
    }

    final double[] getDates() {
        return dates;
    }

    final double[] getOpen() {
        return opens;
    }

    final double[] getHigh() {
        return highs;
    }

    final double[] getLow() {
        return lows;
    }

    final double[] getClose() {
        return closes;
    }

    final double[] getVolume() {
        return volumes;
    }

    final double[] getOpenInterest() {
        return openInterests;
    }

    /**
     * Closes of the secondary symbol at the primary bars, or null.
     */
    final double[] getSecondaryClose() {
        return secondaryCloses;
    }

    /**
     * Closes of each extra symbol at the primary bars; an entry is null for a null symbol.
     */
    final double[][] getExtraCloses() {
        return extraCloses;
    }

    /**
     * True while the newest bar belongs to today, so its period is still in progress.
     */
    final boolean isLastBarOpen() {
        return lastBarOpen;
    }

    // ------------------------------------------------------------------ formatting

    /**
     * The date of a bar in the date format, with the time for intraday data.
     */
    final String formatDate(double date) {
        final java.time.LocalDate day = CacheEntry.dateOf((int) date);
        // Turns the fraction of the day back into seconds: date 5.375 gives 0.375 × 86400 = 32400,
        // that is 09:00:00.
        final int sec = (int) Math.round((date - (int) date) * 86400);
        final GregorianCalendar c = new GregorianCalendar(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth(),
            sec / 3600, sec / 60 % 60, sec % 60);
        String pattern = dateFormat;
        // Periods of whole minutes drop the seconds; ticks and other second counts keep them.
        if (isIntraday()) pattern = pattern + (period > 0 && period % 60 == 0 ? " HH:mm" : " HH:mm:ss");
        try {
            return new SimpleDateFormat(pattern).format(c.getTime());
        } catch (IllegalArgumentException e) {
            // An invalid pattern falls back to dd-MM-yyyy, without the time.
            return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
        }
    }

    /**
     * A price with the decimal places of the data.
     */
    final String formatValue(double value) {
        // Two places give the pattern "#,##0.00"; zero places give "#,##0", with no point.
        final StringBuffer pattern = new StringBuffer("#,##0");
        final int places = getDecimalPlaces();
        if (places > 0) pattern.append('.');
        for (int i = 0; i < places; i++) pattern.append('0');
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
