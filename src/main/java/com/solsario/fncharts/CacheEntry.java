/*
 * Holds one symbol's bars in a map sorted by timestamp, and turns provider replies into that map.
 * The map's keys are Long timestamps and its values are six-element double arrays. storeData walks
 * the rows in order, so a header changes how later CSV rows in the same call are read, and a reset
 * or EraseCache row drops bars before later rows refill them. storeCsv parses and checks a CSV
 * row, and put stores the result. takeData returns the bars as eight parallel columns whose first
 * column is the weekday count of dayCount, which dateOf turns back into a date. All access is
 * synchronized on the entry, so a store and a read never interleave.
 */
package com.solsario.fncharts;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bars held for one symbol, keyed and ordered by timestamp. storeData reads the rows a
 * DataProvider returns:
 * <ul>
 * <li>a header string such as "&lt;DTYYYYMMDD&gt;,&lt;TIME&gt;,&lt;OPEN&gt;,...", which names the CSV columns
 * of the rows after it;</li>
 * <li>a CSV row whose date is "00000000", which drops every bar held (the whole series follows);</li>
 * <li>CSV rows "yyyyMMdd[,HHmmss],open,high,low,close,volume,openInterest";</li>
 * <li>{@link PriceBar}s ({@link DailyDataRecord}, {@link IntradayDataRecord});</li>
 * <li>{@link EraseCache}, which drops the bars from its timestamp on (all of them for 0).</li>
 * </ul>
 * A bar with the timestamp of a held bar replaces it, so a provider may send overlapping rows.
 */
final class CacheEntry {

    /** Column layout used until a header names the columns. */
    private static final String[] DAILY_COLUMNS = { "<DTYYYYMMDD>", "<OPEN>", "<HIGH>", "<LOW>", "<CLOSE>", "<VOL>", "<OI>" };
    /**
     * Layout for intraday rows: the daily layout with an HHmmss time after the date.
     */
    private static final String[] INTRADAY_COLUMNS = { "<DTYYYYMMDD>", "<TIME>", "<OPEN>", "<HIGH>", "<LOW>", "<CLOSE>", "<VOL>", "<OI>" };

    /** Day number of 1 Jan 1968, a Monday, where the five-day count of {@link FnCalendar} starts. */
    private static final long EPOCH_DAY_1968 = LocalDate.of(1968, 1, 1).toEpochDay();

    private final String name;

    /** timestamp -> {open, high, low, close, volume, open interest} */
    private final TreeMap bars = new TreeMap();

    CacheEntry(String name) {
        this.name = name;
    }

