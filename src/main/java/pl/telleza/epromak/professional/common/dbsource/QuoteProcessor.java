/*
 * Applies each index-value message to the in-memory session state and then to the notowania_ciagle
 * and transakcje tables. processMessage picks a branch from the message's index level code and,
 * for some codes, its status indicator. Under a lock on sessionState it updates the transaction
 * book, the copy-on-write QuoteData cache, the published Quote record and the two-sided best-offer
 * snapshot. After the lock is released it writes the same event through store, queues per-row
 * entries when a writer is attached, and commits when the store says it is due. Several SQL
 * statements are prepared lazily into fields and reused until resetState closes them. A
 * SQLException rolls back the store, and a failed rollback sets syncFailed.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.GroupState;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.TransactionBook;
import pl.telleza.epromak.professional.a.a.xdp.IndexValueMessage;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Message handler whose base constructor receives "XdpMsg546" together with the store, the
 * in-memory database and the current date.
 */
public class QuoteProcessor extends MessageHandler {

    static Logf logger = new Logf(QuoteProcessor.class);

    /**
     * Statements cached across messages. Each is prepared on first use by a null check in its
     * method, then only rebound and re-executed. resetState closes and nulls them so the next use
     * prepares them again. Statements built inside a single method call are closed in that
     * method's finally block.
     */
    private PreparedStatement closeVolumeUpdate = null, openCloseVolumeUpdate = null, openUpdate = null
        , insertTransaction = null, updateTransaction = null
        , updateMaxIfLower = null, updateMinIfHigher = null
        ,updateMax = null, updateMin = null;

    /**
     * Read once at construction from AppProperties, defaulting to true. When false,
     * saveTransaction and the [transakcje] queue entries are skipped. The in-memory transaction
     * book is still fed through createOrder.
     */
    final private boolean storeTransactionsInDb;

    public QuoteProcessor(final DatabaseLink store, final MemDatabase save, final CurrentDate currentDate) {
        super("XdpMsg546", store, save, currentDate);
        storeTransactionsInDb = AppProperties.getBoolean("StoreTransactionsInDB", true);
    }

    @Override
    public void resetState() {
        if (store != null) {
            store.closeStatement(updateMaxIfLower);
            updateMaxIfLower = null;
            store.closeStatement(updateMinIfHigher);
            updateMinIfHigher = null;
            store.closeStatement(updateMax);
            updateMax = null;
            store.closeStatement(updateMin);
            updateMin = null;

            store.closeStatement(closeVolumeUpdate);
            closeVolumeUpdate = null;
            store.closeStatement(openCloseVolumeUpdate);
            openCloseVolumeUpdate = null;
            store.closeStatement(openUpdate);
            openUpdate = null;
            store.closeStatement(insertTransaction);
            insertTransaction = null;
            store.closeStatement(updateTransaction);
            updateTransaction = null;
        }
    }

