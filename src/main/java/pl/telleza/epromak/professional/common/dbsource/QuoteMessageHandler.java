/*
 * Applies price-summary messages to two targets: an in-memory session cache and the
 * notowania_ciagle and notowania_fixing database tables. processMessage reads the price, highest
 * price, lowest price and price type from the current message. While holding the sessionState
 * monitor it updates cached snapshots and published Quote records; afterwards, outside that lock,
 * it runs the matching SQL statements, queues a change entry and calls commitIfDue. The group name
 * picks the continuous-trading or fixing path for each price type. Only the reference-price type
 * (34) creates missing snapshots and table rows; other types change only rows and snapshots that
 * already exist.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.PriceSummaryMessage;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Every helper below works on the store, sessionState and messageId inherited from MessageHandler;
 * on an SQLException it sets the inherited syncFailed flag.
 */
public class QuoteMessageHandler extends MessageHandler {
    /**
     * Shared by all instances and used only to report an SQLException from the database phase.
     */
    static Logf log = new Logf(QuoteMessageHandler.class);

    public QuoteMessageHandler(DatabaseLink store, MemDatabase sessionState, CurrentDate systemDate) {
        // Passes the message name "XdpMsg241" to the superclass together with the store, cache and
        // system date this handler writes through.
        super("XdpMsg241", store, sessionState, systemDate);
    }