    /**
     * Adds the rows to the bars held, then drops the oldest bars beyond maxBars (0 keeps all).
     * Returns true if any bar was added, replaced or removed.
     */
    final synchronized boolean storeData(Object[] rows, boolean intraday, int maxBars) {
        if (rows == null) return false;
        boolean changed = false;
        // The layout starts from the default on every call; a header seen in an earlier call is
        // not remembered.
        String[] columns = intraday ? INTRADAY_COLUMNS : DAILY_COLUMNS;
        for (int i = 0; i < rows.length; i++) {
            final Object row = rows[i];
            if (row instanceof String) {
                final String line = ((String) row).trim();
                // Any row starting with "<" is taken as a header; its names are upper-cased so
                // storeCsv's comparisons ignore case.
                if (line.startsWith("<")) {
                    columns = splitCsv(line);
                    for (int c = 0; c < columns.length; c++) columns[c] = columns[c].toUpperCase();
                } else if (line.length() > 0) {
                    // Blank rows are skipped. A row that fails to parse makes storeCsv return
                    // false and leaves the bars as they were.
                    changed |= storeCsv(splitCsv(line), columns);
                }
            } else if (row instanceof PriceBar) {
                final PriceBar bar = (PriceBar) row;
                changed |= put(bar.getTimestamp(), bar.getO(), bar.getH(), bar.getL(), bar.getC(), bar.getV(), bar.getOI());
            } else if (row instanceof EraseCache) {
                final long from = ((EraseCache) row).getTimestamp();
                // tailMap includes the key itself and is a view of bars, so clearing it removes
                // those bars from the map; a timestamp of 0 lies at or below every key held and
                // empties it.
                final Map tail = bars.tailMap(Long.valueOf(from));
                changed |= !tail.isEmpty();
                tail.clear();
            }
        }
        // Trimming runs once after all rows, so only the newest maxBars survive; for example,
        // 100005 bars with maxBars 100000 lose the five oldest.
        if (maxBars > 0) {
            while (bars.size() > maxBars) {
                bars.remove(bars.firstKey());
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Returns true only when a bar changed. Columns are matched to tokens by position, and
     * whichever list is longer has its surplus ignored.
     */
    private boolean storeCsv(String[] tokens, String[] columns) {
        String date = null;
        String time = null;
        double open = Double.NaN, high = Double.NaN, low = Double.NaN, close = Double.NaN, vol = 0, oi = 0;
        try {
            // A field whose column is absent keeps its default: NaN for prices, 0 for volume and
            // open interest.
            for (int c = 0; c < columns.length && c < tokens.length; c++) {
                final String col = columns[c];
                final String tok = tokens[c];
                // Any name starting "<DT", such as "<DTYYYYMMDD>", is a date column.
                if (col.startsWith("<DT") || col.equals("<DATE>")) date = tok;
                else if (col.equals("<TIME>")) time = tok;
                else if (col.equals("<OPEN>")) open = Double.parseDouble(tok);
                else if (col.equals("<HIGH>")) high = Double.parseDouble(tok);
                else if (col.equals("<LOW>")) low = Double.parseDouble(tok);
                else if (col.equals("<CLOSE>")) close = Double.parseDouble(tok);
                else if (col.equals("<VOL>")) vol = Double.parseDouble(tok);
                else if (col.equals("<OI>")) oi = Double.parseDouble(tok);
            }
        } catch (NumberFormatException e) {
            return false;
        }
        // A date shorter than eight characters rejects the row; the reset row is tested next,
        // before any price check, so it needs no prices.
        if (date == null || date.length() < 8) return false;
        // The reset row: everything held is dropped, the whole series follows.
        if (date.startsWith("00000000")) {
            final boolean had = !bars.isEmpty();
            bars.clear();
            return had;
        }
        // NaN fails every comparison, so a row without a positive close is dropped here.
        if (!(close > 0)) return false;
        // Missing or non-positive prices are filled from open and close: a row with only close 10
        // gets open, high and low 10; with open 8 and close 10, high becomes 10 and low 8.
        if (!(open > 0)) open = close;
        if (!(high > 0)) high = Math.max(open, close);
        if (!(low > 0)) low = Math.min(open, close);
        final long timestamp;
        try {
            final int y = Integer.parseInt(date.substring(0, 4));
            final int mo = Integer.parseInt(date.substring(4, 6));
            final int d = Integer.parseInt(date.substring(6, 8));
            int h = 0, mi = 0, s = 0;
            // The time is HHmm or HHmmss; a shorter time, or none, puts the bar at midnight, as
            // daily rows are.
            if (time != null && time.length() >= 4) {
                h = Integer.parseInt(time.substring(0, 2));
                mi = Integer.parseInt(time.substring(2, 4));
                if (time.length() >= 6) s = Integer.parseInt(time.substring(4, 6));
            }
            timestamp = new TimestampBuilder(y, mo, d, h, mi, s, 0).getTimestamp();
        } catch (NumberFormatException e) {
            return false;
        }
        return put(timestamp, open, high, low, close, vol, oi);
    }

    /**
     * Returns true when the timestamp is new or any of the six values differ; Arrays.equals on
     * doubles compares bit patterns, so resending an identical bar, NaN included, reports no
     * change.
     */
    private boolean put(long timestamp, double open, double high, double low, double close, double vol, double oi) {
        final double[] bar = { open, high, low, close, vol, oi };
        final double[] old = (double[]) bars.put(Long.valueOf(timestamp), bar);
        return old == null || !java.util.Arrays.equals(old, bar);
    }

    private static String[] splitCsv(String line) {
        final DelimitedLine dl = new DelimitedLine(",");
        dl.split(line);
        final String[] result = new String[dl.tokens.size()];
        // Copies the split tokens into a plain array so callers can index and overwrite them.
        for (int i = 0; i < result.length; i++) result[i] = dl.tokenAt(i);
        return result;
    }

    final synchronized int size() {
        return bars.size();
    }

    /**
     * The time of the newest bar, or null when nothing is held.
     */
    final synchronized TimestampBuilder getNewestTime() {
        return bars.isEmpty() ? null : new TimestampBuilder(((Long) bars.lastKey()).longValue());
    }

    /**
     * The time of the oldest bar, or null when nothing is held.
     */
    final synchronized TimestampBuilder getOldestTime() {
        return bars.isEmpty() ? null : new TimestampBuilder(((Long) bars.firstKey()).longValue());
    }

    /**
     * The bars as columns: 0 the five-day count of the date (see {@link FnCalendar}), 1 the second
     * of the day (0 for daily data), 2 open, 3 high, 4 low, 5 close, 6 volume, 7 open interest.
     */
    final synchronized double[][] takeData(boolean intraday) {
        // Eight rows of bars.size() entries, filled in ascending timestamp order, so index i is
        // the same bar in every row.
        final double[][] result = new double[8][bars.size()];
        int i = 0;
        for (Iterator it = bars.entrySet().iterator(); it.hasNext(); i++) {
            final Map.Entry e = (Map.Entry) it.next();
            final TimestampBuilder t = new TimestampBuilder(((Long) e.getKey()).longValue());
            final double[] bar = (double[]) e.getValue();
            result[0][i] = dayCount(t.getYear(), t.getMonth(), t.getDay());
            result[1][i] = intraday ? t.getSecondOfDay() : 0;
            // Stored values 0 to 5 become rows 2 to 7.
            for (int c = 0; c < 6; c++) result[c + 2][i] = bar[c];
        }
        return result;
    }

    /**
     * Weekdays since 1 Jan 1968, as FnCalendar counts them; a Saturday or Sunday counts as the
     * Friday before.
     */
    static int dayCount(int y, int m, int d) {
        // Counted from 1 Jan 1968 (day 0, count 0). Saturday 6 Jan is day 5: n = 5, dow 5, so n
        // becomes 4, the Friday's count. Monday 8 Jan is day 7: n = 7 - 2 = 5.
        final int days = (int) (LocalDate.of(y, m, d).toEpochDay() - EPOCH_DAY_1968);
        int n = days - (days / 7) * 2;
        final int dow = days % 7;
        if (dow >= 5) n -= dow - 4;
        return n;
    }

    /**
     * The weekday with the given five-day count.
     */
    static LocalDate dateOf(int count) {
        // Each five weekdays adds two weekend days: count 4 gives Friday 1968-01-05, and count 5
        // gives 5 + 2 = 7 days on, Monday 8 Jan, which is why dayCount and dateOf invert each
        // other on weekdays.
        return LocalDate.ofEpochDay(EPOCH_DAY_1968 + count + (count / 5) * 2);
    }

    final synchronized void dispose() {
        // Drops the bars only; the name stays, so toString still works.
        bars.clear();
    }

    public final String toString() {
        return name;
    }
}