    /**
     * Aktualizuje dane indeksu w pamięci (notowania, transakcje, najlepsze oferty) oraz w tabelach
     * NOTOWANIA_CIAGLE i TRANSAKCJE.
     */
    @Override
    protected void processMessage(final byte[] data, HandlerContext memory) throws SQLException {

        // The handler context must already hold the decoded message for this data; any other
        // message type fails this cast.
        final IndexValueMessage m = (IndexValueMessage) memory.currentMessage;

        // Millisecond timestamp of the message, stamped on both best-offer entries.
        final long timeInMillis = m.getDate().getTimeInMillis();
        final DateTime eventTime = new DateTime(m.getDate(), true);

        Instrument2 instrument = memory.groupInfo;
        // Messages for an instrument without group info are dropped before memory or the database
        // is touched.
        if (instrument == null) return;

        final String isin = instrument.symbol;
        // The event time reduced to its day. This day keys QuoteKey, TransactionBook and every
        // data_sesji / data condition, so all messages from one session day share a row.
        final DateTime actualDate = eventTime.toDate();
        final String dateText = actualDate.toDateString();
        final String indexCode = m.getIndexLevelCode();
        final BigDecimal value = m.getIndexLevel();
        final BigDecimal low = m.getSessionLow();
        final BigDecimal high = m.getSessionHigh();
        // The index level serves as the price for every branch, in double form. Its BigDecimal
        // form, value, only supplies scales.
        final double ask = m.getIndexLevel().doubleValue();
        final String lastPriceInd = m.getIndexStatusIndicator();
        final double highValue = m.getSessionHigh().doubleValue();
        final double lowValue = m.getSessionLow().doubleValue();
        final String timeFirstHigh = m.getTimeFirstHigh();
        final String timeFirstLow = m.getTimeFirstLow();
        final double turnover = m.getValueTrading().doubleValue();
        // Fixed at true, so createOrder always passes true to the transaction book and
        // saveTransaction always takes its cached-statement branch.
        final boolean wolfing = true;

        // Memory is updated only when sessionState exists. The database part below runs
        // independently of this condition.
        if (sessionState != null) {
            // Holding the lock keeps the date tag, cache entry, published record and snapshot for
            // this message consistent with each other for other code that locks sessionState.
            synchronized (sessionState) {
                sessionState.setDateAndTag(eventTime, String.valueOf(m.getStartTime()));

                // Branch choice: "2" and "5" with ZW/ZO use updateQuoteCache; "1" uses
                // updateQuoteCacheFromOrder; "5" with ZI sets only the reference rate; "C" with
                // ZW/ZO uses saveClosePrice; "8", "3" and "9" store TOI. Any other combination
                // changes no quote, but the best-offer snapshot below is still rewritten.
                if (indexCode.equals("2")) {
                    Quote quote = sessionState.getOrCreateRecord(isin);

                    // createOrder is evaluated as an argument, so the transaction is inserted into
                    // the book before the cache is updated. Its returned GroupState decides
                    // whether the cached ask may be overwritten.
                    updateQuoteCache(isin, actualDate, eventTime, ask, highValue, lowValue, turnover,
                            createOrder(isin, eventTime.toSeconds(), actualDate, eventTime, ask, turnover, wolfing, quote, value, null),
                            quote, value, low, high, timeFirstLow, timeFirstHigh);

                    // Publication is skipped when no record was returned for the symbol.
                    if (quote != null) {
                        sessionState.publishRecord(quote);
                    }
                } else if (indexCode.equals("1")) {
                    Quote quote = sessionState.getOrCreateRecord(isin);

                    // Same inputs as code "2", but this method overwrites the cached low and the
                    // quote's open price on every message.
                    updateQuoteCacheFromOrder(isin, actualDate, eventTime, ask, highValue, lowValue, turnover,
                            createOrder(isin, eventTime.toSeconds(), actualDate, eventTime, ask, turnover, wolfing, quote, value, null),
                            quote, value, low, high, timeFirstLow, timeFirstHigh);

                    if (quote != null) {
                        sessionState.publishRecord(quote);
                    }
                } else if (indexCode.equals("5")) {
                    if (lastPriceInd.equals("ZI")) {
                        Quote quote = sessionState.getOrCreateRecord(isin);

                        // Only the reference rate changes. No transaction is created on this path.
                        updateRateCache(isin, actualDate, ask, quote, value);
                        if (quote != null) {
                            sessionState.publishRecord(quote);
                        }
                    } else if (lastPriceInd.equals("ZW") || lastPriceInd.equals("ZO")) {
                        Quote quote = sessionState.getOrCreateRecord(isin);

                        updateQuoteCache(isin, actualDate, eventTime, ask, highValue, lowValue, turnover,
                                createOrder(isin, eventTime.toSeconds(), actualDate, eventTime, ask, turnover, wolfing, quote, value, null),
                                quote, value, low, high, timeFirstLow, timeFirstHigh);

                        if (quote != null) {
                            sessionState.publishRecord(quote);
                        }
                    }
                } else if (indexCode.equals("C")) {
                    if (lastPriceInd.equals("ZW") || lastPriceInd.equals("ZO")) {
                        Quote quote = sessionState.getOrCreateRecord(isin);

                        // Takes the index level as the value written by saveClosePrice. The
                        // database side of this branch calls saveOpenPrice.
                        saveClosePrice(isin, actualDate, eventTime, ask, quote, value);

                        if (quote != null) {
                            sessionState.publishRecord(quote);
                        }
                    }
                } else if (indexCode.equals("8") || indexCode.equals("3") || indexCode.equals("9")) {
                    // Uses TOI rather than the index level. This has an effect only if a cache
                    // entry for the day already exists.
                    updateLastPrice(isin, actualDate, eventTime, m.getTOI().doubleValue());
                }

                // Unparseable ask and sell values fall back to 0.0, so a malformed side still
                // produces a snapshot entry instead of aborting the message.
                double okK;
                try {
                    okK = m.getIndexValueAsk().doubleValue();
                } catch (NumberFormatException ex) {
                    okK = 0.0;
                }
                double okS;
                try {
                    okS = m.getIndexValueSell().doubleValue();
                } catch (NumberFormatException ex) {
                    okS = 0.0;
                }

                if (OrderBook.bestOffersEnabled) {
                    // Reuses the stored snapshot object when there is one. It is cleared first so
                    // that it holds exactly one entry per side.
                    OrderBookSnapshot bestOffers = sessionState.getPriceLevels().snapshot(isin);
                    if (bestOffers == null) {
                        bestOffers = new OrderBookSnapshot();
                    }

                    bestOffers.clear();

                    // Side 1 gets the ask value and side 2 gets the sell value, both stamped with
                    // the message time.
                    bestOffers.putSideK(OrderBook.createEntry((byte) 1, okK, timeInMillis));
                    bestOffers.putSideS(OrderBook.createEntry((byte) 2, okS, timeInMillis));

                    sessionState.getPriceLevels().putSnapshot(isin, m.getSymbolIndex() , instrument.type, bestOffers);
                }
            }
        }

        try {
            // Database writes are skipped without a store and for symbols that
            // store.fitsIsinLength rejects. Only the memory update applies to those.
            if (store != null && store.fitsIsinLength(isin)) {
                if (indexCode.equals("2")) {
                    saveOpeningQuote(isin, actualDate, eventTime, ask, highValue, lowValue, turnover);

                    // The transaction number is the event time in seconds. Two messages for the
                    // same symbol in the same second therefore hit the same transakcje row.
                    // Example: a message at 10:15:30 inserts the row; a second one at 10:15:30
                    // finds it and overwrites czas, kurs and obrot.
                    final long transactionNumber = eventTime.toSeconds();
                    if (storeTransactionsInDb) {
                        saveTransaction(isin, transactionNumber, actualDate, eventTime, ask, turnover, wolfing);
                    }

                    // With a writer attached, each touched row is queued under this handler's
                    // messageId. Keys are "isin,date" for notowania_ciagle and "isin,number,date"
                    // for transakcje.
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateText);

                        if (storeTransactionsInDb) {
                            store.queueEntry(messageId, "[transakcje]", isin + "," + transactionNumber + "," + dateText);
                        }
                    }
                } else if (indexCode.equals("1")) {
                    saveSessionQuote(isin, actualDate, eventTime, ask, highValue, lowValue, turnover);

                    final long transactionNumber = eventTime.toSeconds();
                    if (storeTransactionsInDb) {
                        saveTransaction(isin, transactionNumber, actualDate, eventTime, ask, turnover, wolfing);
                    }

                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateText);

                        if (storeTransactionsInDb) {
                            store.queueEntry(messageId, "[transakcje]", isin + "," + transactionNumber + "," + dateText);
                        }
                    }
                } else if (indexCode.equals("5")) {
                    if (lastPriceInd.equals("ZI")) {
                        // Upserts only czas_akt and kurs_odn. Unlike the other paths, it creates
                        // no transaction.
                        saveRate(isin, actualDate, ask);
                        if (store.hasWriter()) {
                            store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateText);
                        }
                    } else if (lastPriceInd.equals("ZW") || lastPriceInd.equals("ZO")) {
                        // Code "5" with ZW/ZO is stored exactly like code "2".
                        saveOpeningQuote(isin, actualDate, eventTime, ask, highValue, lowValue, turnover);

                        final long transactionNumber = eventTime.toSeconds();
                        if (storeTransactionsInDb) {
                            saveTransaction(isin, transactionNumber, actualDate, eventTime, ask, turnover, wolfing);
                        }

                        if (store.hasWriter()) {
                            store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateText);

                            if (storeTransactionsInDb) {
                                store.queueEntry(messageId, "[transakcje]", isin + "," + transactionNumber + "," + dateText);
                            }
                        }
                    }
                } else if (indexCode.equals("C")) {
                    if (lastPriceInd.equals("ZW") || lastPriceInd.equals("ZO")) {
                        saveOpenPrice(isin, actualDate, eventTime, ask);

                        if (store.hasWriter()) {
                            store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateText);
                        }
                    }
                } else if (indexCode.equals("8") || indexCode.equals("3") || indexCode.equals("9")) {
                    // updateTurnover has no insert fallback. If the day's row does not exist yet,
                    // nothing is stored, but the entry is still queued.
                    updateTurnover(isin, actualDate, eventTime, m.getTOI().doubleValue());

                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateText);
                    }
                }

                // Called after every stored message. The store decides whether enough work has
                // accumulated to commit.
                store.commitIfDue();
            }
        } catch (SQLException ex) {
            logger.error(ex);
            if (this.store != null) {
                if (!this.store.rollback()) {
                    this.syncFailed = true;
                }
            }
        }
    }

    /**
     * Update-then-insert upsert on (pseudo_isin, data_sesji). czas_akt is set to the session day,
     * not the event time. The statement is prepared per call and closed in finally.
     */
    private void saveRate(String isin, DateTime actualDate, double ask) throws SQLException {
        int n = 0;
        PreparedStatement update = null;
        try {
            update = store.prepare("UPDATE notowania_ciagle SET czas_akt=?, kurs_odn=? WHERE pseudo_isin=? AND data_sesji=?");
            update.setTimestamp(1, actualDate.toTimestamp());
            update.setDouble(2, ask);
            update.setString(3, isin);
            update.setTimestamp(4, actualDate.toTimestamp());

            n = update.executeUpdate();
        } finally {
            store.closeStatement(update);
        }
        // Zero updated rows means the day's row does not exist yet. The new row carries only the
        // rate columns; the others are left for later messages.
        if (n == 0) {
            PreparedStatement insert = null;
            try {
                insert = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,kurs_odn) VALUES(?,?,?,?)");
                insert.setString(1, isin);
                insert.setTimestamp(2, actualDate.toTimestamp());
                insert.setTimestamp(3, actualDate.toTimestamp());
                insert.setDouble(4, ask);

                insert.executeUpdate();
            } finally {
                store.closeStatement(insert);
            }
        }
    }

    /**
     * Copy-on-write: the cached QuoteData is never modified in place. A copy, or a new instance,
     * is edited and stored back with putQuote. The reference rate goes into the open field, and
     * the timestamp is the session day.
     */
    private void updateRateCache(String isin, DateTime actualDate, double ask, Quote quote, BigDecimal refPriceDecimal) {
        QuoteKey key = new QuoteKey(isin, actualDate.asLong());
        QuoteData data = sessionState.getOrders().getQuote(key);
        QuoteData newData;

        if (data == null) {
            newData = new QuoteData();
        } else {
            newData = data.copy();
        }

        newData.timestamp = actualDate.asLong();
        newData.open = ask;

        if (refPriceDecimal != null) {
            // Only logs the change. Example: a rate of 2345.67 has scale 2, so a previously stored
            // scale of 1 logs "1 --> 2" before the scale is replaced.
            if (newData.refPriceScale != refPriceDecimal.scale()) {
                logger.info("546: zmiana precyzji kurs_odn" + "Precyzja: start=" + newData.refPriceScale + " --> " + refPriceDecimal.scale());
            }
            newData.refPriceScale = refPriceDecimal.scale();
        }

        sessionState.getOrders().putQuote(key, newData);

        if (quote != null) {
            // The published record takes the same reference price and update time as the cache
            // entry.
            quote.setReferencePrice(newData.open);
            quote.ratesUpdateTime = newData.timestamp;
        }
    }

    /**
     * Upsert keyed by (pseudo_isin, numer, data). The wolfing branch reuses a cached statement
     * that also sets obrot and clears wolumen. The other branch prepares a temporary statement
     * that changes only czas and kurs.
     */
    private void saveTransaction(String isin, long transactionNumber, DateTime actualDate, DateTime eventTime, double ask, double value, boolean wolfing) throws SQLException {
        int n;
        if (wolfing) {
            if (updateTransaction == null) {
                updateTransaction = store.prepare("UPDATE transakcje SET czas=?,kurs=?,wolumen=NULL,obrot=? WHERE pseudo_isin=? AND numer=? AND data=?");
            }
            updateTransaction.setTimestamp(1, eventTime.toTimestamp());
            updateTransaction.setDouble(2, ask);
            updateTransaction.setDouble(3, value);
            updateTransaction.setString(4, isin);
            updateTransaction.setLong(5, transactionNumber);
            updateTransaction.setTimestamp(6, actualDate.toTimestamp());
            n = updateTransaction.executeUpdate();
        } else {
            PreparedStatement update = null;
            try {
                update = store.prepare("UPDATE transakcje SET czas=?,kurs=? WHERE pseudo_isin=? AND numer=? AND data=?");
                update.setTimestamp(1, eventTime.toTimestamp());
                update.setDouble(2, ask);
                update.setString(3, isin);
                update.setLong(4, transactionNumber);
                update.setTimestamp(5, actualDate.toTimestamp());
                n = update.executeUpdate();
            } finally {
                store.closeStatement(update);
                update = null;
            }
        }
        // With no matching row, a row is inserted with obrot set and wolumen not listed.
        if (n == 0) {
            if (insertTransaction == null) {
                insertTransaction = store.prepare("INSERT into transakcje(pseudo_isin,numer,data,czas,kurs,obrot) VALUES(?,?,?,?,?,?)");
            }
            insertTransaction.setString(1, isin);
            insertTransaction.setLong(2, transactionNumber);
            insertTransaction.setTimestamp(3, actualDate.toTimestamp());
            insertTransaction.setTimestamp(4, eventTime.toTimestamp());
            insertTransaction.setDouble(5, ask);
            insertTransaction.setDouble(6, value);
            insertTransaction.executeUpdate();
        }
    }

    /**
     * Gets or creates the day's TransactionBook for the symbol and inserts the transaction into
     * it. The position value is looked up with actualDate.toMillis(), whereas cache keys use
     * asLong(). Without a position, 0 is passed in place of lop. The returned GroupState carries
     * the suspended flag read by the cache updaters.
     */
    private GroupState createOrder(String isin, long transactionNumber, DateTime actualDate, DateTime eventTime, double ask, double value, boolean wolfing, Quote quote, BigDecimal refPriceDecimal, String nz) {
        final TransactionBook transactions = sessionState.getGroups().getOrCreate(isin, actualDate.asLong());

        PositionValue positionValue = sessionState.getQuotes().getPosition(new PositionKey(isin, actualDate.toMillis()));

        return transactions.insert(transactionNumber, eventTime.asLong(), ask, "", 0L, value, positionValue != null? positionValue.lop:0L, wolfing, quote, true, refPriceDecimal, nz);
    }

    /**
     * Upserts the day's row with czas_akt, zamkniecie set to the price, and obrot. Only when
     * inserting is kurs_odn filled from store.getPreviousClosePrice. The open value and the
     * extremes are handled afterwards, so the row is guaranteed to exist before those updates run.
     */
    private void saveOpeningQuote(String isin, DateTime actualDate, DateTime eventTime, double ask, double high, double low, double value) throws SQLException {
        if (closeVolumeUpdate == null) {
            closeVolumeUpdate = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,zamkniecie=?,obrot=? WHERE pseudo_isin=? AND data_sesji=?");
        }
        closeVolumeUpdate.setTimestamp(1, eventTime.toTimestamp());
        closeVolumeUpdate.setDouble(2, ask);
        closeVolumeUpdate.setDouble(3, value);
        closeVolumeUpdate.setString(4, isin);
        closeVolumeUpdate.setTimestamp(5, actualDate.toTimestamp());
        if (closeVolumeUpdate.executeUpdate() == 0) {
            double refPrice = store.getPreviousClosePrice(isin, actualDate);
            PreparedStatement update = null;

            try {
                update = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,zamkniecie,obrot,kurs_odn) VALUES(?,?,?,?,?,?)");
                update.setString(1, isin);
                update.setTimestamp(2, actualDate.toTimestamp());
                update.setTimestamp(3, eventTime.toTimestamp());
                update.setDouble(4, ask);
                update.setDouble(5, value);
                update.setDouble(6, refPrice);

                update.executeUpdate();
            } finally {
                store.closeStatement(update);
                update = null;
            }
        }
        if (openUpdate == null) {
            // The IS NULL condition makes the first stored price of the day the open. Later calls
            // leave otwarcie untouched.
            openUpdate = store.prepare("UPDATE notowania_ciagle SET otwarcie=? WHERE pseudo_isin=? AND data_sesji=? AND otwarcie IS NULL");
        }
        openUpdate.setDouble(1, ask);
        openUpdate.setString(2, isin);
        openUpdate.setTimestamp(3, actualDate.toTimestamp());
        openUpdate.executeUpdate();

        // A positive session high or low from the message overwrites the stored extreme. Otherwise
        // the extreme only moves when the price goes beyond it.
        if (high > 0) {
            setMaximum(isin, actualDate, high);
        } else {
            updateMaximum(isin, actualDate, ask);
        }

        if (low > 0) {
            setMinimum(isin, actualDate, low);
        } else {
            updateMinimum(isin, actualDate, ask);
        }
    }

    /**
     * Builds a copy of the day's QuoteData from the message. ask takes the price, average the
     * turnover, bid the maximum, close the minimum and open the reference price. low is filled
     * only while unset. The result is then mirrored onto the published Quote.
     */
    private void updateQuoteCache(final String isin, final DateTime actualDate, final DateTime eventTime, final double ask, final double high,
                                  final double low, final double value, GroupState order, Quote quote
            , BigDecimal price, BigDecimal lowDecimal, BigDecimal highDecimal, String timeFirstLow
            , String timeFirstHigh
    ) throws SQLException {

        QuoteKey key = new QuoteKey(isin, actualDate.asLong());
        QuoteData data = sessionState.getOrders().getQuote(key);
        QuoteData newData;

        if (data == null) {
            newData = new QuoteData();
        } else {
            newData = data.copy();
        }

        newData.timestamp = eventTime.asLong();

        // The cached ask is replaced only when the transaction's group is suspended or no positive
        // ask is stored yet. Otherwise the earlier value stays.
        if (order.getSuspended() || MemDatabase.isNonPositive(newData.ask)) {
            newData.ask = ask;
            // Scales come from the BigDecimal inputs, falling back to the stored scale as the
            // second argument to scaleOf.
            newData.askScale = DecimalUtil.scaleOf(price, newData.askScale);
        }
        newData.average = value;

        if (MemDatabase.isNonPositive(newData.low)) {
            newData.low = ask;
            newData.lowScale = DecimalUtil.scaleOf(price, newData.lowScale);
        }

        // A positive session high always wins. Otherwise bid tracks the running maximum. Example:
        // high 0, stored bid 2400, price 2410 gives bid 2410; price 2390 keeps 2400; high 2420
        // gives 2420 regardless of the price.
        if (high > 0) {
            newData.bid = high;
            newData.bidScale = DecimalUtil.scaleOf(highDecimal, newData.bidScale);
        } else if (MemDatabase.isNonPositive(newData.bid) || ask > newData.bid) {
            newData.bid = ask;
            newData.bidScale = DecimalUtil.scaleOf(price, newData.bidScale);
        }

        // Mirror image of the maximum rule: a positive session low always wins; otherwise close
        // keeps the smallest price seen.
        if (low > 0) {
            newData.close = low;
            newData.closeScale = DecimalUtil.scaleOf(lowDecimal, newData.closeScale);
        } else if (MemDatabase.isNonPositive(newData.close) || ask < newData.close) {
            newData.close = ask;
            newData.closeScale = DecimalUtil.scaleOf(price, newData.closeScale);
        }

        // The reference price is read from the database only while it is unset and a store exists.
        // Without a store it stays non-positive.
        if (MemDatabase.isNonPositive(newData.open) && store != null) {
            newData.open = store.getPreviousClosePrice(isin, actualDate);
            newData.refPriceScale = DecimalUtil.scaleOf(price, newData.refPriceScale);
        }

        newData.timeFirstLowText = timeFirstLow;
        newData.timeFirstHighText = timeFirstHigh;

        // In mode 1 the value written by updateLastPrice is cleared on each quote update.
        if (sessionState.getMode() == 1) {
            newData.high = 0;
        }
        sessionState.getOrders().putQuote(key, newData);

        if (quote != null) {
            quote.setCurrentPrice(newData.ask);

            // In this method the quote's open price is set only once, from the first positive low.
            if (MemDatabase.isNonPositive(quote.getOpenPrice())) {
                quote.setOpenPrice(newData.low);
            }

            // A positive session low replaces the quote minimum even when it is higher than the
            // current one. Otherwise the minimum only decreases.
            if (low > 0 || MemDatabase.isNonPositive(quote.getMinPrice()) || newData.close < quote.getMinPrice()) {
                quote.setMinPrice(newData.close);
            }

            if (high > 0 || MemDatabase.isNonPositive(quote.getMaxPrice()) || newData.bid > quote.getMaxPrice()) {
                quote.setMaxPrice(newData.bid);
            }

            // Turnover comes from the message's trading value and replaces the previous total
            // rather than adding to it.
            quote.setTotalTurnover(newData.average);
            if (MemDatabase.isNonPositive(quote.getReferencePrice())) {
                quote.setReferencePrice(newData.open);
            }
            quote.ratesUpdateTime = newData.timestamp;
        }
    }

    /**
     * Writes the given price into the cached low unconditionally and into ask only while ask is
     * unset. The quote's open price is taken from that low. Touches only memory; no SQL runs
     * despite the throws clause.
     */
    private void saveClosePrice(String isin, DateTime actualDate, DateTime eventTime, double close, Quote quote
            , BigDecimal price
    ) throws SQLException {
        QuoteKey key = new QuoteKey(isin, actualDate.asLong());
        QuoteData data = sessionState.getOrders().getQuote(key);
        QuoteData newData;
        if (data == null) {
            newData = new QuoteData();
        } else {
            newData = data.copy();
        }

        newData.timestamp = eventTime.asLong();

        newData.low = close;
        newData.lowScale = DecimalUtil.scaleOf(price, newData.lowScale);

        if (MemDatabase.isNonPositive(newData.ask)) {
            newData.ask = close;
            newData.askScale = DecimalUtil.scaleOf(price, newData.askScale);
        }

        // Same lazy reference price lookup as in updateQuoteCache.
        if (MemDatabase.isNonPositive(newData.open) && store != null) {
            newData.open = store.getPreviousClosePrice(isin, actualDate);
            newData.refPriceScale = DecimalUtil.scaleOf(price, newData.refPriceScale);
        }
        sessionState.getOrders().putQuote(key, newData);

        if (quote != null) {
            quote.setOpenPrice(newData.low);

            if (MemDatabase.isNonPositive(quote.getCurrentPrice())) {
                quote.setCurrentPrice(newData.ask);
            }

            if (MemDatabase.isNonPositive(quote.getReferencePrice())) {
                quote.setReferencePrice(newData.open);
            }
            quote.ratesUpdateTime = newData.timestamp;
        }
    }

    /**
     * Identical to updateQuoteCache except for two points: low is overwritten with the price on
     * every call, and the quote's open price always follows it, so each code "1" message moves the
     * open.
     */
    private void updateQuoteCacheFromOrder(final String isin, final DateTime actualDate, final DateTime eventTime, final double ask, final double high,
                                           final double low, final double value, GroupState order, Quote quote
            , BigDecimal price, BigDecimal lowDecimal, BigDecimal highDecimal, String timeFirstLow
            , String timeFirstHigh
    ) throws SQLException {

        QuoteKey key = new QuoteKey(isin, actualDate.asLong());
        QuoteData data = sessionState.getOrders().getQuote(key);
        QuoteData newData;
        if (data == null) {
            newData = new QuoteData();
        } else {
            newData = data.copy();
        }
        newData.timestamp = eventTime.asLong();

        newData.low = ask;
        newData.lowScale = DecimalUtil.scaleOf(price, newData.lowScale);

        if (order.getSuspended() || MemDatabase.isNonPositive(newData.ask)) {
            newData.ask = ask;
            newData.askScale = DecimalUtil.scaleOf(price, newData.askScale);
        }
        newData.average = value;

        if (high > 0) {
            newData.bid = high;
            newData.bidScale = DecimalUtil.scaleOf(highDecimal, newData.bidScale);
        } else if (MemDatabase.isNonPositive(newData.bid) || ask > newData.bid) {
            newData.bid = ask;
            newData.bidScale = DecimalUtil.scaleOf(price, newData.bidScale);
        }

        if (low > 0) {
            newData.close = low;
            newData.closeScale = DecimalUtil.scaleOf(lowDecimal, newData.closeScale);
        } else if (MemDatabase.isNonPositive(newData.close) || ask < newData.close) {
            newData.close = ask;
            newData.closeScale = DecimalUtil.scaleOf(price, newData.closeScale);
        }

        if (MemDatabase.isNonPositive(newData.open) && store != null) {
            newData.open = store.getPreviousClosePrice(isin, actualDate);
            newData.refPriceScale = DecimalUtil.scaleOf(price, newData.refPriceScale);
        }
        newData.timeFirstLowText = timeFirstLow;
        newData.timeFirstHighText = timeFirstHigh;

        // Same mode 1 clearing as in updateQuoteCache.
        if (sessionState.getMode() == 1) {
            newData.high = 0;
        }
        sessionState.getOrders().putQuote(key, newData);

        if (quote != null) {
            quote.setOpenPrice(newData.low);
            quote.setCurrentPrice(newData.ask);

            if (low > 0 || MemDatabase.isNonPositive(quote.getMinPrice()) || newData.close < quote.getMinPrice()) {
                quote.setMinPrice(newData.close);
            }

            if (high > 0 || MemDatabase.isNonPositive(quote.getMaxPrice()) || newData.bid > quote.getMaxPrice()) {
                quote.setMaxPrice(newData.bid);
            }

            quote.setTotalTurnover(newData.average);
            if (MemDatabase.isNonPositive(quote.getReferencePrice())) {
                quote.setReferencePrice(newData.open);
            }
            quote.ratesUpdateTime = newData.timestamp;
        }
    }

    /**
     * Update-then-insert on the day's row. A new row gets the price as both otwarcie and
     * zamkniecie, with kurs_odn taken from the previous close.
     */
    private void saveOpenPrice(String isin, DateTime actualDate, DateTime eventTime, double openPrice) throws SQLException {
        int n = 0;
        PreparedStatement update = null;
        try {
            update = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,otwarcie=? WHERE pseudo_isin=? AND data_sesji=?");
            update.setTimestamp(1, eventTime.toTimestamp());
            update.setDouble(2, openPrice);
            update.setString(3, isin);
            update.setTimestamp(4, actualDate.toTimestamp());

            n = update.executeUpdate();
        } finally {
            store.closeStatement(update);
        }
        if (n == 0) {
            double refPrice = store.getPreviousClosePrice(isin, actualDate);
            PreparedStatement insert = null;
            try {
                insert = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,otwarcie,zamkniecie,kurs_odn) VALUES(?,?,?,?,?,?)");
                insert.setString(1, isin);
                insert.setTimestamp(2, actualDate.toTimestamp());
                insert.setTimestamp(3, eventTime.toTimestamp());
                insert.setDouble(4, openPrice);
                insert.setDouble(5, openPrice);
                insert.setDouble(6, refPrice);

                insert.executeUpdate();
            } finally {
                store.closeStatement(insert);
            }
        }

    }


    /**
     * Like saveOpeningQuote, except otwarcie is overwritten together with zamkniecie on every
     * message instead of only once.
     */
    private void saveSessionQuote(String isin, DateTime actualDate, DateTime eventTime, double ask, double high, double low, double value) throws SQLException {
        if (openCloseVolumeUpdate == null) {
            openCloseVolumeUpdate = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,otwarcie=?,zamkniecie=?,obrot=? WHERE pseudo_isin=? AND data_sesji=?");
        }
        openCloseVolumeUpdate.setTimestamp(1, eventTime.toTimestamp());
        openCloseVolumeUpdate.setDouble(2, ask);
        openCloseVolumeUpdate.setDouble(3, ask);
        openCloseVolumeUpdate.setDouble(4, value);
        openCloseVolumeUpdate.setString(5, isin);
        openCloseVolumeUpdate.setTimestamp(6, actualDate.toTimestamp());
        if (openCloseVolumeUpdate.executeUpdate() == 0) {
            double refPrice = store.getPreviousClosePrice(isin, actualDate);
            PreparedStatement update = null;
            try {
                update = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,otwarcie,zamkniecie,obrot,kurs_odn) VALUES(?,?,?,?,?,?,?)");
                update.setString(1, isin);
                update.setTimestamp(2, actualDate.toTimestamp());
                update.setTimestamp(3, eventTime.toTimestamp());
                update.setDouble(4, ask);
                update.setDouble(5, ask);
                update.setDouble(6, value);
                update.setDouble(7, refPrice);

                update.executeUpdate();
            } finally {
                store.closeStatement(update);
                update = null;
            }
        }

        // Same extreme handling as in saveOpeningQuote, applied after the row is guaranteed to
        // exist.
        if (high > 0) {
            setMaximum(isin, actualDate, high);
        } else {
            updateMaximum(isin, actualDate, ask);
        }

        if (low > 0) {
            setMinimum(isin, actualDate, low);
        } else {
            updateMinimum(isin, actualDate, ask);
        }
    }

    /**
     * Raises maksimum only when the stored value is lower, NULL or 0. That is why the price is
     * bound twice. If no row exists, nothing changes.
     */
    private void updateMaximum(String isin, DateTime actualDate, double ask) throws SQLException {
        if (updateMaxIfLower == null) {
            updateMaxIfLower = store.prepare("UPDATE notowania_ciagle SET maksimum=? WHERE pseudo_isin=? AND data_sesji=? AND (maksimum<? OR maksimum IS NULL OR maksimum=0)");
        }
        updateMaxIfLower.setDouble(1, ask);
        updateMaxIfLower.setString(2, isin);
        updateMaxIfLower.setTimestamp(3, actualDate.toTimestamp());
        updateMaxIfLower.setDouble(4, ask);
        updateMaxIfLower.executeUpdate();
    }

    /**
     * Unconditional overwrite with the message's session high, even if it is lower than the stored
     * maksimum.
     */
    private void setMaximum(String isin, DateTime actualDate, double max) throws SQLException {
        if (updateMax == null) {
            updateMax = store.prepare("UPDATE notowania_ciagle SET maksimum=? WHERE pseudo_isin=? AND data_sesji=?");
        }
        updateMax.setDouble(1, max);
        updateMax.setString(2, isin);
        updateMax.setTimestamp(3, actualDate.toTimestamp());
        updateMax.executeUpdate();
    }

    /**
     * Lowers minimum only when the stored value is higher, NULL or 0. The 0 test lets an unset
     * column be replaced.
     */
    private void updateMinimum(String isin, DateTime actualDate, double ask) throws SQLException {
        if (updateMinIfHigher == null) {
            updateMinIfHigher = store.prepare("UPDATE notowania_ciagle SET minimum=? WHERE pseudo_isin=? AND data_sesji=? AND (minimum>? OR minimum IS NULL OR minimum=0)");
        }

        updateMinIfHigher.setDouble(1, ask);
        updateMinIfHigher.setString(2, isin);
        updateMinIfHigher.setTimestamp(3, actualDate.toTimestamp());
        updateMinIfHigher.setDouble(4, ask);
        updateMinIfHigher.executeUpdate();
    }

    /**
     * Unconditional overwrite with the message's session low.
     */
    private void setMinimum(String isin, DateTime actualDate, double min) throws SQLException {
        if (updateMin == null) {
            updateMin = store.prepare("UPDATE notowania_ciagle SET minimum=? WHERE pseudo_isin=? AND data_sesji=?");
        }
        updateMin.setDouble(1, min);
        updateMin.setString(2, isin);
        updateMin.setTimestamp(3, actualDate.toTimestamp());
        updateMin.executeUpdate();
    }

    /**
     * Plain update of czas_akt and tko. The returned row count is not checked.
     */
    private void updateTurnover(String isin, DateTime actualDate, DateTime eventTime, double count) throws SQLException {
        PreparedStatement update = null;
        try {
            update = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,tko=? WHERE pseudo_isin=? AND data_sesji=?");
            update.setTimestamp(1, eventTime.toTimestamp());
            update.setDouble(2, count);
            update.setString(3, isin);
            update.setTimestamp(4, actualDate.toTimestamp());

            update.executeUpdate();
        } finally {
            store.closeStatement(update);
            update = null;
        }
    }

    /**
     * Updates only an existing cache entry, through a copy, writing TOI into high. Before any
     * quote message for the day, codes "8", "3" and "9" leave memory unchanged.
     */
    private void updateLastPrice(String isin, DateTime actualDate, DateTime eventTime, double topActual) {

        QuoteKey key = new QuoteKey(isin, actualDate.asLong());
        QuoteData data = sessionState.getOrders().getQuote(key);
        QuoteData newData;
        if (data != null) {
            newData = data.copy();
            newData.timestamp = eventTime.asLong();
            newData.high = topActual;

            sessionState.getOrders().putQuote(key, newData);
        }
    }

    /**
     * Always reports that synchronization is required for this handler.
     */
    @Override
    protected boolean isSyncRequired() {
        return true;
    }


}
