/*
 * Tests ChartData by feeding it CSV rows and marker objects from a queued DataProvider stub. Each
 * data request takes the next queued reply, so a test lines up first loads, refreshes and reloads
 * in call order. The loaded series are checked directly, through weekly and monthly periods and
 * intraday bars, and through indicators built by IndicatorRegistry2.instantiate from a descriptor
 * or by IndicatorManager.addNamedIndicator. The expected values are worked by hand in the
 * comments. StudiesConfig text round-trips, and the no-symbol and no-reply cases are covered too.
 */
package com.solsario.fncharts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * ChartData fed by a DataProvider, as the chart loads it, and the indicators computed on it.
 */
class ChartDataTest {

    /**
     * Tolerance for double comparisons, because hand values such as 34/3 are not exact in binary
     * and exact equality would fail.
     */
    private static final double EPS = 1e-9;

    /** Replies with the queued rows, one reply per call, and records the lower bounds asked for. */
    static final class QueueProvider implements DataProvider {
        /**
         * Replies are kept in call order and removed from the front, so the first queued reply
         * answers the first request; an empty queue answers null, which the no-reply test relies
         * on.
         */
        final List replies = new ArrayList();
        /**
         * One entry per daily request: the start date packed as an int, or null when the request
         * has no start.
         */
        final List froms = new ArrayList();

        public Object[] getDailyData(String id, SimpleDate start, SimpleDate end) {
            // Packs the date as yyyymmdd, so 2024-01-10 gives 2024*10000 + 1*100 + 10 = 20240110,
            // the value the refresh test compares with the newest bar it held.
            froms.add(start == null ? null : start.getYear() * 10000 + start.getMonth() * 100 + start.getDay());
            return replies.isEmpty() ? null : (Object[]) replies.remove(0);
        }

        /**
         * Intraday requests take from the same queue but record no bounds.
         */
        public Object[] getIntradayData(String id, SimpleDateTime start, SimpleDateTime end) {
            return replies.isEmpty() ? null : (Object[]) replies.remove(0);
        }

        public String getUserPreferences() {
            return null;
        }

        public boolean saveUserPreferences(String prefs) {
            return true;
        }

        public boolean isSavingStudiesEnabled() {
            return false;
        }

        public String getStudies(String id, int accessLevel) {
            return null;
        }

        public boolean saveStudies(String id, int accessLevel, String studies) {
            return false;
        }
    }

    /**
     * Closes for the eight weekdays; each row's open equals its close, its high is close+1 and its
     * low close-1, which the weekly values below depend on.
     */
    private static final double[] CLOSES = { 10, 11, 12, 11, 13, 14, 13, 15 };

    /** Header, reset row, eight days from Mon 2024-01-01 as CSV rows and the precision marker. */
    private static Object[] firstReply() {
        final List rows = new ArrayList();
        rows.add("<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>");
        // The row dated 00000000 is the one the reload reply in the refresh test uses to replace
        // the whole series; here it comes before any bar.
        rows.add("00000000,0.00,0.00,0.00,0.00,0,0");
        final int[] days = { 1, 2, 3, 4, 5, 8, 9, 10 };
        for (int i = 0; i < CLOSES.length; i++) {
            // Pads single-digit days with a zero so every date has eight digits, e.g. day 8 gives
            // 20240108.
            rows.add("202401" + (days[i] < 10 ? "0" : "") + days[i] + "," + CLOSES[i] + "," + (CLOSES[i] + 1) + ","
                + (CLOSES[i] - 1) + "," + CLOSES[i] + ",100,0");
        }
        // The trailing marker sets three decimal places, read back through getDecimalPlaces after
        // loading.
        rows.add(new SetDecimalPrecisionDisplay(3));
        return rows.toArray();
    }

    private static ChartData load(QueueProvider provider) {
        // Setting a symbol and then calling loadData is what makes the first provider request; the
        // no-symbol test shows that no series is built without a symbol.
        final ChartData data = new ChartData(new LocalizedStrings(new Properties()), provider, true);
        data.setSymbol("X");
        data.loadData();
        return data;
    }

    /**
     * Forwards name, indicator class, number of outputs, integer parameters and levels; the levels
     * are null for indicators built here with none.
     */
    private static IndicatorDescriptor descriptor(String name, Class c, int outputs, int[] params, double[] levels) {
        return new IndicatorDescriptor(name, c, outputs, params, levels);
    }

