/*
 * Stand-in for the market-data servers, for local runs and tests: a small market of its own.
 * Four shares (group 01), an index of them (X1) and a future on the index (F1). Past days follow a
 * seeded price path that any day can be computed from alone (served as history); today continues
 * live from the last close in a seeded random walk, with a five-level book, trades, summaries,
 * index values and session statistics, sent as XDP batches to every listener. Large moves become
 * news items.
 */
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Keeps one simulated market: the constructor builds four shares, an index averaged from them and
 * a future on that index, then opens today's session. Past days are recomputed on demand from
 * seeds keyed by symbol index and epoch day, so history needs no stored state. Today's prices live
 * in each Instrument's Day, book and trade list, and only the timer's synchronized tick changes
 * them. Subscribers get an opening batch first and then every tick's batch, and a change of date
 * restarts the session and rebroadcasts the opening batch.
 */
final class Market {

    static final int SHARE = 1;
    static final int FUTURE = 2;
    static final int INDEX = 3;

    /** Continuous trading session, minute bars from 09:00 to 17:00. */
    private static final int OPEN_MINUTE = 9 * 60;
    private static final int MINUTES = 8 * 60;
    private static final int DAILY_DAYS = 500;
    private static final int INTRADAY_DAYS = 10;
    private static final int BOOK_LEVELS = 5;
    private static final int KEPT_TRADES = 3000;
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final class Instrument {
        final int symbolIndex;
        final String isin;
        final String ticker;
        final String name;
        final String group;
        final int kind;
        final int scale;
        final long multiplier;
        final double base;
        final long sharesOutstanding;
        String underlying;
        String expiry;

        Day day;
        double logPrice;
        final TreeMap<Long, long[]> bids = new TreeMap<Long, long[]>(Collections.reverseOrder());
        final TreeMap<Long, long[]> asks = new TreeMap<Long, long[]>();
        final List<byte[]> trades = new ArrayList<byte[]>();
        int newsLevel;

        Instrument(int symbolIndex, String isin, String ticker, String name, String group, int kind, int scale,
                long multiplier, double base, long sharesOutstanding) {
            this.symbolIndex = symbolIndex;
            this.isin = isin;
            this.ticker = ticker;
            this.name = name;
            this.group = group;
            this.kind = kind;
            this.scale = scale;
            this.multiplier = multiplier;
            this.base = base;
            this.sharesOutstanding = sharesOutstanding;
        }

        long ticks(double price) {
            return Math.max(1L, Math.round(price * Math.pow(10, scale)));
        }

        String format(long ticks) {
            return BigDecimal.valueOf(ticks, scale).toPlainString();
        }
    }

    /** Today's prices of one instrument, in ticks (units of 10^-scale). */
    static final class Day {
        final long reference;
        long open;
        long high;
        long low;
        long last;
        long volume;
        long turnover;
        int trades;

        Day(long reference) {
            this.reference = reference;
            this.last = reference;
        }

        void trade(long ticks, long quantity, long multiplier) {
            if (trades == 0) {
                open = high = low = ticks;
            }
            high = Math.max(high, ticks);
            low = Math.min(low, ticks);
            last = ticks;
            volume += quantity;
            turnover += ticks * quantity * multiplier;
            trades++;
        }

        /** Change against the reference price in hundredths of a percent. */
        long changeBasisPoints(long ticks) {
            return reference == 0 ? 0 : (ticks - reference) * 10000 / reference;
        }
    }

    static final class News {
        final String id;
        final int number;
        final long time;
        final String title;
        final String text;

        News(String id, int number, long time, String title, String text) {
            this.id = id;
            this.number = number;
            this.time = time;
            this.title = title;
            this.text = text;
        }
    }