    @Override
    public void processMessage(byte[] data, HandlerContext context) {
        // The context must already hold a PriceSummaryMessage, or this cast throws
        // ClassCastException; the raw data array is not read here.
        PriceSummaryMessage p = (PriceSummaryMessage) context.currentMessage;

        Object nytdat = null;
        Object nytjp = null;

        Instrument2 groupInfo = context.groupInfo;
        // Without group info there is no symbol and no group name, so the message is dropped and
        // neither the cache nor the database changes.
        if (groupInfo == null) return;

        // The symbol is both the cache key part and the value matched against the pseudo_isin
        // column; the group name only chooses the continuous or fixing branch.
        String pseudoIsin = groupInfo.symbol;
        String tradedGroupId = groupInfo.groupName;

        // data biezacej sesji
        DateTime dataSesji = new DateTime(p.getDate(), true);
        // data aktualizacji
        DateTime dataAkt = new DateTime(p.getDate(), false);
        // Both DateTime values come from the same message date and differ only in the boolean
        // flag. Every date-taking helper below gets dataAkt first and dataSesji second, so rows
        // and cache entries are located by dataAkt and dataSesji is what gets written as the
        // update time. czasAkt forms the second half of each queued entry, as in symbol + "," +
        // date string.
        String czasAkt = dataAkt.toDateString();




        BigDecimal priceDecimal = p.getPrice();
        BigDecimal maxDecimal = p.getHighestPrice();
        BigDecimal minDecimal = p.getLowestPrice();
        double price = p.getPrice().doubleValue();
        // A missing highest or lowest price becomes 0, and 0 means "not given" everywhere below.
        // It skips the min/max updates and lets types 31 and 32 fall back to the message price.
        // For example, with no highest price and type 31 at 12.5, max stays 0, so 12.5 becomes the
        // maximum.
        double max = p.getHighestPrice() != null ? p.getHighestPrice().doubleValue() : 0;
        double min = p.getLowestPrice() != null ? p.getLowestPrice().doubleValue() : 0;

        // Codes outside 30 to 36 match no case, so they get only the min/max handling and the
        // queued entry.
        int rodzajCenyId = p.getTypeOfPrice();

        try {
            if (sessionState != null) {
                // All cache changes for one message happen under this lock, so code synchronising
                // on sessionState never sees a snapshot updated without its published record. If
                // sessionState is null, the cache phase is skipped and the database phase still
                // runs.
                synchronized (sessionState) {
                    // The message's own min and max are applied first, for every price type in a
                    // continuous or base group, before the type-specific step below.
                    if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                        if (min != 0) {
                            updateContinuousMinCache(pseudoIsin, dataAkt, dataSesji, min, minDecimal);
                        }
                        if (max != 0) {
                            updateContinuousMaxCache(pseudoIsin, dataAkt, dataSesji, max, maxDecimal);
                        }
                    }

                    // These cases mirror the database switch further down, one cache helper per
                    // database helper.
                    switch (rodzajCenyId) {
                        case 30: // otwarcie
                            if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                                updateContinuousOpenCache(pseudoIsin, dataAkt, dataSesji, price, priceDecimal);
                            }
                            break;
                        case 31: // maksimum
                            // Only a message with no highest price lets the type-31 price itself
                            // become the maximum; otherwise the maximum was already applied above.
                            if (GroupRegistry.isContinuousOrBase(tradedGroupId) && max == 0 && p.getPrice() != null) {
                                updateContinuousMaxCache(pseudoIsin, dataAkt, dataSesji, p.getPrice().doubleValue(), priceDecimal);
                            }
                            break;
                        case 32: // minimum
                            if (GroupRegistry.isContinuousOrBase(tradedGroupId) && min == 0 && p.getPrice() != null) {
                                updateContinuousMinCache(pseudoIsin, dataAkt, dataSesji, p.getPrice().doubleValue(), priceDecimal);
                            }
                            break;
                        case 33: // zamkniecie
                            if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                                // Close also passes max and min, so updateQuoteCache can choose
                                // between the given extremes and widening them with the closing
                                // price.
                                updateQuoteCache(pseudoIsin, dataAkt, dataSesji, price, max, min, minDecimal, maxDecimal, priceDecimal);
                            }
                            break;
                        case 34: // kurs odniesienia
                            // For the reference price the fixing test comes first; a group
                            // matching neither test leaves the cache unchanged.
                            if (GroupRegistry.isFixing(tradedGroupId)) {
                                updateFixingCache(pseudoIsin, dataAkt, price, priceDecimal);
                            } else if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                                updateContinuousCache(pseudoIsin, dataAkt, price, priceDecimal);
                            }
                            break;
                        case 35: // kurs rozliczeniowy
                        // Types 35 and 36 share the settlement handling.
                        case 36:
                            if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                                updateContinuousSettlementCache(pseudoIsin, dataAkt, dataSesji, price, priceDecimal);
                            } else if (GroupRegistry.isFixing(tradedGroupId)) {
                                updateFixingSettlementCache(pseudoIsin, dataAkt, dataSesji, price, priceDecimal);
                            }
                            break;
                    }
                }
            }

            // The database phase needs a store and a symbol accepted by fitsIsinLength. Cache
            // changes made above stay in place even when this phase is skipped.
            if (store != null && store.fitsIsinLength(pseudoIsin)) {

                // kursy obrotu
                if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {    // obrót ciągły
                    // Same rule as in the cache phase: a zero min or max means the message did not
                    // carry it.
                    if (min != 0) {
                        updateContinuousMin(pseudoIsin, dataAkt, dataSesji, min);
                    }
                    if (max != 0) {
                        updateContinuousMax(pseudoIsin, dataAkt, dataSesji, max);
                    }
                }
                switch (rodzajCenyId) {
                    case 30: // otwarcie
                        if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                            updateContinuousOpen(pseudoIsin, dataAkt, dataSesji, price);
                        }
                        break;
                    case 31: // maksimum
                        if (GroupRegistry.isContinuousOrBase(tradedGroupId) && max == 0 && p.getPrice() != null) {
                            updateContinuousMax(pseudoIsin, dataAkt, dataSesji, p.getPrice().doubleValue());
                        }
                        break;
                    case 32: // minimum
                        if (GroupRegistry.isContinuousOrBase(tradedGroupId) && min == 0 && p.getPrice() != null) {
                            updateContinuousMin(pseudoIsin, dataAkt, dataSesji, p.getPrice().doubleValue());
                        }
                        break;
                    case 33: // zamkniecie
                        if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                            // Passes max and min so updateContinuousClose can decide whether to
                            // overwrite the stored extremes or only widen them by the closing
                            // price.
                            updateContinuousClose(pseudoIsin, dataAkt, dataSesji, price, max, min); // zamkniecie, max, min
                        }
                        break;
                    case 34: // kurs odniesienia
                        if (GroupRegistry.isFixing(tradedGroupId)) {
                            // Uses the upsert, so the first reference price of a day creates the
                            // row that the later plain updates for other price types rely on.
                            upsertFixingPrice(pseudoIsin, dataAkt, price);
                            if (store.hasWriter()) {
                                // When the store has a writer, the fixing table and symbol/date
                                // pair are queued under this handler's messageId.
                                store.queueEntry(messageId, "[notowania_fixing]", pseudoIsin + "," + czasAkt);
                            }
                        } else if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                            upsertContinuousPrice(pseudoIsin, dataAkt, price);
                            if (store.hasWriter()) {
                                store.queueEntry(messageId, "[notowania_ciagle]", pseudoIsin + "," + czasAkt);
                            }
                        }
                        break;
                    case 35: // kurs rozliczeniowy
                    case 36:
                        if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                            updateContinuousSettlement(pseudoIsin, dataAkt, dataSesji, price);
                        } else if (GroupRegistry.isFixing(tradedGroupId)) {
                            updateFixingSettlement(pseudoIsin, dataAkt, dataSesji, price);
                        }
                        break;
                }
                // Whenever the store has a writer, every message in a continuous/base or fixing
                // group queues one entry here; for type 34 this comes in addition to the entry
                // queued inside the case.
                if (store.hasWriter()) {
                    if (GroupRegistry.isContinuousOrBase(tradedGroupId)) {
                        store.queueEntry(messageId, "[notowania_ciagle]", pseudoIsin + "," + czasAkt);
                    } else if (GroupRegistry.isFixing(tradedGroupId)) {
                        store.queueEntry(messageId, "[notowania_fixing]", pseudoIsin + "," + czasAkt);
                    }
                }
                // Commit timing is left to the store; this call runs only after all writes for the
                // message have succeeded.
                store.commitIfDue();
            }
        } catch (SQLException e) {
            // Any SQLException stops the remaining writes for this message, while cache changes
            // already applied under the lock stay as they are.
            log.error(e);
            if (store != null) {
                // A failed rollback sets syncFailed, leaving the handler's database state marked
                // as out of step.
                if (!store.rollback()) syncFailed = true;
            }
        }
    }

    /**
     * Writes the reference price as an upsert: an UPDATE by symbol and session date, then an
     * INSERT only if no row matched. The first statement is closed in its own finally block before
     * the insert is prepared. The inserted row gets the same timestamp in data_sesji and czas_akt.
     */
    private void upsertFixingPrice(String pseudoIsin, DateTime dataSesji, double kursOdn) throws SQLException {
        int uaffected = 0;
        PreparedStatement statement = null;
        int affected;
        try {
            statement = store.prepare("UPDATE notowania_fixing SET kurs_odn=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setDouble(1, kursOdn);
            statement.setString(2, pseudoIsin);
            statement.setTimestamp(3, dataSesji.toTimestamp());
            // The affected-row count is the only signal that decides whether a new row is
            // inserted.
            affected = statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
        if (affected == 0) {
            PreparedStatement statement1 = null;
            try {
                statement1 = store.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,kurs_odn) VALUES(?,?,?,?)");
                statement1.setString(1, pseudoIsin);
                statement1.setTimestamp(2, dataSesji.toTimestamp());
                statement1.setTimestamp(3, dataSesji.toTimestamp());
                statement1.setDouble(4, kursOdn);
                statement1.executeUpdate();
            } finally {
                store.closeStatement(statement1);
            }
        }
    }

    /**
     * Reads the fixing snapshot from getTrades, keyed by symbol and the date's long value, and
     * starts a new Quote2 when none exists. That makes this and updateContinuousCache the only
     * cache helpers that create snapshots. The changed copy is stored back with putQuote before
     * the generic record is touched.
     */
    private void updateFixingCache(String pseudoIsin, DateTime dataSesji, double kursOdn, BigDecimal decimal) {
        SecurityKey pk = new SecurityKey(pseudoIsin, dataSesji.asLong());
        Quote2 snap = sessionState.getTrades().getQuote(pk);
        if (snap == null) {
            snap = new Quote2();
        } else {
            snap = snap.copy();
        }

        snap.referenceRate = kursOdn;
        // The scale comes from DecimalUtil.scaleOf on the message's BigDecimal, with the
        // snapshot's previous scale given as the second argument.
        snap.referenceScale = DecimalUtil.scaleOf(decimal, snap.referenceScale);
        sessionState.getTrades().putQuote(pk, snap);

        // update generic caches & publish
        Quote ds = sessionState.getOrCreateRecord(pseudoIsin);
        if (ds != null) {
            ds.setReferencePrice(snap.referenceRate);
            // The record's update time is taken from the snapshot's lastUpdate, which this method
            // does not change.
            ds.ratesUpdateTime = snap.lastUpdate;
            sessionState.publishRecord(ds);
        }

    }

    /**
     * Same upsert as upsertFixingPrice, but against notowania_ciagle for continuous and base
     * groups.
     */
    private void upsertContinuousPrice(String pseudoIsin, DateTime dataSesji, double kursOdn) throws SQLException {
        int uaffected = 0;
        PreparedStatement statement = null;
        int affected;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET kurs_odn=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setDouble(1, kursOdn);
            statement.setString(2, pseudoIsin);
            statement.setTimestamp(3, dataSesji.toTimestamp());
            affected = statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
        if (affected == 0) {
            PreparedStatement statement1 = null;
            try {
                statement1 = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,kurs_odn) VALUES(?,?,?,?)");
                statement1.setString(1, pseudoIsin);
                statement1.setTimestamp(2, dataSesji.toTimestamp());
                statement1.setTimestamp(3, dataSesji.toTimestamp());
                statement1.setDouble(4, kursOdn);
                statement1.executeUpdate();
            } finally {
                store.closeStatement(statement1);
            }
        }
    }

    /**
     * Keeps the continuous reference price in the snapshot's open field and starts a new QuoteData
     * when none exists for the key.
     */
    private void updateContinuousCache(String pseudoIsin, DateTime dataSesji, double kursOdn, BigDecimal decimal) {
        QuoteKey pk = new QuoteKey(pseudoIsin, dataSesji.asLong());
        QuoteData snap = sessionState.getOrders().getQuote(pk);
        if (snap == null) {
            snap = new QuoteData();
        } else {
            snap = snap.copy();
        }

        snap.open = kursOdn;
        snap.refPriceScale = DecimalUtil.scaleOf(decimal, snap.refPriceScale);
        // The key date is used as the timestamp only while MemDatabase.isNonPositive holds for it,
        // so a snapshot that already has an update time keeps it.
        if (MemDatabase.isNonPositive(snap.timestamp)) {
            snap.timestamp = dataSesji.asLong();
        }
        sessionState.getOrders().putQuote(pk, snap);

        // update generic caches & publish
        Quote ds = sessionState.getOrCreateRecord(pseudoIsin);
        if (ds != null) {
            ds.setReferencePrice(snap.open);
            ds.ratesUpdateTime = snap.timestamp;
            sessionState.publishRecord(ds);
        }

    }

    /**
     * A plain UPDATE: if no row exists yet for the symbol and date, zero rows change and nothing
     * is inserted.
     */
    private void updateContinuousSettlement(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursRozl) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,kurs_rozl=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, dataAkt.toTimestamp());
            statement.setDouble(2, kursRozl);
            statement.setString(3, pseudoIsin);
            statement.setTimestamp(4, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * Updates only an existing snapshot, storing the settlement in settlementRate. Unlike the min,
     * max, open and close helpers, it publishes no generic record.
     */
    private void updateContinuousSettlementCache(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursRozl, BigDecimal decimal) {
        QuoteKey pk = new QuoteKey(pseudoIsin, dataSesji.asLong());
        QuoteData snap = sessionState.getOrders().getQuote(pk);
        if (snap != null) {
            snap = snap.copy();
            snap.timestamp = dataAkt.asLong();
            snap.settlementRate = kursRozl;
            snap.settlementScale = DecimalUtil.scaleOf(decimal, snap.settlementScale);
            sessionState.getOrders().putQuote(pk, snap);
        }
    }

    /**
     * Fixing counterpart of updateContinuousSettlement; a missing row again means no change.
     */
    private void updateFixingSettlement(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursRozl) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_fixing SET czas_akt=?,kurs_rozl=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, dataAkt.toTimestamp());
            statement.setDouble(2, kursRozl);
            statement.setString(3, pseudoIsin);
            statement.setTimestamp(4, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * The fixing settlement is kept in the Quote2 lastRate field; nothing happens without an
     * existing snapshot, and no record is published.
     */
    private void updateFixingSettlementCache(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursRozl, BigDecimal decimal) {
        SecurityKey pk = new SecurityKey(pseudoIsin, dataSesji.asLong());
        Quote2 snap = sessionState.getTrades().getQuote(pk);
        if (snap != null) {
            snap = snap.copy();
            snap.lastRate = kursRozl;
            snap.lastRateScale = DecimalUtil.scaleOf(decimal, snap.lastRateScale);
            sessionState.getTrades().putQuote(pk, snap);
        }
    }

    /**
     * Called only from updateContinuousClose when the message has no maximum. The row's maksimum
     * is replaced by the closing price only if it is lower, null or 0. For example, a stored 100
     * with a close of 105 becomes 105, while a stored 110 stays. czas_akt is left alone.
     */
    private void updateContinuousMaxIfHigher(String pseudoIsin, DateTime dataSesji, double kursMaks) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET maksimum=? WHERE pseudo_isin=? AND data_sesji=? AND (maksimum<? OR maksimum IS NULL OR maksimum=0)");
            statement.setDouble(1, kursMaks);
            statement.setString(2, pseudoIsin);
            statement.setTimestamp(3, dataSesji.toTimestamp());
            statement.setDouble(4, kursMaks);
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * Unconditional overwrite of maksimum that also stamps czas_akt; a missing row means no
     * change.
     */
    private void updateContinuousMax(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursMaks) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,maksimum=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, dataAkt.toTimestamp());
            statement.setDouble(2, kursMaks);
            statement.setString(3, pseudoIsin);
            statement.setTimestamp(4, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * The maximum is kept in the snapshot's bid field and published through setMaxPrice. Nothing
     * changes if no snapshot exists for the key.
     */
    private void updateContinuousMaxCache(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursMaks, BigDecimal decimal) {
        QuoteKey pk = new QuoteKey(pseudoIsin, dataSesji.asLong());
        QuoteData snap = sessionState.getOrders().getQuote(pk);
        if (snap != null) {
            snap = snap.copy();
            snap.timestamp = dataAkt.asLong();
            snap.bid = kursMaks;
            snap.bidScale = DecimalUtil.scaleOf(decimal, snap.bidScale);
            sessionState.getOrders().putQuote(pk, snap);

            // update generic caches & publish
            Quote ds = sessionState.getOrCreateRecord(pseudoIsin);
            if (ds != null) {
                ds.setMaxPrice(snap.bid);
                ds.ratesUpdateTime = snap.timestamp;
                sessionState.publishRecord(ds);
            }

        }
    }

    /**
     * Unconditional overwrite of minimum together with czas_akt, used by the min handling before
     * the switch and by type 32.
     */
    private void updateContinuousMin(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursMin) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,minimum=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, dataAkt.toTimestamp());
            statement.setDouble(2, kursMin);
            statement.setString(3, pseudoIsin);
            statement.setTimestamp(4, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * The minimum is kept in the snapshot's close field and published through setMinPrice. A
     * missing snapshot leaves both the cache and the record untouched.
     */
    private void updateContinuousMinCache(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursMin, BigDecimal decimal) {
        QuoteKey pk = new QuoteKey(pseudoIsin, dataSesji.asLong());
        QuoteData snap = sessionState.getOrders().getQuote(pk);
        if (snap != null) {
            snap = snap.copy();
            snap.timestamp = dataAkt.asLong();
            snap.close = kursMin;
            snap.closeScale = DecimalUtil.scaleOf(decimal, snap.closeScale);
            sessionState.getOrders().putQuote(pk, snap);

            // update generic caches & publish
            Quote ds = sessionState.getOrCreateRecord(pseudoIsin);
            if (ds != null) {
                ds.setMinPrice(snap.close);
                ds.ratesUpdateTime = snap.timestamp;
                sessionState.publishRecord(ds);
            }

        }
    }

    /**
     * Used by updateContinuousClose when the message carries its own maximum; it overwrites
     * maksimum without comparing it and without touching czas_akt.
     */
    private void updateContinuousMaxValue(String pseudoIsin, DateTime dataSesji, double kursMaks)  throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET maksimum=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setDouble(1, kursMaks);
            statement.setString(2, pseudoIsin);
            statement.setTimestamp(3, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * Mirror of updateContinuousMaxIfHigher for the minimum. For example, a stored 98 with a close
     * of 95 becomes 95, while a stored 90 stays; a null or 0 minimum is always replaced.
     */
    private void updateContinuousMinIfLower(String pseudoIsin, DateTime dataSesji, double kursMin) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET minimum=? WHERE pseudo_isin=? AND data_sesji=? AND (minimum>? OR minimum IS NULL OR minimum=0)");
            statement.setDouble(1, kursMin);
            statement.setString(2, pseudoIsin);
            statement.setTimestamp(3, dataSesji.toTimestamp());
            statement.setDouble(4, kursMin);
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * Unconditional minimum overwrite used by updateContinuousClose when the message carries a
     * minimum.
     */
    private void updateContinuousMinValue(String pseudoIsin, DateTime dataSesji, double kursMin) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET minimum=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setDouble(1, kursMin);
            statement.setString(2, pseudoIsin);
            statement.setTimestamp(3, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * Sets otwarcie and czas_akt on an existing row only.
     */
    private void updateContinuousOpen(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursOtw) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,otwarcie=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, dataAkt.toTimestamp());
            statement.setDouble(2, kursOtw);
            statement.setString(3, pseudoIsin);
            statement.setTimestamp(4, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
    }

    /**
     * The opening price goes into the snapshot's low field. The published record then takes the
     * open price together with the snapshot's current min (close field) and max (bid field).
     */
    private void updateContinuousOpenCache(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursOtw, BigDecimal decimal) {
        QuoteKey pk = new QuoteKey(pseudoIsin, dataSesji.asLong());
        QuoteData snap = sessionState.getOrders().getQuote(pk);
        if (snap != null) {
            snap = snap.copy();
            snap.timestamp = dataAkt.asLong();
            snap.low = kursOtw;
            snap.lowScale = DecimalUtil.scaleOf(decimal, snap.lowScale);
            sessionState.getOrders().putQuote(pk, snap);

            // update generic caches & publish
            Quote ds = sessionState.getOrCreateRecord(pseudoIsin);
            if (ds != null) {
                ds.setOpenPrice(snap.low);
                // The current price is filled from the cached closing value (ask field) only when
                // the record has none yet, so an opening message never replaces an existing
                // current price.
                if (MemDatabase.isNonPositive(ds.getCurrentPrice())) {
                    ds.setCurrentPrice(snap.ask);
                }
                ds.setMinPrice(snap.close);
                ds.setMaxPrice(snap.bid);
                ds.ratesUpdateTime = snap.timestamp;
                sessionState.publishRecord(ds);
            }

        }
    }

    /**
     * Three steps in order: store the close, then settle the maximum, then the minimum. A given
     * extreme (greater than 0) is written as is; otherwise the close may only widen the stored
     * one. For example, close 105 with no max or min and stored extremes 98 and 100 gives a
     * maksimum of 105 and leaves the minimum at 98.
     */
    private void updateContinuousClose(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursZam, double kursMaks, double kursMin) throws SQLException {
        PreparedStatement statement = null;
        try {
            statement = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,zamkniecie=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, dataAkt.toTimestamp());
            statement.setDouble(2, kursZam);
            statement.setString(3, pseudoIsin);
            statement.setTimestamp(4, dataSesji.toTimestamp());
            statement.executeUpdate();
        } finally {
            store.closeStatement(statement);
        }
        if (kursMaks > 0) {
            updateContinuousMaxValue(pseudoIsin, dataSesji, kursMaks);
        } else {
            updateContinuousMaxIfHigher(pseudoIsin, dataSesji, kursZam);
        }
        if (kursMin > 0) {
            updateContinuousMinValue(pseudoIsin, dataSesji, kursMin);
        } else {
            updateContinuousMinIfLower(pseudoIsin, dataSesji, kursZam);
        }


    }

    /**
     * Close handling for an existing snapshot: the close goes into ask, the max into bid and the
     * min into close.
     */
    private void updateQuoteCache(String pseudoIsin, DateTime dataSesji, DateTime dataAkt, double kursZam, double kursMaks, double kursMin, BigDecimal minDecimal, BigDecimal maxDecimal, BigDecimal closeDecimal) {
        QuoteKey pk = new QuoteKey(pseudoIsin, dataSesji.asLong());
        QuoteData snap = sessionState.getOrders().getQuote(pk);
        if (snap != null) {
            snap = snap.copy();
            snap.timestamp = dataAkt.asLong();
            snap.ask = kursZam;
            snap.askScale = DecimalUtil.scaleOf(closeDecimal, snap.askScale); // zamkniecie

            // A maximum carried by the message always wins. Without one, the close replaces bid
            // only if bid is unset or lower; for example, bid 100 and close 105 give bid 105 with
            // the close's scale.
            if (kursMaks > 0) {
                snap.bid = kursMaks;
                snap.bidScale = DecimalUtil.scaleOf(maxDecimal, snap.bidScale);

            } else { // no maximum given, the closing price may raise it
                if (MemDatabase.isNonPositive(snap.bid) || kursZam > snap.bid) {
                    snap.bid = kursZam;
                    snap.bidScale = DecimalUtil.scaleOf(closeDecimal, snap.bidScale);

                }
            }
            // Same rule for the minimum: a given min always wins, otherwise the close replaces it
            // only when it is lower or unset.
            if (kursMin > 0) {
                snap.close = kursMin;
                snap.closeScale = DecimalUtil.scaleOf(minDecimal, snap.closeScale);

            } else { // no minimum given, the closing price may lower it
                if (MemDatabase.isNonPositive(snap.close) || kursZam < snap.close) {
                    snap.close = kursZam;
                    snap.closeScale = DecimalUtil.scaleOf(closeDecimal, snap.closeScale);
                }
            }
            sessionState.getOrders().putQuote(pk, snap);

            // update generic caches & publish
            Quote ds = sessionState.getOrCreateRecord(pseudoIsin);
            if (ds != null) {
                // The open price is filled from the snapshot's low field only if the record has
                // none, so a close never overwrites a known opening price.
                if (MemDatabase.isNonPositive(ds.getOpenPrice())) {
                    ds.setOpenPrice(snap.low);
                }
                ds.setCurrentPrice(snap.ask); // zamknięcie

                // A min given by the message overrides the record unconditionally; otherwise the
                // record's min only moves down. For example, record min 98 and snapshot 95 give
                // 95, while snapshot 99 leaves 98.
                if (kursMin > 0 || MemDatabase.isNonPositive(ds.getMinPrice()) || snap.close < ds.getMinPrice()) {
                    ds.setMinPrice(snap.close);
                }
                // Same rule upward for the maximum, so without a given max the published maximum
                // never decreases.
                if (kursMaks > 0 || MemDatabase.isNonPositive(ds.getMaxPrice()) || snap.bid > ds.getMaxPrice()) {
                    ds.setMaxPrice(snap.bid);
                }

                ds.ratesUpdateTime = snap.timestamp;
                sessionState.publishRecord(ds);
            }

        }
    }

    @Override
    public void resetState() {

    }

    @Override
    protected boolean isSyncRequired() {
        // Returns true for every call; how MessageHandler acts on this value is decided there.
        return true;
    }
}
