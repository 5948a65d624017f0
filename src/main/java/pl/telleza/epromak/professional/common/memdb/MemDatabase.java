/*
 * Holds the market data of one trading session in memory: instruments, quotes, fixings,
 * transaction books, order books, open positions, group statuses, settlements and interest days,
 * each in its own store. Every store reports changes to a single EventDispatcher, which passes
 * them to registered listeners. Per-instrument Quote records, built from those stores, go through
 * a separate AlertDispatcher thread. serializeSnapshot writes the stores to bytes in a fixed
 * order, and loadSnapshot reads them back in that same order, either replacing or merging them,
 * then rewires listeners and rebuilds the derived records. Shared state is read and written mostly
 * through synchronized methods on the instance monitor.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.NameFormatter;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.dbsource.HandlerContext;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;
import pl.telleza.epromak.professional.common.memdb.stats.StorageWriter;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.common.extra.SimpleDataContext;
import pl.telleza.epromak.professional.util.Logf;

public final class MemDatabase implements DataContextFactory {
    /**
     * One logger shared by all instances.
     */
    static Logf log = new Logf(MemDatabase.class);    
    
    /**
     * sessionDay is written by setSessionDay and read by getSessionDay; lastEventTime is written by
     * setDateAndTag and setLastEventTime and read by getLastEventTime. Both start as today's date.
     */
    private long lastEventTime;
    private long sessionDay;
    /**
     * Volatile because isActive and setActive are not synchronized, so a value written by one
     * thread is seen by others without taking the monitor.
     */
    private volatile boolean active = false;
    

    /**
     * Taken from two properties and separate from the constructor argument of the same name, which
     * sets statisticsEnabled. This field, together with useStorage, decides whether a
     * StorageWriter is created.
     */
    private boolean statsEnabled = AppProperties.getBoolean("StatisticsActive", false) || AppProperties.getBoolean("writeStatistics", false);

    /**
     * Holds the registry copy last written by saveSnapshotIfDue.
     */
    private transient InstrumentRegistry pendingSnapshot = null;

    /**
     * Null until setConfigSource is called, so a StorageWriter built in the constructor receives
     * null here.
     */
    private HandlerContext configSource;
    private InstrumentRegistry instruments = new InstrumentRegistry();
    private QuoteCache orders = new QuoteCache();
    private QuoteStore trades = new QuoteStore();
    /**
     * Non-null only when statsEnabled and useStorage were both true when it was last built.
     * loadSnapshot and setConfigSource check it for null before use.
     */
    private StorageWriter storage;
    /**
     * Created in every constructor. loadSnapshot passes it to the quote and fixing readers.
     */
    private StatisticsSource storageBuffer;
    private TransactionStore groups = new TransactionStore();
    private RecentTransactions statistics = new RecentTransactions();
    private OpenPositions quotes = new OpenPositions();
    private StatusGroupStore symbols = new StatusGroupStore();
    private OrderBook priceLevels = new OrderBook();
    private SortedQuoteList volumes = new SortedQuoteList();
    private SettlementStore deals = new SettlementStore();
    private InterestDayMap settings = new InterestDayMap();
    /**
     * Replaced with an empty map by reset. loadSnapshot leaves it as it is.
     */
    private Map<SecurityKey, FixingData> fixings = new ConcurrentHashMap<SecurityKey, FixingData>();
    /**
     * Maps an instrument code to its group name. rebuildCategories fills it only for groups that
     * GroupRegistry.isBaseInstrument accepts, and putCategory adds further entries.
     */
    private final HashMap categories = new HashMap();
    /**
     * The dispatcher every store posts to. Its thread starts in the constructor only when
     * recordUpdates is true.
     */
    private final EventDispatcher eventQueue = new EventDispatcher();
    /**
     * Receives the Quote records that publishRecord and flushRecords offer. Its thread starts only
     * when statistics or queue tracking is on.
     */
    public final AlertDispatcher eventWriter = new AlertDispatcher(this.eventQueue);
    /** The alert dispatcher under the names the alert windows use. */
    public final AlertDispatcher alertStore = this.eventWriter;
    public final AlertDispatcher alerts = this.eventWriter;
    public final AlertDispatcher alertDefinitions = this.eventWriter;
    /**
     * Set from the constructor argument. It gates publishRecord and flushRecords; the
     * property-based statsEnabled field does not.
     */
    public final boolean statisticsEnabled;
    /**
     * Maps an instrument code to its Quote record. It is null when the constructor had neither
     * statistics nor queue tracking, and then getOrCreateRecord returns null and rebuildRecords
     * does nothing.
     */
    private final HashMap recordCache;
    /**
     * Read once from a property. A value of 2 makes updateStatus clear some volume fields when a
     * group enters a preopening status.
     */
    private int mode = AppProperties.getInt("TrybTKO", 0);
    /**
     * trackedKeys and queues are allocated only when this is true. publishRecord queues records
     * only for codes found in trackedKeys.
     */
    private boolean trackQueues;
    private List trackedKeys;
    /**
     * Maps a tracked code to a LinkedList queue, created on the first record published for that
     * code.
     */
    private Map queues;
    private AvailableFields sessions = new AvailableFields();
    /**
     * Built from a property. loadSnapshot turns it into the filter handed to each store reader,
     * and checkAccess asks it for levels.
     */
    private OfferPermissions accessRights = new OfferPermissions(AppProperties.getString("DefaultAccessRights", null));
    /**
     * Written to and read from the snapshot right after the two header fields.
     */
    private RecordStore sessionMeta;
    /**
     * Maps a cacheKey string to the list of report lines that buildReports produced.
     */
    private Map cachedReports = new HashMap();
    /**
     * Stays null until getReports is given a mapping on a cache miss. Each such parse replaces the
     * previous map.
     */
    private HashMap groupMapping;
    private boolean useStorage = false;
    public static final long BASE_DATE = DateTime.pack(2011, 1, 1);
    /**
     * Digit characters looked up by value in formatFixed.
     */
    private static final char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    public static final double SCALE;
    static {
        // Evaluates to 10000, the factor that gives formatFixed its four decimal places.
        SCALE = Math.pow(10.0D, 4.0D);
    }

    /**
     * Starts at zero, so the first saveSnapshotIfDue call always finds a write due.
     */
    private transient long lastPersistTime = 0L;

    /**
     * Records updates, with no statistics, no queue tracking and no storage.
     */
    public MemDatabase() {
        this(true, false, false, false);
    }

    public MemDatabase(boolean statsEnabled) {
        this(true, statsEnabled, false, false);
    }

    public MemDatabase(boolean recordUpdates, boolean statsEnabled, boolean trackQueues) {
        this(recordUpdates, statsEnabled, trackQueues, false);
    }

    /**
     * Builds the dispatchers and the initial empty stores, sets the session day to today, and
     * links every store to eventQueue. The stores already exist as field initialisers; the
     * constructor only wires them.
     */
    public MemDatabase(boolean recordUpdates, boolean statsEnabled, boolean trackQueues, boolean useStorage) {
        this.useStorage = useStorage;
        this.trackQueues = trackQueues;
        if (trackQueues) {
            this.trackedKeys = new ArrayList();
            this.queues = new HashMap();
        }
        this.storageBuffer = new StatisticsSource();
        // The buffer reports to the same event queue as the stores.
        this.storageBuffer.setListener(this.eventQueue);
        Calendar calendar = new GregorianCalendar();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from zero, so
        // January (0) becomes 1 before packing.
        this.sessionDay = DateTime.pack(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
        this.lastEventTime = this.sessionDay;
        // The property-based statsEnabled flag and the useStorage argument must both be true.
        // configSource is still null at this point.
        if (this.statsEnabled && useStorage) {
            this.storage = new StorageWriter(this.sessionDay, this.configSource, this.instruments);
            this.orders.setJournal(this.storage);
            this.trades.setPersister(this.storage);
            this.storage.setListener(this.eventQueue);
        }
        
        this.statisticsEnabled = statsEnabled;
        // recordCache exists exactly when eventWriter is started, so every path that fills the
        // cache has a running consumer.
        if (!statsEnabled && !trackQueues) {
            this.recordCache = null;
        } else {
            this.eventWriter.start();
            this.recordCache = new HashMap(1000);
        }

        // With false, events are posted but no dispatcher thread drains them. createSample relies
        // on this and clears them at the end.
        if (recordUpdates) {
            this.eventQueue.start();
        }

        // deals and settings are not given a listener here.
        this.sessionMeta = new RecordStore();
        this.instruments.setListener(this.eventQueue);
        this.orders.setListener(this.eventQueue);
        this.trades.setListener(this.eventQueue);
        this.groups.setListener(this.eventQueue);
        this.statistics.setListener(this.eventQueue);
        this.quotes.setListener(this.eventQueue);
        this.symbols.setListener(this.eventQueue);
        this.priceLevels.setListener(this.eventQueue);
        this.volumes.setListener(this.eventQueue);
        this.sessionMeta.setListener(this.eventQueue);
    }

    /**
     * Posts one code-16 event with a null payload for each of eight event types. loadSnapshot and
     * reset call it after swapping in new stores.
     */
    private void queueDefaultEvents() {
        this.eventQueue.post(new CacheEvent(16, null));
        this.eventQueue.post(new QuoteChangedEvent(16, null));
        this.eventQueue.post(new CacheEvent2(16, null));
        this.eventQueue.post(new TransactionEvent(16, null, 0L));
        this.eventQueue.post(new PositionChangeEvent(16, null));
        this.eventQueue.post(new StatusGroupEvent(16, null));
        this.eventQueue.post(new StatusNotification(16, null));
        this.eventQueue.post(new ListChangedEvent(16, null));
    }

    /**
     * Creates the record on first use and caches it under the code. Every call, including one on a
     * cached record, resets flags to zero.
     */
    public synchronized Quote getOrCreateRecord(String code) {
        if (this.recordCache != null) {
            Quote record = (Quote)this.recordCache.get(code);
            if (record == null) {
                record = new Quote(code);
                this.recordCache.put(code, record);
            }

            record.flags = 0;
            return record;
        } else {
            return null;
        }
    }

    /**
     * createSample uses these to treat zero or negative fields as not yet set.
     */
    public static boolean isNonPositive(double value) {
        return value <= 0.0D;
    }

    public static boolean isNonPositive(long value) {
        return value <= 0L;
    }

    /**
     * Writes sessionDay, which the snapshot header, rebuildRecords and validate use as the session
     * date.
     */
    public synchronized void setSessionDay(DateTime date) {
        this.sessionDay = date.toDate().asLong();
    }

    public synchronized long getSessionDay() {
        return this.sessionDay;
    }

    /**
     * Follows whichever RecordStore is current, and loadSnapshot and reset replace it.
     */
    public synchronized boolean hasPendingSession() {
        return this.sessionMeta.isComplete();
    }

    /**
     * Marks the state at the given index in the current sessionMeta as confirmed or not.
     */
    public synchronized void setRecordFlag(int index, boolean flag) {
        this.sessionMeta.stateFor(index).confirmed = flag;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Unsynchronized write; visibility comes from the volatile field.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Writes lastEventTime and posts a code-2 event carrying the tag and the date.
     */
    public synchronized void setDateAndTag(DateTime date, String tag) {
        this.lastEventTime = date.asLong();
        this.eventQueue.post(new ObjectEvent(2, tag, date));
    }

    /**
     * Unlike setDateAndTag, the code-2 event carries neither a tag nor the date.
     */
    public synchronized void setLastEventTime(DateTime date) {
        this.lastEventTime = date.asLong();
        this.eventQueue.post(new ObjectEvent(2, null, null));
    }

    /**
     * serializeSnapshot calls this after a successful write.
     */
    public synchronized void requestRefresh() {
        this.eventQueue.post(new ObjectEvent(32, null, null));
    }

    public synchronized long getLastEventTime() {
        return this.lastEventTime;
    }

    /**
     * Each getter returns the live store. loadSnapshot and reset assign new stores, so a reference
     * fetched before one of them still points to the old object.
     */
    public synchronized InstrumentRegistry getInstruments() {
        return this.instruments;
    }

    public synchronized QuoteCache getOrders() {
        return this.orders;
    }

    public synchronized SettlementStore getDeals() {
        return this.deals;
    }

    public synchronized InterestDayMap getSettings() {
        return this.settings;
    }

    public synchronized QuoteStore getTrades() {
        return this.trades;
    }

    public synchronized TransactionStore getGroups() {
        return this.groups;
    }

    public synchronized RecentTransactions getStatistics() {
        return this.statistics;
    }

    public synchronized OpenPositions getQuotes() {
        return this.quotes;
    }

    public synchronized StatusGroupStore getSymbols() {
        return this.symbols;
    }

    public synchronized OrderBook getPriceLevels() {
        return this.priceLevels;
    }

    public synchronized SortedQuoteList getVolumes() {
        return this.volumes;
    }

    /**
     * Seven fields, each ending in a semicolon: code;short;long;group;last;buy;sell; — for example
     * "X;ABC;ABC;G1;12.5000;12.4000;12.6000;".
     */
    public synchronized String getSummary(String code) {
        String instrumentPart = this.formatInstrument(code);
        String pricePart = this.formatPrices(code);
        return instrumentPart + pricePart;
    }

    /**
     * shortName prefers exchangeCode and longName prefers marketCode, each falling back to the
     * other. With exchangeCode "ABC" and an empty marketCode, both become "ABC". An unknown
     * instrument gives empty names.
     */
    private synchronized String formatInstrument(String code) {
        Instrument2 instrument = this.getInstruments().getInstrument(code);
        if (code == null) {
            code = "";
        }

        String shortName = "";
        String longName = "";
        String groupName = "";
        if (instrument != null) {
            if (instrument.exchangeCode != null && instrument.exchangeCode.length() > 0) {
                shortName = instrument.exchangeCode;
            } else if (instrument.marketCode != null && instrument.marketCode.length() > 0) {
                shortName = instrument.marketCode;
            }

            if (instrument.marketCode != null && instrument.marketCode.length() > 0) {
                longName = instrument.marketCode;
            } else if (instrument.exchangeCode != null && instrument.exchangeCode.length() > 0) {
                longName = instrument.exchangeCode;
            }

            if (instrument.groupName != null) {
                groupName = instrument.groupName;
            }
        }

        return code + ";" + shortName + ";" + longName + ";" + groupName + ";";
    }

    private synchronized String formatPrices(String code) {
        // Only the session day's quote is used, not other dates.
        QuoteKey quoteKey = new QuoteKey(code, this.getSessionDay());
        QuoteData quoteData = this.getOrders().getQuote(quoteKey);
        Quote2 fixing = null;
        // The fixing store is consulted only when no continuous quote exists for that code and
        // day.
        if (quoteData == null) {
            SecurityKey securityKey = new SecurityKey(code, this.getSessionDay());
            fixing = this.getTrades().getQuote(securityKey);
        }

        String lastPrice = "";
        // A zero or negative price leaves the field empty rather than printing 0.0000.
        if (quoteData != null) {
            if (quoteData.ask > 0.0D) {
                lastPrice = formatFixed(quoteData.ask);
            }
        } else if (fixing != null) {
            double rate = fixing.fallbackRate();
            if (rate > 0.0D) {
                lastPrice = formatFixed(rate);
            }
        }

        String buyPrice = "";
        String sellPrice = "";
        // Without best offers enabled, both offer fields stay empty.
        if (OrderBook.bestOffersEnabled) {
            // Index 0 holds the best buy level and index 1 the best sell level.
            BookEntry[] bestLevels = this.priceLevels.bestLevels(code, 0);
            BookEntry buyEntry = bestLevels[0];
            BookEntry sellEntry = bestLevels[1];
            if (buyEntry != null && buyEntry.price > 0.0D) {
                buyPrice = formatFixed(buyEntry.price);
            } else if (buyEntry != null) {
                buyPrice = buyEntry.getPriceText();
            }

            if (sellEntry != null && sellEntry.price > 0.0D) {
                sellPrice = formatFixed(sellEntry.price);
            } else if (sellEntry != null) {
                sellPrice = sellEntry.getPriceText();
            }
        }

        String result = lastPrice + ";" + buyPrice + ";" + sellPrice + ";";
        return result;
    }

    // Formats the value with four decimal places, or "OVERFLOW" if it does not fit.
    private static String formatFixed(double value) {
        // The sign is removed here and added back as a leading '-' at the end, so the digit loops
        // work on a non-negative value.
        boolean negative;
        if (value < 0.0D) {
            negative = true;
        } else {
            negative = false;
        }

        if (negative) {
            value = -value;
        }

        char[] buffer = new char[22];
        // Values at or above this limit return the marker before any scaling.
        if (value >= 1.0000000272564224E16D) {
            return "OVERFLOW";
        } else {
            // For 12.5, scaled = 125000.
            long scaled = Math.round(value * SCALE);
            int pos = buffer.length - 1;

            int digit = (int)(scaled % 10L);
            // Writes exactly four fractional digits from the right, at positions 21 to 18. For
            // 125000 these are 0,0,0,5 giving ".5000", and scaled is left at 12.
            while (pos > buffer.length - 1 - 4) {
                digit = (int)(scaled % 10L);
                buffer[pos--] = DIGITS[digit];
                scaled /= 10L;
            }

            buffer[pos] = '.';
            // An integer part of zero still gets one '0', so 0.25 prints as "0.2500". Otherwise 12
            // becomes "12", giving "12.5000".
            if (scaled == 0L) {
                buffer[--pos] = '0';
            } else {
                while(scaled > 0L) {
                    --pos;
                    digit = (int)(scaled % 10L);
                    buffer[pos] = DIGITS[digit];
                    scaled /= 10L;
                }
            }

            if (negative) {
                // For -3.0 the result is "-3.0000".
                buffer[--pos] = '-';
            }

            return new String(buffer, pos, buffer.length - pos);
        }
    }

    /**
     * A full snapshot of every store, with no code filter.
     */
    public synchronized byte[] serialize(SerializeSnapshotEnum format) {
        return this.serializeSnapshot(format, null, false, true);
    }

    /**
     * Writes a header of sessionDay and lastEventTime, then sessionMeta, then one of three store
     * layouts. loadSnapshot must read the same layout in the same order, so the flags passed to
     * both must match.
     */
    public synchronized byte[] serializeSnapshot(SerializeSnapshotEnum format, Set codes, boolean basicOnly, boolean full) {
        log.info("serwer: getSnapshot(SerializeSnapshotEnum, Set<String>, boolean, boolean)");
        System.currentTimeMillis();
        SnapshotWriter writer = null;
        boolean failed = false;

        try {
            log.info("outputType=" + format);
            writer = new SnapshotWriter(0x200000, format);
            writer.writeFields(FieldCodec.formatLong(this.sessionDay), FieldCodec.formatLong(this.lastEventTime));
            this.sessionMeta.save(writer);
            // full takes precedence when both flags are true.
            if (full) {
                this.instruments.write(writer, null);
                this.sessions.write(writer);
                this.orders.write(writer, null);
                this.trades.writeSnapshot(writer, null);
                this.groups.write(writer, null);
                this.statistics.writeTransactions(writer);
                this.quotes.writePositions(writer, null);
                this.symbols.write(writer);
                this.priceLevels.writeBooks(writer, null);
                this.volumes.write(writer.getWriter());
                this.deals.write(writer);
                this.settings.write(writer);
            } else if (basicOnly) {
                this.instruments.write(writer, null);
                this.sessions.write(writer);
                this.symbols.write(writer);
            } else {
                // The per-code layout filters the stores that take codes. It writes volumes, deals
                // and settings whole, and omits instruments, fields, statistics and statuses.
                this.orders.write(writer, codes);
                this.trades.writeSnapshot(writer, codes);
                this.groups.write(writer, codes);
                this.quotes.writePositions(writer, codes);
                this.priceLevels.writeBooks(writer, codes);
                this.volumes.write(writer.getWriter());
                this.deals.write(writer);
                this.settings.write(writer);
            }

            // Reached only when every write succeeded.
            this.requestRefresh();
        } catch (IOException e) {
            failed = true;
            log.error(e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                failed = true;
                log.error(e);
            }

        }

        // Any IOException, while writing or while closing, yields an empty array. loadSnapshot
        // treats that like null and falls back to empty stores.
        if (failed) {
            return new byte[0];
        } else {
            return writer.getBytes();
        }
    }

    /**
     * The new rights take effect in checkAccess at once, and in loading at the next loadSnapshot.
     */
    public synchronized void setAccessRightsName(String name) {
        this.accessRights = new OfferPermissions(name);
    }

    public synchronized int checkAccess(String code, String right) {
        return this.accessRights.getLevel(code, right);
    }

    /**
     * Loads a full snapshot.
     */
    public synchronized void loadSnapshot(byte[] data, HandlerContext context) {
        this.loadSnapshot(data, context, false, true);
    }

    /**
     * Reads the layout serializeSnapshot wrote with the same flags. Null or empty data, or any
     * read error, resets the session stores to empty ones dated today. On every outcome, listeners
     * are rewired and the derived records and events are rebuilt.
     */
    public synchronized void loadSnapshot(byte[] data, HandlerContext context, boolean basicOnly,
            boolean full) {
        boolean loaded = false;
        SnapshotReader reader = null;
        if (data != null && data.length > 0) {
            try {
                long startTime = System.currentTimeMillis();
                reader = new SnapshotReader(data);
                // Header fields 0 and 1 are the session day and the last event time.
                reader.readCountChecked(2, "Snapshot-begin");
                this.sessionDay = reader.getLong(0);
                this.lastEventTime = reader.getLong(1);
                this.sessionMeta = RecordStore.load(reader);
                if (full) {
                    this.instruments = InstrumentRegistry.read(reader);
                    // The storage writer is pointed at the newly loaded registry.
                    if (this.storage != null)
                        this.storage.setInstruments(this.instruments);

                    // Built from the just-loaded instruments and the current access rights, then
                    // passed to each filtered reader below.
                    Map filter = this.instruments.applyFilter(this.accessRights);
                    this.sessions = AvailableFields.read(reader);
                    this.orders = (new QuoteCacheReader(reader, filter, this.storageBuffer)).withJournal(this.storage).read();
                    this.trades = (new QuoteFixingLoader(reader, filter, this.storageBuffer)).withPersister(this.storage).load();
                    this.groups = TransactionStore.read(reader, filter);
                    this.statistics = RecentTransactions.readTransactions(reader, filter);
                    this.quotes = OpenPositions.readPositions(reader, filter);
                    this.symbols = StatusGroupStore.read(reader);
                    // Runs after orders and trades have been loaded, because updateStatus writes
                    // group statuses into those two stores.
                    this.restoreSymbols();
                    this.priceLevels = OrderBook.readBooks(reader, context, filter);
                    this.volumes = SortedQuoteList.read(reader.getReader());
                    this.deals = SettlementStore.read(reader);
                    this.settings = InterestDayMap.read(reader);
                } else if (basicOnly) {
                    this.instruments = InstrumentRegistry.read(reader);
                    this.sessions = AvailableFields.read(reader);
                    this.symbols = StatusGroupStore.read(reader);
                } else {
                    Map filter = this.instruments.applyFilter(this.accessRights);

                    QuoteCache loadedOrders = (new QuoteCacheReader(reader, filter, this.storageBuffer)).withJournal(this.storage).read();
                    if (this.orders != null)
                        this.orders.putAllQuotes(loadedOrders.getQuotes());

                    QuoteStore loadedTrades = (new QuoteFixingLoader(reader, filter, this.storageBuffer)).withPersister(this.storage).load();
                    if (this.trades != null)
                        this.trades.putAllQuotes(loadedTrades.getQuotes());

                    TransactionStore loadedGroups = TransactionStore.read(reader, filter);
                    if (loadedGroups != null) {
                        // Each loaded book is rebuilt as a new TransactionBook constructed with
                        // the current groups store. Its entries are copied field by field, with
                        // null in the eighth constructor argument, and the result is merged
                        // through addAll.
                        Map books = new HashMap(1000);
                        if (loadedGroups.getTransactions().size() > 0) {
                            for (TransactionKey key : (Set<TransactionKey>) loadedGroups.getTransactions().keySet()) {
                                TransactionBook loadedBook = (TransactionBook)loadedGroups.getTransactions().get(key);
                                TransactionBook book = new TransactionBook(this.groups, key, loadedBook.size());

                                for (TransactionEntry entry : loadedBook.toArray()) {
                                    book.add(new TransactionEntry(entry.number, entry.lop, entry.time, entry.price, entry.volume, entry.turnover, entry.label, null, entry.note));
                                }

                                books.put(key, book);
                            }
                        }

                        this.groups.addAll(books);
                    }

                    OpenPositions loadedPositions = OpenPositions.readPositions(reader, filter);
                    if (loadedPositions != null)
                        this.quotes.putPositions(loadedPositions.getPositions());

                    OrderBook loadedBooks = OrderBook.readBooks(reader, context, filter);
                    if (loadedBooks != null)
                        this.priceLevels.mergeBooks(loadedBooks.getBooks());

                    SortedQuoteList loadedVolumes = SortedQuoteList.read(reader.getReader());
                    if (loadedVolumes != null)
                        this.volumes.addQuotes(loadedVolumes.toArray());

                    SettlementStore loadedDeals = SettlementStore.read(reader);
                    if (this.deals != null)
                        this.deals.addAll(loadedDeals.getEntries());

                    InterestDayMap loadedSettings = InterestDayMap.read(reader);
                    if (this.settings != null)
                        this.settings.putAllEntries(loadedSettings.getEntries());
                }

                loaded = true;
                log.info("Snapshot-Read size:%d B, time:%d ms", new Object[]{data.length, System.currentTimeMillis() - startTime});
            } catch (IndexOutOfBoundsException e) {
                log.error("\n******************************************************\nProblem przy odczycie danych sesji.\nPrawdopodobnie niezgodne wersje klienta i serwera.\nWymagana aktualizacja wersji klienta i/lub serwera.\n******************************************************\n", e);
            } catch (NumberFormatException e) {
                log.error("\n******************************************************\nProblem przy odczycie danych sesji.\nPrawdopodobnie niezgodne wersje klienta i serwera.\nWymagana aktualizacja wersji klienta i/lub serwera.\n******************************************************\n", e);
            } catch (IOException e) {
                log.error("\n******************************************************\nProblem przy odczycie danych sesji.\nPrawdopodobnie niezgodne wersje klienta i serwera.\nWymagana aktualizacja wersji klienta i/lub serwera.\n******************************************************\n", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        log.error(e);
                    }
                }

            }
        }

        // The fallback gives fresh empty stores dated today. sessions, settings and fixings keep
        // their current objects.
        if (!loaded) {
            Calendar calendar = new GregorianCalendar();
            this.sessionDay = DateTime.pack(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
            this.lastEventTime = this.sessionDay;
            this.sessionMeta = new RecordStore();
            this.instruments = new InstrumentRegistry();
            this.orders = new QuoteCache();
            this.trades = new QuoteStore();
            // A new storage writer is built for the new registry.
            if (this.statsEnabled && this.useStorage) {
                this.storage = new StorageWriter(this.sessionDay, this.configSource, this.instruments);
                this.orders.setJournal(this.storage);
                this.trades.setPersister(this.storage);
            }

            this.groups = new TransactionStore();
            this.statistics = new RecentTransactions();
            this.quotes = new OpenPositions();
            this.symbols = new StatusGroupStore();
            this.priceLevels = new OrderBook();
            this.volumes = new SortedQuoteList();
            this.deals = new SettlementStore();
        }

        if (this.statsEnabled && this.useStorage) {
            this.storage.setListener(this.eventQueue);
        }

        // Each store, whether replaced or merged, is given eventQueue as its listener.
        this.instruments.setListener(this.eventQueue);
        this.orders.setListener(this.eventQueue);
        this.trades.setListener(this.eventQueue);
        this.groups.setListener(this.eventQueue);
        this.statistics.setListener(this.eventQueue);
        this.quotes.setListener(this.eventQueue);
        this.symbols.setListener(this.eventQueue);
        this.priceLevels.setListener(this.eventQueue);
        this.volumes.setListener(this.eventQueue);
        this.sessionMeta.setListener(this.eventQueue);
        this.deals.setListener(this.eventQueue);
        // Derived state is rebuilt from the new stores: categories, default events, per-code
        // records, then a flush of those records to eventWriter.
        this.rebuildCategories();
        this.queueDefaultEvents();
        // The extra code-32 StringEvent is posted only after a basic-mode load.
        if (basicOnly) {
            this.eventQueue.post(new StringEvent(32, null));
        }

        this.rebuildRecords();
        this.flushRecords(null, false);
        this.eventQueue.post(new ObjectEvent(32, null, null));
        this.eventQueue.post(new ObjectEvent(69, null, null));
    }

    /**
     * For each stored status group, reapplies its status to the group's quotes and fixings at the
     * group's sessionStart date.
     */
    private synchronized void restoreSymbols() {
        String[] names = this.getSymbols().getNames();

        for(int i = 0; i < names.length; ++i) {
            StatusGroup group = this.getSymbols().getStatusGroup(names[i]);
            if (group != null) {
                this.updateStatus(group.sessionStart, names[i], group.status);
            }
        }

    }

    /**
     * Recreates one Quote per instrument code for the session day. The record takes the last trade
     * from the transaction book, then prices from the continuous quote, or, when there is none,
     * from the fixing, then best offers.
     */
    private synchronized void rebuildRecords() {
        if (this.recordCache != null) {
            this.recordCache.clear();
            List codes = this.instruments.filterKeysByNames((String[])null);

            for(int i = 0; i < codes.size(); ++i) {
                String code = (String)codes.get(i);
                Quote record = new Quote(code);
                TransactionBook book = this.getGroups().find(code, this.sessionDay);
                if (book != null) {
                    book.fillFromLast(record);
                }

                QuoteKey quoteKey = new QuoteKey(code, this.sessionDay);
                QuoteData quoteData = this.getOrders().getQuote(quoteKey);
                if (quoteData != null) {
                    // Field roles follow createSample's filling of QuoteData: ask is the last
                    // price, low the first trade price, close the minimum, bid the maximum, trades
                    // the volume sum and average the turnover sum.
                    record.setCurrentPrice(quoteData.ask);
                    record.setReferencePrice(quoteData.open);
                    record.setOpenPrice(quoteData.low);
                    record.setMinPrice(quoteData.close);
                    record.setMaxPrice(quoteData.bid);
                    record.setTotalVolume(quoteData.trades);
                    record.setTotalTurnover(quoteData.average);
                    record.ratesUpdateTime = quoteData.timestamp;
                } else {
                    SecurityKey securityKey = new SecurityKey(code, this.sessionDay);
                    Quote2 fixing = this.getTrades().getQuote(securityKey);
                    if (fixing != null) {
                        record.setCurrentPrice(fixing.fallbackRate());
                        record.setReferencePrice(fixing.referenceRate);
                        record.setOpenPrice(fixing.effectiveRate());
                        record.setMinPrice(fixing.lowerRate());
                        record.setMaxPrice(fixing.higherRate());
                        // Total volume adds the session count to the transaction count.
                        record.setTotalVolume(fixing.sessionCount + fixing.transactionCount);
                        record.setTotalTurnover(fixing.turnoverValue);
                        record.ratesUpdateTime = fixing.lastUpdate;
                    }
                }

                if (OrderBook.bestOffersEnabled) {
                    BookEntry[] bestLevels = this.priceLevels.bestLevels(code, 0);
                    record.applyOrderBook(bestLevels[0], bestLevels[1]);
                }

                this.recordCache.put(code, record);
            }

        }
    }

    /**
     * Not synchronized. It sends the record's copyWith(null) result to eventWriter when statistics
     * are on, and to the code's queue when that code is tracked.
     */
    public void publishRecord(Quote record) {
        if (this.statisticsEnabled) {
            this.eventWriter.offer(record.copyWith(null));
        }

        // trackedKeys is only dereferenced when trackQueues is true, the only case in which it was
        // allocated.
        if (this.trackQueues && this.trackedKeys.contains(record.code)) {
            Queue queue = (Queue)this.queues.get(record.code);
            if (queue == null) {
                queue = new LinkedList();
                this.queues.put(record.code, queue);
            }

            queue.offer(record.copyWith(null));
        }

    }

    /**
     * Takes copyWith(definition) of every cached record, sets flags to -1 on each when markAll is
     * true, orders them with ByTimeComparator, and offers them to eventWriter in that order.
     */
    public synchronized void flushRecords(AlertDefinition definition, boolean markAll) {
        if (this.statisticsEnabled && this.recordCache != null) {
            ArrayList sorted = new ArrayList(this.recordCache.size());

            for (Quote record : (Collection<Quote>) this.recordCache.values()) {
                if (record != null) {
                    Quote copy = record.copyWith(definition);
                    if (markAll) {
                        copy.flags = -1;
                    }

                    sorted.add(copy);
                }
            }

            Collections.sort(sorted, new ByTimeComparator(this));

            for (Quote record : (ArrayList<Quote>) sorted) {
                this.eventWriter.offer(record);
            }

        }
    }

    public synchronized void updateStatus(long date, String groupName, StatusGrupyEnum status) {
        // The codes that filterKeysByNames returns for this group name.
        List codes = this.instruments.filterKeysByNames(new String[]{groupName});

        for(int i = 0; i < codes.size(); ++i) {
            QuoteKey quoteKey = new QuoteKey((String)codes.get(i), date);
            QuoteData quoteData = this.orders.getQuote(quoteKey);
            if (quoteData != null) {
                quoteData.groupStatus = status;
                // The instrument status is recomputed from its previous value and the new group
                // status.
                quoteData.instrumentStatus = StatusInstrumentuEnum.resolveStatus(quoteData.instrumentStatus, status);
                // In mode 2, entering either preopening status zeroes high and volume and clears
                // fixed on the quote. The fixing loop below zeroes tradeCount and volume instead.
                if (this.mode == 2 && (StatusGrupyEnum.PREOPENING_PODSTAWOWY.equals(status) || StatusGrupyEnum.PREOPENING_NA_ZAMKNIECIE.equals(status))) {
                    quoteData.high = 0.0D;
                    quoteData.volume = 0L;
                    quoteData.fixed = false;
                }

                // The changed object is written back through putQuote.
                this.orders.putQuote(quoteKey, quoteData);
            }
        }

        for(int i = 0; i < codes.size(); ++i) {
            SecurityKey securityKey = new SecurityKey((String)codes.get(i), date);
            Quote2 fixing = this.trades.getQuote(securityKey);
            if (fixing != null) {
                fixing.groupStatus = status;
                fixing.instrumentStatus = StatusInstrumentuEnum.resolveStatus(fixing.instrumentStatus, status);
                if (this.mode == 2 && (StatusGrupyEnum.PREOPENING_PODSTAWOWY.equals(status) || StatusGrupyEnum.PREOPENING_NA_ZAMKNIECIE.equals(status))) {
                    fixing.tradeCount = 0.0D;
                    fixing.volume = 0L;
                    fixing.fixed = false;
                }

                this.trades.putQuote(securityKey, fixing);
            }
        }

    }

    /**
     * Rebuilds the code-to-group map from the current registry, keeping only base-instrument
     * groups.
     */
    private synchronized void rebuildCategories() {
        this.categories.clear();
        List codes = this.instruments.filterKeysByNames((String[])null);

        for(int i = 0; i < codes.size(); ++i) {
            String code = (String)codes.get(i);
            Instrument2 instrument = this.instruments.getInstrument(code);
            if (instrument != null && GroupRegistry.isBaseInstrument(instrument.groupName)) {
                this.categories.put(code, instrument.groupName);
            }
        }

    }

    /**
     * A null code is ignored. A null category is stored as given.
     */
    public synchronized void putCategory(String code, String category) {
        if (code != null) {
            this.categories.put(code, category);
        }

    }

    /**
     * Uses containsKey, so a code mapped to null still counts.
     */
    public synchronized boolean hasCategory(String code) {
        return this.categories.containsKey(code);
    }

    /**
     * Replaces every session store, including settings and fixings, and rewires their listeners.
     * sessionDay, lastEventTime, sessions and accessRights are kept. recordCache is emptied but
     * not rebuilt.
     */
    public synchronized void reset() {
        this.instruments = new InstrumentRegistry();
        this.orders = new QuoteCache();
        this.trades = new QuoteStore();
        if (this.statsEnabled && this.useStorage) {
            this.storage = new StorageWriter(this.sessionDay, this.configSource, this.instruments);
            this.orders.setJournal(this.storage);
            this.trades.setPersister(this.storage);
            this.storage.setListener(this.eventQueue);
            // init is called here but not on the StorageWriters built by the constructor or
            // loadSnapshot.
            this.storage.init();
        }

        this.groups = new TransactionStore();
        this.statistics = new RecentTransactions();
        this.quotes = new OpenPositions();
        this.symbols = new StatusGroupStore();
        this.priceLevels = new OrderBook();
        this.volumes = new SortedQuoteList();
        this.deals = new SettlementStore();
        this.settings = new InterestDayMap();
        this.fixings = new ConcurrentHashMap<SecurityKey, FixingData>();
        this.instruments.setListener(this.eventQueue);
        this.orders.setListener(this.eventQueue);
        this.trades.setListener(this.eventQueue);
        this.groups.setListener(this.eventQueue);
        this.statistics.setListener(this.eventQueue);
        this.quotes.setListener(this.eventQueue);
        this.symbols.setListener(this.eventQueue);
        this.priceLevels.setListener(this.eventQueue);
        this.volumes.setListener(this.eventQueue);
        this.deals.setListener(this.eventQueue);
        this.settings.setListener(this.eventQueue);
        this.rebuildCategories();
        this.queueDefaultEvents();
        if (this.recordCache != null) {
            this.recordCache.clear();
        }

        this.sessionMeta = new RecordStore();
        this.sessionMeta.setListener(this.eventQueue);
    }

    /**
     * Runs every writer even after one fails, so every store is attempted. Returns false if any of
     * them reported failure. The session date is sessionDay.
     */
    public synchronized boolean validate(DatabaseLink link) {
        boolean success = true;
        // The date passed to the instrument writer.
        DateTime sessionDate = new DateTime(this.sessionDay);
        InstrumentDbWriter instrumentWriter = new InstrumentDbWriter(this.instruments, link);
        if (!instrumentWriter.updateInstruments(sessionDate)) {
            success = false;
        }

        QuoteDbWriter quoteWriter = new QuoteDbWriter(this.orders, this.instruments, link);
        if (!quoteWriter.writeAll()) {
            success = false;
        }

        NotowaniaFixingWriter fixingWriter = new NotowaniaFixingWriter(this.trades, link);
        if (!fixingWriter.saveFixings()) {
            success = false;
        }

        TransactionDbWriter transactionWriter = new TransactionDbWriter(this.groups, link);
        if (!transactionWriter.storeAll()) {
            success = false;
        }

        OfferDbWriter offerWriter = new OfferDbWriter(this.priceLevels, link);
        // The offer writer also receives this database.
        if (!offerWriter.saveOffers(this)) {
            success = false;
        }

        OpenPositionsDbWriter positionsWriter = new OpenPositionsDbWriter(this.quotes, link);
        if (!positionsWriter.saveOpenPositions()) {
            success = false;
        }

        StatusGroupPersister statusPersister = new StatusGroupPersister(this.symbols, link);
        if (!statusPersister.persist()) {
            success = false;
        }

        return success;
    }

    /**
     * Listeners register on eventQueue, which every store posts to.
     */
    public void addListener(Listener listener) {
        this.eventQueue.addListener(listener);
    }

    public void removeListener(Listener listener) {
        this.eventQueue.removeListener(listener);
    }

    /**
     * Stops eventWriter and then eventQueue: each is interrupted and joined, and then its
     * remaining work is dropped. An interrupted join is ignored and shutdown continues.
     */
    public void shutdown() {
        // join below blocks the calling thread until each dispatcher ends, so the Swing event
        // thread is refused.
        if (SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("This method must not be called from the Event Dispatch Thread!");
        } else {
            if (this.eventWriter.isAlive()) {
                this.eventWriter.interrupt();

                try {
                    this.eventWriter.join();
                } catch (InterruptedException e) {
                }
            }

            this.eventWriter.reset();
            if (this.eventQueue.isAlive()) {
                this.eventQueue.interrupt();

                try {
                    this.eventQueue.join();
                } catch (InterruptedException e) {
                }
            }

            this.eventQueue.clearPending();
        }
    }

    /**
     * Builds a database with no dispatcher or writer threads. It has a random session date in 2005
     * to 2009 and five instruments, each with a fixing, an optional order book, five trades and a
     * continuous quote.
     */
    public static MemDatabase createSample() {
        MemDatabase database = new MemDatabase(false, false, false);
        Random random = new Random();
        DateTime sessionDate = new DateTime(2005 + random.nextInt(5), 1 + random.nextInt(12), 1 + random.nextInt(28));
        database.setSessionDay(sessionDate);
        int instrumentCount = 5;

        for(int index = 1; index <= instrumentCount; ++index) {
            // For index 1 this yields "BCD", the ISIN key "ISIN1BCD" and group "G1". For index 5
            // it yields "FGH".
            String symbol = new String(new char[]{(char)('A' + index % 23), (char)('B' + index % 22), (char)('C' + index % 21)});
            String name = "PAPIER" + index;
            String isin = "ISIN" + index % 100 + symbol;
            DateTime quoteTime = new DateTime(sessionDate.getYear(), sessionDate.getMonth(), sessionDate.getDay(), 10 + random.nextInt(4), random.nextInt(60), random.nextInt(60));
            long updateTime = quoteTime.asLong();
            // basePrice lies in [1, 151), and most rates below are basePrice times a factor in
            // [0.95, 1.05).
            double basePrice = 1.0D + random.nextDouble() * 150.0D;
            Instrument2 existingInstrument = database.getInstruments().getInstrument(isin);
            Instrument2 instrument;
            if (existingInstrument == null) {
                instrument = new Instrument2();
            } else {
                instrument = existingInstrument.copy();
            }

            instrument.exchangeCode = symbol;
            instrument.marketCode = name;
            instrument.groupName = "G" + index % 10;
            instrument.lastUpdate = DateTime.pack(2015 + random.nextInt(5), 1 + random.nextInt(12), 1 + random.nextInt(28));
            instrument.currency = "PLN";
            database.getInstruments().addInstrument(isin, instrument);
            SecurityKey securityKey = new SecurityKey(isin, sessionDate.asLong());
            Quote2 existingFixing = database.getTrades().getQuote(securityKey);
            Quote2 fixing;
            if (existingFixing == null) {
                fixing = new Quote2();
            } else {
                fixing = existingFixing.copy();
            }

            fixing.lastUpdate = updateTime;
            fixing.referenceRate = basePrice * (0.95D + random.nextDouble() / 10.0D);
            fixing.tradeCount = basePrice * (0.95D + random.nextDouble() / 10.0D);
            fixing.openRate = basePrice * (0.95D + random.nextDouble() / 10.0D);
            fixing.minRate = basePrice * (0.95D + random.nextDouble() / 10.0D);
            fixing.orderCount = 1 + random.nextInt(500);
            fixing.sessionCount = fixing.orderCount + random.nextInt(1000);
            fixing.lotCount = random.nextInt(500);
            fixing.transactionCount = 1L + fixing.orderCount + random.nextInt(1000);
            fixing.turnoverValue = fixing.sessionCount * fixing.openRate + fixing.transactionCount * fixing.minRate;
            fixing.lastRate = basePrice * (0.95D + random.nextDouble() / 10.0D);
            fixing.bidRate = basePrice * (0.95D + random.nextDouble() / 10.0D);
            fixing.askRate = basePrice * 0.85D;
            fixing.spread = basePrice * 1.15D;
            fixing.instrumentStatus = null;
            database.getTrades().putQuote(securityKey, fixing);
            DateTime tradeTime = new DateTime(updateTime);
            if (OrderBook.bestOffersEnabled) {
                OrderBookSnapshot book = database.priceLevels.snapshot(isin);
                if (book == null) {
                    book = new OrderBookSnapshot();
                }

                // Five buy levels fall evenly from basePrice to lowestBuy, and five sell levels
                // rise to highestSell. With base 100 and lowestBuy 98, buyStep is 0.4 and buy
                // prices are 99.6, 99.2, 98.8, 98.4 and 98.0.
                double lowestBuy = basePrice * (1.0D - random.nextDouble() / 20.0D);
                double highestSell = basePrice * (1.0D + random.nextDouble() / 20.0D);
                double buyStep = (basePrice - lowestBuy) / 5.0D;
                double sellStep = (highestSell - basePrice) / 5.0D;

                for(int level = 0; level < 5; ++level) {
                    // Entry times fall one to two hours after the quote time, with minute and
                    // second wrapped modulo 60.
                    int hour = tradeTime.getHour() + 1 + random.nextInt(2);
                    int minute = (tradeTime.getMinute() + random.nextInt(60)) % 60;
                    int second = (tradeTime.getSecond() + random.nextInt(60)) % 60;
                    long entryTime = (new DateTime(tradeTime.getYear(), tradeTime.getMonth(), tradeTime.getDay(), hour, minute, second)).toMillis();
                    BookEntry buyEntry = new BookEntry(1, basePrice - buyStep * (double)(level + 1), 1 + random.nextInt(100), 1 + random.nextInt(10), entryTime, 2);
                    BookEntry sellEntry = new BookEntry(2, basePrice + sellStep * (double)(level + 1), 1 + random.nextInt(100), 1 + random.nextInt(10), entryTime, 2);
                    book.putSideK(buyEntry);
                    book.putSideS(sellEntry);
                }

                database.priceLevels.setSnapshot(isin, book);
            }

            QuoteKey quoteKey = new QuoteKey(isin, sessionDate.asLong());
            QuoteData existingQuote = database.getOrders().getQuote(quoteKey);
            QuoteData quoteData;
            if (existingQuote == null) {
                quoteData = new QuoteData();
            } else {
                quoteData = existingQuote.copy();
            }

            quoteData.open = basePrice * (0.95D + random.nextDouble() / 10.0D);
            quoteData.high = basePrice * (0.95D + random.nextDouble() / 10.0D);
            quoteData.referenceRate = basePrice * (0.95D + random.nextDouble() / 10.0D);
            quoteData.spreadLower = basePrice * 0.85D;
            quoteData.spreadUpper = basePrice * 1.15D;

            for(int number = 1; number <= 5; ++number) {
                int hour = tradeTime.getHour();
                int second = random.nextInt(60);
                // Each trade is one to ten minutes after the previous one. An overflow moves to
                // the next hour at minute zero, so 10:55 plus 7 becomes 11:00.
                int minute = tradeTime.getMinute() + 1 + random.nextInt(10);
                if (minute >= 60) {
                    ++hour;
                    minute = 0;
                }

                tradeTime = new DateTime(tradeTime.getYear(), tradeTime.getMonth(), tradeTime.getDay(), hour, minute, second);
                double price = basePrice * (0.95D + random.nextDouble() / 10.0D);
                long volume = (long)(1 + random.nextInt(300));
                double turnover = price * (double)volume;
                database.getGroups().getOrCreate(isin, sessionDate.asLong()).insert(number, tradeTime.asLong(), price, "PLN", volume, turnover, 5L, true, null, false, null, null);
                quoteData.timestamp = tradeTime.asLong();
                quoteData.ask = price;
                quoteData.trades += volume;
                // Turnover-weighted price. A first trade of price 10 and turnover 100 sets it to
                // 10. A second trade of price 12 and turnover 240 gives (10·100 + 12·240) / 340 ≈
                // 11.41.
                if (!isNonPositive(quoteData.weightedAverage) && !(quoteData.average <= 0.0D)) {
                    quoteData.weightedAverage = (quoteData.weightedAverage * quoteData.average + price * turnover) / (quoteData.average + turnover);
                } else {
                    quoteData.weightedAverage = price;
                }

                quoteData.average += turnover;
                // low keeps the first trade price, bid the highest and close the lowest, matching
                // what rebuildRecords reads as open, max and min.
                if (isNonPositive(quoteData.low)) {
                    quoteData.low = price;
                }

                if (isNonPositive(quoteData.bid) || price > quoteData.bid) {
                    quoteData.bid = price;
                }

                if (isNonPositive(quoteData.close) || price < quoteData.close) {
                    quoteData.close = price;
                }
            }

            database.getOrders().putQuote(quoteKey, quoteData);
        }

        // The event thread was never started, so the events queued while building are discarded.
        database.eventQueue.clearPending();
        return database;
    }

    public synchronized DataAccessor createTable(String[][] columns) {
        // Wraps this database with the given column definitions.
        return new DataAccessor(this, columns);
    }

    // Writes a copy of the instrument registry, at most once every five seconds.
    public synchronized void saveSnapshotIfDue() {
        // Uses abs, so a clock set back by more than five seconds also counts as due.
        if (Math.abs(System.currentTimeMillis() - this.lastPersistTime) > 5000L) {
            this.pendingSnapshot = this.instruments.copy();
            SnapshotWriter writer = null;

            try {
                // Registry-only snapshot in FILE format.
                writer = new SnapshotWriter(15360, SerializeSnapshotEnum.FILE);
                this.pendingSnapshot.write(writer, null);
                writer.close();
                // Updated only after a successful close, so a failed write is retried on the next
                // call.
                this.lastPersistTime = System.currentTimeMillis();
                BackupWriter.schedule(writer.getBytes());
                // Clearing the reference stops the finally block from closing the writer a second
                // time.
                writer = null;
            } catch (IOException e) {
                log.error(e);
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    log.error(e);
                }

            }

        }
    }

    public SimpleDataContext createDataContext() {
        return new SimpleDataContextImpl(this);
    }

    public RecordStore getSessionMeta() {
        return this.sessionMeta;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * With null names no instrument matches, so this stores an empty list under the key "null".
     */
    public void rebuildReportCache() {
        this.buildReports(null, null, null);
    }

    public static String resolveKey(Instrument2 instrument, String reference) {
        // For reference "X" and displayName "Y" this returns "Y". For a null reference, or one
        // equal to displayName, it returns groupName.
        return reference != null && !instrument.displayName.equals(reference) ? instrument.displayName : instrument.groupName;
    }

    /**
     * Lists a label for each instrument whose displayName is in names. When groupMapping has the
     * instrument's resolved key, the mapped value follows "//", so label "ABC", key "G1" and
     * mapping G1=Shares give "ABC//Shares".
     */
    public void buildReports(Set names, String reference, Integer option) {
        List reports = new ArrayList();

        for (Instrument2 instrument : (Collection<Instrument2>) this.getInstruments().getInstruments()) {
            if (names != null && names.contains(instrument.displayName)) {
                String label = NameFormatter.formatDisplayName(instrument.marketCode, instrument, reference, option);
                String key = resolveKey(instrument, reference);
                if (instrument != null) {
                    if (this.groupMapping != null && this.groupMapping.containsKey(key)) {
                        reports.add(label + "//" + (String)this.groupMapping.get(key));
                        continue;
                    }

                    reports.add(label);
                }
            }
        }

        // Stored under the same key getReports looks up, replacing any earlier list.
        this.cachedReports.put(this.cacheKey(names, reference), new ArrayList(reports));
    }

    // Key of the report cache: the reference (or "null") followed by the listed names.
    private String cacheKey(Set names, String reference) {
        // For reference null and names {A, B} the key is "null[A, B]", in the set's iteration
        // order.
        String suffix = "";
        if (names != null && !names.isEmpty()) {
            suffix = Arrays.toString((String[])names.toArray(new String[0]));
        }

        return (reference == null ? "null" : reference) + suffix;
    }

    /**
     * Builds the list once per key. The mapping is parsed only on a cache miss and then serves
     * every later build, and option matters only on that build. Each call returns a new array.
     */
    public String[] getReports(String mapping, Set names, String reference, Integer option) {
        String key = this.cacheKey(names, reference);
        if (!this.cachedReports.containsKey(key)) {
            if (mapping != null) {
                this.parseGroupMapping(mapping.trim(), names);
            }

            this.buildReports(names, reference, option);
        }

        String[] reports = (String[])((List)this.cachedReports.get(key)).toArray(new String[0]);
        return (String[])((List)this.cachedReports.get(key)).toArray(new String[0]);
    }

    /**
     * Entries are separated by '|' and split on '='. Only entries with exactly two parts are
     * stored, untrimmed around the '=', so "G1=Shares|G2" maps G1 and prints "G2" as invalid.
     */
    private void parseGroupMapping(String mapping, Set names) {
        this.groupMapping = new HashMap();
        String[] entries = mapping.split("\\|");
        if (entries != null) {
            for(int i = 0; i < entries.length; ++i) {
                String[] parts = entries[i].trim().split("=");
                if (parts != null) {
                    if (parts.length == 2) {
                        this.groupMapping.put(parts[0], parts[1]);
                    } else {
                        System.out.println("Niepoprawna konfiguracja xdpGroupsToCategoriesMapper: " + entries[i].trim());
                    }
                }
            }

        }
    }

    public HashMap getGroupMapping() {
        return this.groupMapping;
    }

    public AvailableFields getSessions() {
        return this.sessions;
    }

    /**
     * An existing storage writer receives the context now. Writers created later by reset or
     * loadSnapshot take it in their constructor.
     */
    public void setConfigSource(HandlerContext context) {
        this.configSource = context;
        if (this.storage != null) {
            this.storage.setConfigSource(context);
        }

    }

    public StatisticsSource getStorageBuffer() {
        return this.storageBuffer;
    }

    @Override
    public Object createSimpleDataContext() {
        // Satisfies the factory interface by returning the same context as createDataContext.
        return this.createDataContext();
    }

    /**
     * Fixing statistics of the session, accumulated from the fixing trades.
     */
    public synchronized Map<SecurityKey, FixingData> getFixings() {
        return this.fixings;
    }

    /**
     * True when the instrument's continuous quote of the current session is suspended.
     */
    public synchronized boolean isSuspended(String code) {
        // Only the quote dated on the current session day is checked. An instrument with no quote
        // is not suspended.
        QuoteData quote = this.orders.getQuote(new QuoteKey(code, getSessionDay()));
        return quote != null && StatusInstrumentuEnum.ZAWIESZONY.equals(quote.instrumentStatus);
    }

    /**
     * A text pushed by the server (_SR_) goes to the listeners as a push event.
     */
    public void showAlert(String text) {
        // Posted straight to eventQueue with the server's text as payload.
        this.eventQueue.post(new StringEvent(ChangeEvent2.TYPE_DANE_PUSH, text));
    }
}