    private final List<Instrument> instruments = new ArrayList<Instrument>();
    private final List<Instrument> shares = new ArrayList<Instrument>();
    private final Instrument index;
    private final Instrument future;
    private final List<Consumer<byte[]>> listeners = new CopyOnWriteArrayList<Consumer<byte[]>>();
    private final List<News> news = new ArrayList<News>();
    private final Random random;
    /** Keeps news ids of one run apart from those of an earlier run. */
    private final String runId = Long.toString(System.currentTimeMillis() / 1000, 36);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private LocalDate sessionDate;
    private int npi = 0;
    private long seq = 0;
    private long tradeIds = 0;
    private double basis = 0;

    Market(long seed) {
        random = new Random(seed);
        share(1001, "PLACME000012", "ACM", "ACME SA", 42.50, 120000000L);
        share(1002, "PLBRAVO00018", "BRV", "BRAVO SA", 118.40, 35000000L);
        share(1003, "PLCORAL00015", "CRL", "CORAL SA", 7.36, 800000000L);
        share(1004, "PLDELTA00011", "DLT", "DELTA SA", 255.00, 9000000L);
        index = add(new Instrument(1005, "PLINDEX00010", "IDX4", "INDEKS 4", "X1", INDEX, 2, 1, 2150.00, 0));
        future = add(new Instrument(1006, "PLFIDX000017", "FIDX", "FIDX KONTRAKT", "F1", FUTURE, 0, 20, 2150, 0));
        future.underlying = index.isin;
        // The expiry month is the next of March, June, September or December, or the current month
        // if it is one; for May, (3 - 5 % 3) % 3 = 1 gives June, and the third Friday of that
        // month is taken.
        LocalDate expiry = LocalDate.now().withDayOfMonth(1).plusMonths((3 - LocalDate.now().getMonthValue() % 3) % 3);
        future.expiry = expiry.with(TemporalAdjusters.dayOfWeekInMonth(3, DayOfWeek.FRIDAY)).format(YMD);
        startSession(LocalDate.now());
    }

    private void share(int symbolIndex, String isin, String ticker, String name, double base, long outstanding) {
        shares.add(add(new Instrument(symbolIndex, isin, ticker, name, "01", SHARE, 2, 1, base, outstanding)));
    }

    private Instrument add(Instrument in) {
        instruments.add(in);
        return in;
    }

    List<Instrument> instruments() {
        return instruments;
    }