    @Test
    void indicatorsComputedOnProviderRowsMatchHandValues() {
        final QueueProvider provider = new QueueProvider();
        provider.replies.add(firstReply());
        final ChartData data = load(provider);
        assertArrayEquals(CLOSES, data.getClose(), EPS);
        assertEquals(3, data.getDecimalPlaces());

        // Simple average of 3 closes.
        final double[] sma = new SimpleAverage("SMA", new int[] { 3 }, data).getOutput(0);
        // tail(sma, 2) drops the two warm-up bars; bar 2 is (10+11+12)/3 = 11 and bar 3 is
        // (11+12+11)/3 = 34/3.
        assertArrayEquals(new double[] { 11, 34.0 / 3, 12, 38.0 / 3, 40.0 / 3, 14 }, tail(sma, 2), EPS);

        // RSI(2): gains 0,1,1,0,2,1,0,2 and losses 0,0,0,1,0,0,1,0 smoothed by an average of
        // 2*2-1 = 3 bars (seeded with their mean, then halving): gains 7/6, 13/12, 13/24, 61/48
        // and losses 1/4, 1/8, 9/16, 9/32 at bars 4..7, so RS = 14/3, 26/3, 26/27, 122/27.
        final Indicator rsi = IndicatorRegistry2.instantiate(
            descriptor("RSI", RSI.class, 1, new int[] { 2, 30, 70 }, new double[] { 30, 70 }), data);
        final double[] r = rsi.getOutput(0);
        // The four bars before RSI(2) has values hold 0; bars 4..7 follow 100 - 100/(1+RS), so RS
        // 14/3 gives 100 - 300/17.
        assertArrayEquals(new double[] { 0, 0, 0, 0 }, head(r, 4), EPS);
        assertArrayEquals(new double[] { 100 - 300.0 / 17, 100 - 300.0 / 29, 100 - 2700.0 / 53, 100 - 2700.0 / 149 },
            tail(r, 4), EPS);
        // Bar 6 falls through the sell level 70.
        assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, -1, 0 }, rsi.getSignals());

        // MACD(2,3,2): EMA2 - EMA3 = 0, 0, 1/2, 1/6, 7/18, 25/54, 25/162, 187/486; the signal line
        // is the 2-bar average of that from bar 2: 1/2, 1/3, 10/27, 35/81, 20/81, 247/729.
        final double[] macd = { 0, 0, 1.0 / 2, 1.0 / 6, 7.0 / 18, 25.0 / 54, 25.0 / 162, 187.0 / 486 };
        final double[] signal = { 0, 0, 1.0 / 2, 1.0 / 3, 10.0 / 27, 35.0 / 81, 20.0 / 81, 247.0 / 729 };
        final Indicator m = IndicatorRegistry2.instantiate(descriptor("MACD", MACD.class, 2, new int[] { 2, 3, 2 }, null), data);
        // The MACD line is compared from bar 2 and the signal line from bar 3; earlier bars are
        // not checked.
        assertArrayEquals(tail(macd, 2), tail(m.getOutput(0), 2), EPS);
        assertArrayEquals(tail(signal, 3), tail(m.getOutput(1), 3), EPS);
        final Indicator o = IndicatorRegistry2.instantiate(descriptor("MACDO", MACDO.class, 1, new int[] { 2, 3, 2 }, new double[] { 0 }), data);
        final double[] osc = o.getOutput(0);
        // MACDO is checked from bar 3 as the difference of the two hand-worked lines at each bar,
        // so it must agree with MACD for the same parameters.
        for (int i = 3; i < osc.length; i++) {
            assertEquals(macd[i] - signal[i], osc[i], EPS, "MACDO at " + i);
        }
    }

    @Test
    void oscillatorsMatchHandValues() {
        final QueueProvider provider = new QueueProvider();
        provider.replies.add(firstReply());
        final ChartData data = load(provider);

        // CCI(3) at bar 2: typical prices 10, 11, 12 (average 11, mean deviation 2/3) give
        // 1 / (0.015 * 2/3) = 100; at bar 3: 11, 12, 11 give (-1/3) / (0.015 * 4/9) = -50.
        final double[] cci = IndicatorRegistry2.instantiate(descriptor("CCI", CCI.class, 1, new int[] { 3 }, null), data).getOutput(0);
        assertArrayEquals(new double[] { 100, -50 }, new double[] { cci[2], cci[3] }, EPS);

        // Fast %D(3,2): %K is 75 at bar 2 and 100/3 at bar 3, so the first %D (bar 3) is 325/6.
        final double[] fastD = IndicatorRegistry2.instantiate(descriptor("FastD", FastD.class, 1, new int[] { 3, 2 }, null), data).getOutput(0);
        assertEquals(325.0 / 6, fastD[3], EPS);

        // MFI(2) at bar 2: the typical price rose twice, no negative flow, so the index is 100.
        final double[] mfi = IndicatorRegistry2.instantiate(descriptor("MFI", MFI.class, 1, new int[] { 2, 20, 80 }, null), data).getOutput(0);
        assertEquals(100, mfi[2], EPS);

        // PVO(2,3) on volumes 100..400: EMA2 250, 350 and EMA3 200, 300 at bars 2, 3, taken
        // relative to the slow average: 25 and 50/3 percent.
        provider.replies.add(new Object[] { "<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>",
            "20240101,1,1,1,1,100,0", "20240102,1,1,1,1,200,0", "20240103,1,1,1,1,300,0", "20240104,1,1,1,1,400,0" });
        // load(provider) builds a second ChartData that takes the next queued reply, the four-day
        // volume series, while data keeps its rows.
        final double[] pvo = IndicatorRegistry2.instantiate(descriptor("PVO", PVO.class, 1, new int[] { 2, 3 }, null), load(provider)).getOutput(0);
        // tail(pvo, 2) keeps bars 2 and 3: (250-200)/200*100 = 25 and (350-300)/300*100 = 50/3.
        assertArrayEquals(new double[] { 25, 50.0 / 3 }, tail(pvo, 2), EPS);
    }

    @Test
    void followUpRowsReplaceBarsByDateAndTheResetRowReloads() {
        final QueueProvider provider = new QueueProvider();
        // The replies are consumed in order: the first by load, the refresh by the first loadData
        // below and the reload by the second.
        provider.replies.add(firstReply());
        // A refresh: the last day again with a new close, and one new day.
        provider.replies.add(new Object[] { "<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>",
            "20240110,15,17,14,16.5,300,0", "20240111,16.5,18,16,17,50,0" });
        // A reload: the reset row and a shorter series.
        provider.replies.add(new Object[] { "<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>",
            "00000000,0.00,0.00,0.00,0.00,0,0", "20240102,20,21,19,20,1,0", "20240103,21,22,20,21,1,0" });
        final ChartData data = load(provider);

        data.loadData();
        // froms.get(1) is the bound of the second request; 20240110 is the last bar of the first
        // reply, packed as in getDailyData.
        assertEquals(20240110, provider.froms.get(1), "a refresh asks from the newest bar held");
        // The 20240110 row replaced bar 7, so close 15 became 16.5 and no bar was added; 20240111
        // was appended, giving nine closes.
        assertArrayEquals(new double[] { 10, 11, 12, 11, 13, 14, 13, 16.5, 17 }, data.getClose(), EPS);
        // The new volume of 300 replaces the old 100 rather than adding to it.
        assertEquals(300, data.getVolume()[7], EPS);

        data.loadData();
        // The reset row in the third reply dropped all nine bars, leaving only the two new days.
        assertArrayEquals(new double[] { 20, 21 }, data.getClose(), EPS);
    }

    @Test
    void weeklyAndMonthlyPeriodsJoinTheDailyBars() {
        final QueueProvider provider = new QueueProvider();
        provider.replies.add(firstReply());
        final ChartData data = load(provider);

        // A weekly bar takes the first open, highest high, lowest low, last close and summed
        // volume of its days.
        data.setPeriod(ChartData.WEEKLY);
        // Week 1: Jan 1-5 (closes 10..13), week 2: Jan 8-10 (14, 13, 15).
        assertArrayEquals(new double[] { 13, 15 }, data.getClose(), EPS);
        // Week 1 opens at Jan 1's 10, has high 13+1 = 14, low 10-1 = 9 and volume 5*100 = 500;
        // week 2 has three days, so its volume is 300.
        assertArrayEquals(new double[] { 10, 14 }, data.getOpen(), EPS);
        assertArrayEquals(new double[] { 14, 16 }, data.getHigh(), EPS);
        assertArrayEquals(new double[] { 9, 12 }, data.getLow(), EPS);
        assertArrayEquals(new double[] { 500, 300 }, data.getVolume(), EPS);

        data.setPeriod(ChartData.MONTHLY);
        // All eight days fall in January, so the single monthly bar closes at the last close, 15.
        assertArrayEquals(new double[] { 15 }, data.getClose(), EPS);
    }

    @Test
    void intradayTradesJoinIntoBarsFromTheSessionStartAndEraseCacheDropsBars() {
        final QueueProvider provider = new QueueProvider();
        // Intraday records are given as objects after a header with a TIME column, and each trade
        // has volume 5.
        provider.replies.add(new Object[] { "<DTYYYYMMDD>,<TIME>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>",
            new IntradayDataRecord(2024, 1, 2, 9, 0, 10, 0, 10f, 5d, 0f),
            new IntradayDataRecord(2024, 1, 2, 9, 0, 10, 1, 12f, 5d, 0f),
            new IntradayDataRecord(2024, 1, 2, 9, 0, 40, 11f, 5),
            new IntradayDataRecord(2024, 1, 2, 9, 1, 5, 9f, 5),
            new SetDecimalPrecisionDisplay(2) });
        // The second reply carries only an EraseCache at 9:00:40, and the second loadData consumes
        // it.
        provider.replies.add(new Object[] { new EraseCache(2024, 1, 2, 9, 0, 40) });
        final ChartData data = new ChartData(new LocalizedStrings(new Properties()), provider, true);
        // A period of 60 gives the minute bars described below, and the 30 s offset shifts their
        // edges.
        data.setPeriod(60);
        data.setTimeOffset(30);
        // Period and offset are set before the symbol and the load, so the first load already
        // builds the shifted bars.
        data.setSymbol("X");
        data.loadData();
        // Minute bars start 30 s after the minute: the two 9:00:10 trades fall in 8:59:30-9:00:30,
        // the 9:00:40 and 9:01:05 trades in 9:00:30-9:01:30.
        assertArrayEquals(new double[] { 12, 9 }, data.getClose(), EPS);
        assertArrayEquals(new double[] { 10, 11 }, data.getOpen(), EPS);
        // Each bar holds two trades of volume 5, giving 10.
        assertArrayEquals(new double[] { 10, 10 }, data.getVolume(), EPS);

        data.loadData();
        // After the EraseCache reply only the bar that ends at 9:00:30 remains, closing at 12.
        assertArrayEquals(new double[] { 12 }, data.getClose(), EPS);
    }

    @Test
    void studiesConfigReadsBackItsTextAndRejectsOtherText() {
        final StudiesConfig saved = new StudiesConfig(2, 3, 12, ChartData.DAILY, "SMA1(15)", "VOL;RSI(14,30,70)",
            ";0xFF,0xFF00", ";0,1", 4);
        // Parses the text made by toString; every constructor value comes back, the fourth one
        // through getVersion.
        final StudiesConfig read = new StudiesConfig(saved.toString());
        assertEquals(ChartData.DAILY, read.getVersion());
        assertEquals(2, read.getChartType());
        assertEquals(3, read.getScale());
        assertEquals(12, read.getDisplayRange());
        assertEquals("SMA1(15)", read.getPriceIndicators());
        assertEquals("VOL;RSI(14,30,70)", read.getIndicators());
        assertEquals(";0xFF,0xFF00", read.getColors());
        assertEquals(";0,1", read.getLineWidths());
        assertEquals(4, read.getLayout());
        // Text of another shape is refused with IllegalArgumentException instead of being read
        // with defaults.
        assertThrows(IllegalArgumentException.class, () -> new StudiesConfig("1|2|3"));
    }

    @Test
    void noSymbolAndNoReplyLeaveNoSeries() {
        final QueueProvider provider = new QueueProvider();
        // The provider has no replies, so the load for symbol X gets null and no close series is
        // built.
        final ChartData data = load(provider);
        assertNull(data.getClose());
        data.setSymbol(null);
        data.loadData();
        // With a null symbol no primary request is kept.
        assertNull(data.getPrimaryRequest());
        assertNull(data.getClose());
        // An empty symbol, as a chart command may send, loads nothing, like no symbol.
        data.setSymbol("");
        data.loadData();
        assertNull(data.getClose());
    }

    /**
     * Copies a from index from to the end; the tests use it to skip warm-up bars. A from larger
     * than a.length gives a negative array size and throws.
     */
    private static double[] tail(double[] a, int from) {
        final double[] r = new double[a.length - from];
        System.arraycopy(a, from, r, 0, r.length);
        return r;
    }

    /**
     * Copies the first n values; an n larger than a.length makes arraycopy throw.
     */
    private static double[] head(double[] a, int n) {
        final double[] r = new double[n];
        System.arraycopy(a, 0, r, 0, n);
        return r;
    }

    /** The first bar an indicator draws (its start index) holds a computed value, not the warm-up blank. */
    @Test
    void standardDeviationHasItsValueAtTheStartIndex() {
        final QueueProvider provider = new QueueProvider();
        provider.replies.add(new Object[] { "<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>",
            "20240101,2,2,2,2,1,0", "20240102,4,4,4,4,1,0", "20240103,6,6,6,6,1,0", "20240104,6,6,6,6,1,0" });
        // IndicatorManager holds its own ChartData, reached through getData, so the symbol is set
        // and the data loaded through it before the indicator is added.
        final IndicatorManager model = new IndicatorManager(new LocalizedStrings(new Properties()), provider, true);
        model.getData().setSymbol("X");
        model.getData().loadData();
        // Parameters are given as text, here "3" for the period, and the last two arguments are
        // null.
        model.addNamedIndicator("StDev", "3", null, null);
        // The only indicator added is the first one in getIndicators.
        final Indicator stdDev = model.getIndicators()[0];

        // StDev(3) starts at bar 2: closes 2, 4, 6 (mean 4) give sqrt(8/3); then 4, 6, 6 give sqrt(8/9).
        assertArrayEquals(new double[] { 0, 0, Math.sqrt(8.0 / 3), Math.sqrt(8.0 / 9) }, stdDev.getOutput(0), 1e-9);
    }
}