    /** Ticks every tickMillis, a heartbeat every 10 s. */
    void start(long tickMillis) {
        timer.scheduleAtFixedRate(this::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
        timer.scheduleAtFixedRate(() -> broadcast(Packets.heartbeat(System.currentTimeMillis())), 10, 10, TimeUnit.SECONDS);
    }

    void stop() {
        timer.shutdownNow();
    }

    /** Hands the listener the opening packet, then every live packet. */
    synchronized void subscribe(Consumer<byte[]> listener) {
        long now = System.currentTimeMillis();
        listener.accept(Packets.batch(openingBatch(now), now, npi));
        listeners.add(listener);
    }

    void unsubscribe(Consumer<byte[]> listener) {
        listeners.remove(listener);
    }

    private void broadcast(byte[] packet) {
        for (Consumer<byte[]> l : listeners) {
            try {
                l.accept(packet);
            } catch (RuntimeException e) {
                listeners.remove(l);
            }
        }
    }

    // ---------------------------------------------------------------- the session

    private void startSession(LocalDate date) {
        sessionDate = date;
        LocalDate previous = previousBusinessDay(date);
        basis = 0;
        for (Instrument in : instruments) {
            // Shares take the previous business day's planned close as their reference, while the
            // index and the future both take that day's index value, so today starts where the
            // history ends.
            long reference = in.kind == SHARE ? in.ticks(plannedClose(in, previous)) : in.ticks(indexValueOn(previous));
            in.day = new Day(reference);
            in.logPrice = Math.log(reference / Math.pow(10, in.scale));
            in.trades.clear();
            in.bids.clear();
            in.asks.clear();
            in.newsLevel = 0;
        }
        addNews("Rozpocz\u0119cie sesji " + date, referenceSummary());
    }

    /** 580, 11003, 516 per group, then per instrument 556, 241 reference, today's trades, 245, book. */
    private List<byte[]> openingBatch(long now) {
        List<byte[]> out = new ArrayList<byte[]>();
        String date = sessionDate.format(YMD);
        out.add(XdpMessages.sessionStart(now, seq));
        out.add(XdpMessages.sessionTag(now));
        Map<String, Boolean> groups = new LinkedHashMap<String, Boolean>();
        for (Instrument in : instruments) {
            groups.put(in.group, Boolean.TRUE);
        }
        for (String group : groups.keySet()) {
            out.add(XdpMessages.groupState(group, "COCO", ++seq, now));
        }
        for (Instrument in : instruments) {
            out.add(XdpMessages.definition(in, in.day.reference, date, now));
            out.add(XdpMessages.priceSummary(in, 34, in.day.reference, ++seq, now));
        }
        for (Instrument in : instruments) {
            out.addAll(in.trades);
            if (in.kind == INDEX) {
                if (in.day.trades > 0) {
                    out.add(XdpMessages.indexValue(in, in.day, in.day.turnover, ++seq, now));
                }
                continue;
            }
            if (in.day.trades > 0) {
                out.add(XdpMessages.tradeSummary(in, in.day, ++seq, now));
            }
            if (in.bids.isEmpty()) {
                updateBook(in, new ArrayList<byte[]>(), now);
            }
            out.add(XdpMessages.bestOffers(in, in.bids, in.asks, now));
            out.add(XdpMessages.fullBook(in, in.bids, in.asks, now));
        }
        statistics(out, now);
        return out;
    }

    private synchronized void tick() {
        try {
            long now = System.currentTimeMillis();
            if (!LocalDate.now().equals(sessionDate)) {
                startSession(LocalDate.now());
                broadcast(Packets.batch(openingBatch(now), now, ++npi));
                return;
            }
            List<byte[]> out = new ArrayList<byte[]>();
            for (Instrument in : shares) {
                if (random.nextDouble() < 0.35) {
                    double target = Math.log(plannedClose(in, sessionDate));
                    // Each move adds Gaussian noise plus 0.2% of the gap to today's planned close,
                    // so the live price drifts toward the close that history later shows for this
                    // day.
                    in.logPrice += 0.0009 * random.nextGaussian() + 0.002 * (target - in.logPrice);
                    trade(in, in.ticks(Math.exp(in.logPrice)), 10 * (1 + random.nextInt(200)), out, now);
                }
            }
            double indexValue = liveIndexValue();
            long indexTicks = index.ticks(indexValue);
            // The index records a value only when its tick value changes or it has none yet today;
            // it trades with quantity 0, and its turnover is then overwritten with the shares'
            // total.
            if (indexTicks != index.day.last || index.day.trades == 0) {
                long turnover = 0;
                for (Instrument s : shares) {
                    turnover += s.day.turnover;
                }
                index.day.trade(indexTicks, 0, 1);
                index.day.turnover = turnover;
                out.add(XdpMessages.indexValue(index, index.day, turnover, ++seq, now));
                checkNews(index, now);
            }
            if (random.nextDouble() < 0.4) {
                basis = Math.max(-0.004, Math.min(0.004, basis + 0.0005 * random.nextGaussian()));
                trade(future, future.ticks(indexValue * (1 + basis)), 1 + random.nextInt(20), out, now);
            }
            Instrument some = random.nextBoolean() ? future : shares.get(random.nextInt(shares.size()));
            if (!some.bids.isEmpty()) {
                touchBook(some, out, now);
            }
            if (random.nextDouble() < 0.2) {
                statistics(out, now);
            }
            if (!out.isEmpty()) {
                broadcast(Packets.batch(out, now, ++npi));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void trade(Instrument in, long ticks, long quantity, List<byte[]> out, long now) {
        in.day.trade(ticks, quantity, in.multiplier);
        byte[] trade = XdpMessages.trade(in, in.day, ++tradeIds, ticks, quantity, ++seq, now);
        in.trades.add(trade);
        if (in.trades.size() > KEPT_TRADES) {
            in.trades.remove(0);
        }
        out.add(trade);
        out.add(XdpMessages.tradeSummary(in, in.day, ++seq, now));
        updateBook(in, out, now);
        checkNews(in, now);
    }

    /** The session statistics: shares rising and falling (by change), by turnover, and the two counts. */
    private void statistics(List<byte[]> out, long now) {
        List<Instrument> rising = new ArrayList<Instrument>();
        List<Instrument> falling = new ArrayList<Instrument>();
        for (Instrument in : shares) {
            long change = in.day.changeBasisPoints(in.day.last);
            if (change > 0) {
                rising.add(in);
            } else if (change < 0) {
                falling.add(in);
            }
        }
        rising.sort((a, b) -> Long.compare(b.day.changeBasisPoints(b.day.last), a.day.changeBasisPoints(a.day.last)));
        falling.sort((a, b) -> Long.compare(a.day.changeBasisPoints(a.day.last), b.day.changeBasisPoints(b.day.last)));
        List<Instrument> sales = new ArrayList<Instrument>(shares);
        sales.sort((a, b) -> Long.compare(b.day.turnover, a.day.turnover));
        out.add(XdpMessages.statistics("INCREASES", statisticsJson(rising, false), now));
        out.add(XdpMessages.statistics("DECLINES", statisticsJson(falling, false), now));
        out.add(XdpMessages.statistics("SALES", statisticsJson(sales, true), now));
        out.add(XdpMessages.statistics("COUNTS", "[" + rising.size() + "," + falling.size() + "]", now));
    }

    private static String statisticsJson(List<Instrument> list, boolean turnover) {
        StringBuilder json = new StringBuilder("[");
        for (Instrument in : list) {
            double value = turnover ? in.day.turnover / Math.pow(10, in.scale) : in.day.changeBasisPoints(in.day.last) / 100.0;
            json.append(json.length() > 1 ? "," : "").append("{\"pseudoIsin\":\"").append(in.isin).append("\",\"value\":").append(value).append('}');
        }
        return json.append(']').toString();
    }

    /** Five levels each side around the last price; levels that stay keep their volume. */
    private void updateBook(Instrument in, List<byte[]> out, long now) {
        // Shares step by about 0.05% of the last price, at least one tick, so a last of 4250 ticks
        // gives steps of 2; the future steps by one point.
        long step = in.kind == FUTURE ? 1 : Math.max(1, in.day.last / 2000);
        sideBook(in, in.bids, in.day.last - step, -step);
        sideBook(in, in.asks, in.day.last + step, step);
        out.add(XdpMessages.bestOffers(in, in.bids, in.asks, now));
        out.add(XdpMessages.fullBook(in, in.bids, in.asks, now));
    }

    private void sideBook(Instrument in, TreeMap<Long, long[]> side, long first, long step) {
        TreeMap<Long, long[]> levels = new TreeMap<Long, long[]>(side.comparator());
        // The loop stops once a bid level would reach zero or below, so a very low price leaves
        // fewer than five bid levels.
        for (int k = 0; k < BOOK_LEVELS && first + k * step > 0; k++) {
            long[] level = side.get(first + k * step);
            levels.put(first + k * step, level != null ? level : new long[] { 1 + random.nextInt(4), lotSize(in) });
        }
        side.clear();
        side.putAll(levels);
    }

    /** Changes the volume of one level. */
    private void touchBook(Instrument in, List<byte[]> out, long now) {
        TreeMap<Long, long[]> side = random.nextBoolean() ? in.bids : in.asks;
        List<Long> prices = new ArrayList<Long>(side.keySet());
        long[] level = side.get(prices.get(random.nextInt(prices.size())));
        level[0] = 1 + random.nextInt(4);
        level[1] = lotSize(in);
        out.add(XdpMessages.bestOffers(in, in.bids, in.asks, now));
        out.add(XdpMessages.fullBook(in, in.bids, in.asks, now));
    }

    private long lotSize(Instrument in) {
        return in.kind == FUTURE ? 1 + random.nextInt(50) : 10 * (1 + random.nextInt(500));
    }

    private double liveIndexValue() {
        double sum = 0;
        for (Instrument s : shares) {
            sum += s.day.last / Math.pow(10, s.scale) / s.base;
        }
        return index.base * sum / shares.size();
    }

    // ---------------------------------------------------------------- news

    private void checkNews(Instrument in, long now) {
        // A news item is added each time the change crosses into another 1.5% band: going from
        // +1.49% (level 0) to +1.52% (level 1) adds one, and truncation toward zero keeps -1.49%
        // in level 0.
        int level = (int) (in.day.changeBasisPoints(in.day.last) / 150);
        if (level != in.newsLevel) {
            in.newsLevel = level;
            BigDecimal change = BigDecimal.valueOf(in.day.changeBasisPoints(in.day.last), 2);
            addNews(in.name + ": zmiana kursu " + (change.signum() > 0 ? "+" : "") + change + "%",
                    in.name + " (" + in.ticker + ") notowany po " + in.format(in.day.last) + " wobec kursu odniesienia "
                            + in.format(in.day.reference) + ". Obr\u00f3t od pocz\u0105tku sesji: " + in.day.volume + ".");
        }
    }

    private String referenceSummary() {
        StringBuilder text = new StringBuilder("Kursy odniesienia:");
        for (Instrument in : instruments) {
            text.append(' ').append(in.ticker).append(' ').append(in.format(in.day.reference)).append(';');
        }
        return text.toString();
    }

    private synchronized void addNews(String title, String text) {
        news.add(new News("SI-" + runId + "-" + (news.size() + 1), news.size() + 1, System.currentTimeMillis(), title, text));
    }

    synchronized int newsCount() {
        return news.size();
    }

    /** News items numbered above the given number (all for a negative one). */
    synchronized List<News> newsAfter(int number) {
        List<News> out = new ArrayList<News>();
        for (News n : news) {
            if (n.number > number) {
                out.add(n);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- history of past days

    Instrument find(String isin) {
        for (Instrument in : instruments) {
            if (in.isin.equals(isin)) {
                return in;
            }
        }
        return null;
    }

    synchronized LocalDate sessionDate() {
        return sessionDate;
    }

    /** Daily lines YYYYMMDD,open,high,low,close,volume,0 of past days from the given day on. */
    List<String> dailyLines(Instrument in, String fromDay) {
        List<String> lines = new ArrayList<String>();
        for (LocalDate d : pastDays(DAILY_DAYS)) {
            String day = d.format(YMD);
            if (fromDay.length() > 0 && day.compareTo(fromDay) < 0) {
                continue;
            }
            long[][] bars = minuteBars(in, d);
            long high = 0;
            long low = Long.MAX_VALUE;
            long volume = 0;
            for (long[] bar : bars) {
                high = Math.max(high, bar[1]);
                low = Math.min(low, bar[2]);
                volume += bar[4];
            }
            lines.add(day + "," + in.format(bars[0][0]) + "," + in.format(high) + "," + in.format(low) + ","
                    + in.format(bars[bars.length - 1][3]) + "," + volume + ",0");
        }
        return lines;
    }

    /** Intraday lines YYYYMMDD,HHMMSS,open,high,low,close,volume,0 (one a minute) from the given time on. */
    List<String> intradayLines(Instrument in, String fromTime) {
        List<String> lines = new ArrayList<String>();
        for (LocalDate d : pastDays(INTRADAY_DAYS)) {
            long[][] bars = minuteBars(in, d);
            for (int m = 0; m < bars.length; m++) {
                int minute = OPEN_MINUTE + m;
                String key = d.format(YMD) + "," + String.format("%02d%02d00", minute / 60, minute % 60);
                // fromTime is compared in the form YYYYMMDD_HHMMSS, which is why the key's comma
                // is replaced before comparing.
                if (fromTime.length() > 0 && key.replace(',', '_').compareTo(fromTime) < 0) {
                    continue;
                }
                long[] bar = bars[m];
                lines.add(key + "," + in.format(bar[0]) + "," + in.format(bar[1]) + "," + in.format(bar[2]) + ","
                        + in.format(bar[3]) + "," + bar[4] + ",0");
            }
        }
        return lines;
    }

    /** The given number of business days before the session date, oldest first. */
    private List<LocalDate> pastDays(int count) {
        List<LocalDate> days = new ArrayList<LocalDate>();
        LocalDate d = sessionDate();
        while (days.size() < count) {
            d = previousBusinessDay(d);
            days.add(0, d);
        }
        return days;
    }

    private static LocalDate previousBusinessDay(LocalDate d) {
        do {
            d = d.minusDays(1);
        } while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        return d;
    }

    /** A share's close of a day: slow waves plus daily noise around its base price. */
    private static double plannedClose(Instrument in, LocalDate d) {
        long e = d.toEpochDay();
        double noise = new Random(in.symbolIndex * 1000003L + e).nextGaussian();
        return in.base * Math.exp(0.12 * Math.sin(e / 29.0 + in.symbolIndex % 7)
                + 0.06 * Math.sin(e / 7.3 + in.symbolIndex % 3) + 0.015 * noise);
    }

    /** A share's minute path of a day: a bridge from the previous close to the day's close. */
    private static double[] sharePath(Instrument in, LocalDate d) {
        double from = Math.log(plannedClose(in, previousBusinessDay(d)));
        double to = Math.log(plannedClose(in, d));
        Random r = new Random(in.symbolIndex * 7919L + d.toEpochDay());
        double[] w = new double[MINUTES + 1];
        for (int i = 1; i <= MINUTES; i++) {
            w[i] = w[i - 1] + 0.0008 * r.nextGaussian();
        }
        double[] path = new double[MINUTES + 1];
        for (int i = 0; i <= MINUTES; i++) {
            double t = (double) i / MINUTES;
            // Subtracting t times the walk's end pins the noise to zero at both ends, so the path
            // starts exactly at the previous close and ends at the day's planned close.
            path[i] = Math.exp(from + t * (to - from) + w[i] - t * w[MINUTES]);
        }
        return path;
    }

    /** The index (and the future) over the day: the base times the average ratio of the shares. */
    private double[] indexPath(LocalDate d) {
        double[] path = new double[MINUTES + 1];
        for (Instrument s : shares) {
            double[] p = sharePath(s, d);
            for (int i = 0; i <= MINUTES; i++) {
                path[i] += index.base * p[i] / s.base / shares.size();
            }
        }
        return path;
    }

    private double indexValueOn(LocalDate d) {
        double sum = 0;
        for (Instrument s : shares) {
            sum += plannedClose(s, d) / s.base;
        }
        return index.base * sum / shares.size();
    }

    /** Minute bars {open, high, low, close, volume} in ticks. */
    private long[][] minuteBars(Instrument in, LocalDate d) {
        double[] path = in.kind == SHARE ? sharePath(in, d) : indexPath(d);
        Random r = new Random(in.symbolIndex * 31L + d.toEpochDay());
        long[][] bars = new long[MINUTES][];
        for (int i = 0; i < MINUTES; i++) {
            double open = path[i];
            double close = path[i + 1];
            double high = Math.max(open, close) * (1 + 0.0004 * Math.abs(r.nextGaussian()));
            double low = Math.min(open, close) * (1 - 0.0004 * Math.abs(r.nextGaussian()));
            long volume = in.kind == INDEX ? 0 : in.kind == FUTURE ? 1 + r.nextInt(40) : 10 * (1 + r.nextInt(300));
            bars[i] = new long[] { in.ticks(open), in.ticks(high), in.ticks(low), in.ticks(close), volume };
        }
        return bars;
    }

    static String newsTime(long time) {
        return new SimpleDateFormat("yyyy-M-d H:m:s").format(new Date(time));
    }
}
