/*
 * Turns trade summary messages into daily quote data, written both to the in-memory session store
 * and to the SQL tables notowania_ciagle and notowania_fixing. processMessage resolves the
 * instrument from the handler context and turns the message time into a session date and an update
 * timestamp. It then routes by group: continuous or base groups get first, lowest, highest and
 * last prices plus volume, and fixing groups get the first or second fixing depending on the type
 * of last price. The in-memory write runs under a lock on sessionState before any SQL, and the
 * second-fixing SQL path reads that in-memory record back to derive its volume. Each SQL write is
 * an UPDATE keyed by pseudo ISIN and session date, followed by an INSERT with a reference price
 * when no row matched.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import pl.telleza.epromak.professional.a.a.xdp.TradeSummaryMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.util.Logf;

public class Xdp245QuotesHandler extends MessageHandler
{
    static Logf log = new Logf(Xdp245QuotesHandler.class);

    /**
     * Gates the writes of the last price into the in-memory records (ask, openRate, minRate); when
     * false, the save methods leave those fields and their scales with whatever the stored entry
     * already held.
     */
    boolean extendedVolume = true;

    /**
     * Passes the message name and the three collaborators to MessageHandler; the store,
     * sessionState, sessionDate, messageId and syncFailed members used below are inherited from
     * there.
     */
    public Xdp245QuotesHandler(DatabaseLink store, MemDatabase sessionState, CurrentDate sessionDate)
    {
        super("XdpMsg245", store, sessionState, sessionDate);
    }

    @Override
    public void processMessage(byte[] buf, HandlerContext mc)
    {
        // The cast is unchecked, so this handler may only receive trade summary messages; any
        // other message type fails here with ClassCastException before anything is written.
        TradeSummaryMessage msg = (TradeSummaryMessage)mc.currentMessage;
        Calendar time = null;
        String dateStart = null;

        // groupInfo supplies both the symbol, used as the pseudo ISIN key of every row and map
        // entry, and the group name that picks the continuous or fixing path.
        Instrument2 record = mc.groupInfo;
        if (record == null) {
            // brak informacji o grupie dla tego kodu
            return;
        }
        String isinCode = record.symbol;
        String groupName = record.groupName;

        // extract SQL date+time from the message
        time = msg.getDate();
        // One Calendar yields two values: sqlTime is written as czas_akt and as the in-memory
        // timestamps, while sqlDate forms, with the symbol, the key of every SQL row and in-memory
        // entry.
        DateTime sqlTime = new DateTime(time, true);
        DateTime sqlDate = new DateTime(time, false);
        // extract quote data from the message and format it
        dateStart = sqlDate.toDateString();
        // The BigDecimal prices serve only to record each price's scale in memory; the double
        // copies below are the values actually stored in memory and bound to SQL.
        BigDecimal price = msg.getFirstPrice();
        BigDecimal min = msg.getLowestPrice();
        BigDecimal max = msg.getHighestPrice();
        BigDecimal close = msg.getLastPrice();
        double price1 = msg.getFirstPrice().doubleValue();
        double max1 = msg.getHighestPrice().doubleValue();
        double min1 = msg.getLowestPrice().doubleValue();
        double close1 = msg.getLastPrice().doubleValue();
        // Cumulative quantity is the volume in every path; for the second fixing it is reduced by
        // the session count already held in memory.
        long volume = msg.getCumulativeQuantity();
        // Only the two handled values write fixing data; any other value leaves a fixing group's
        // memory and rows untouched, although the writer entry is still queued and commitIfDue
        // still runs.
        int tradeCharacteristic = msg.getTypeOfLastPrice();

        try {
            if (sessionState != null) {
                // Holding the lock on sessionState makes the date/tag update and the quote write
                // one step for other code locking the same object; the message's symbol index
                // becomes the tag.
                synchronized (sessionState) {
                    sessionState.setDateAndTag(sqlTime, String.valueOf(msg.getSymbolIndex()));
                    // Continuous or base is tested before fixing here and in the SQL part, so a
                    // group matching both takes the continuous path in both places.
                    if (GroupRegistry.isContinuousOrBase(groupName)) {
                        dispatchContinuousQuoteFull(isinCode, sqlDate, sqlTime, price1, max1, min1, close1, volume, price, min, max, close);
                    } else if (GroupRegistry.isFixing(groupName)) {
                        // 4 - pierwszy fixing, 7 - drugi fixing
                        if (tradeCharacteristic == 4) {
                            dispatchFixingTurnover(isinCode, sqlDate, sqlTime, price1, max1, min1, close1, volume, close);
                        } else if (tradeCharacteristic == 7) {
                            dispatchFixingVolume(isinCode, sqlDate, sqlTime, price1, max1, min1, close1, volume, close);
                        }
                    }
                }
            }

            // The in-memory store is updated even when there is no database link or the symbol
            // fails the store's ISIN length check; only the SQL part is skipped.
            if (store == null || !store.fitsIsinLength(isinCode)) {
                return;
            }

            if (GroupRegistry.isContinuousOrBase(groupName)) {
                // notowania ciagle lub podstawowe
                dispatchContinuousQuote(isinCode, sqlDate, sqlTime, price1, max1, min1, close1, volume);
                // The writer entry is queued only after the row was written, carrying this
                // handler's messageId, the bracketed table name and the symbol with dateStart.
                if (store.hasWriter()) {
                    store.queueEntry(messageId, "[notowania_ciagle]", isinCode + "," + dateStart);
                }
            } else if (GroupRegistry.isFixing(groupName)) {

                // fixingi
                if (tradeCharacteristic == 4) {
                    dispatchFixingQuote(isinCode, sqlDate, sqlTime, price1, max1, min1, close1, volume);
                } else if (tradeCharacteristic == 7) {
                    dispatchSecondFixingQuote(isinCode, sqlDate, sqlTime, price1, max1, min1, close1, volume);
                }
                if (store.hasWriter()) {
                    store.queueEntry(messageId, "[notowania_fixing]", isinCode + "," + dateStart);
                }
            }

            // When to commit is decided by commitIfDue; this handler never calls commit itself.
            store.commitIfDue();
        } catch (SQLException e) {
            // Only SQLException is handled: it is logged and the store rolled back, and when
            // rollback reports failure the inherited syncFailed flag is set so the failure
            // outlives this call.
            log.error(e);
            if (store != null) {
                if (!store.rollback()) {
                    syncFailed = true;
                }
            }
        }
    }

    /**
     * Aktualizacja notowania ciaglego w bazie danych; przy braku wiersza wstawienie nowego.
     */
    private void updateContinuousQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                        double price, double max, double min, double close, long volume)
        throws SQLException
    {
        // Each statement is closed in finally before the next is prepared, so at most one is open
        // at a time and it is released even when executeUpdate throws.
        PreparedStatement stmt = null;
        int updated = 0;
        try {
            // Columns map by meaning: otwarcie, minimum, maksimum and zamkniecie receive the
            // message's first, lowest, highest and last prices passed in as price, min, max and
            // close.
            stmt = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,otwarcie=?,minimum=?,maksimum=?,zamkniecie=?,wolumen=? WHERE pseudo_isin=? AND data_sesji=?");
            stmt.setTimestamp(1, sqlTime.toTimestamp());
            stmt.setDouble(2, price);
            stmt.setDouble(3, min);
            stmt.setDouble(4, max);
            stmt.setDouble(5, close);
            stmt.setLong(6, volume);
            stmt.setString(7, isinCode);
            stmt.setTimestamp(8, sqlDate.toTimestamp());
            updated = stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt); stmt = null;
        }

        // Zero rows means none exists yet for this symbol and session date; only then is the
        // reference price looked up and inserted, and the UPDATE above never sets kurs_odn, so it
        // is written once per row.
        if (updated == 0) {
            // kurs odniesienia - kurs zamkniecia poprzedniej sesji
            double referencePrice = store.getPreviousClosePrice(isinCode, sqlDate);

            try {
                stmt = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,otwarcie,minimum,maksimum,zamkniecie,wolumen,kurs_odn) VALUES(?,?,?,?,?,?,?,?,?)");
                stmt.setString(1, isinCode);
                stmt.setTimestamp(2, sqlDate.toTimestamp());
                stmt.setTimestamp(3, sqlTime.toTimestamp());
                stmt.setDouble(4, price);
                stmt.setDouble(5, min);
                stmt.setDouble(6, max);
                stmt.setDouble(7, close);
                stmt.setLong(8, volume);
                stmt.setDouble(9, referencePrice);
                stmt.executeUpdate();
            } finally {
                store.closeStatement(stmt); stmt = null;
            }
        }

    }

    /**
     * Zapis notowania ciaglego w pamieciowej bazie sesji.
     */
    private void saveContinuousQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                        double price, double max, double min, double close, long volume,
                                         BigDecimal priceDecimal, BigDecimal minDecimal, BigDecimal maxDecimal, BigDecimal closeDecimal
        )
    {
        // Entries are keyed like the SQL rows, by symbol and session date as a long; the stored
        // entry's copy (or a new QuoteData) is filled and put back under the same key, so fields
        // not set here, such as trades or average, keep their earlier values.
        QuoteKey key = new QuoteKey(isinCode, sqlDate.asLong());
        QuoteData entry = sessionState.getOrders().getQuote(key);
        QuoteData payload;
        if (entry == null) {
            payload = new QuoteData();
        } else {
            payload = entry.copy();
        }
        payload.timestamp = sqlTime.asLong();

        // Mapping as coded: first price to low, lowest price to close, highest price to bid and,
        // when extendedVolume is set, last price to ask; each scale comes from DecimalUtil.scaleOf
        // with the matching BigDecimal and the previously stored scale.
        payload.low = price;
        payload.lowScale = DecimalUtil.scaleOf(priceDecimal, payload.lowScale);

        payload.close = min;
        payload.closeScale = DecimalUtil.scaleOf(minDecimal, payload.closeScale);

        payload.bid = max;
        payload.bidScale = DecimalUtil.scaleOf(maxDecimal, payload.bidScale);
        if (extendedVolume) {
            // ask is also written by the closing handler from the closing price, so whichever
            // message arrives later decides the stored value.
            payload.ask = close;
            payload.askScale = DecimalUtil.scaleOf(closeDecimal, payload.askScale);
        }

        sessionState.getOrders().putQuote(key, payload);
    }



    /**
     * Zapis kursu pierwszego fixingu w pamieciowej bazie sesji.
     */
    private void saveFixingTurnover(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                        double price, double max, double min, double close, long volume,
                                        BigDecimal closeDecimal)
    {
        // Fixing data lives in the separate trades map under a SecurityKey of symbol and session
        // date, with the same copy, fill and put-back pattern.
        SecurityKey key = new SecurityKey(isinCode, sqlDate.asLong());
        Quote2 entry = sessionState.getTrades().getQuote(key);
        Quote2 payload;
        if (entry == null) {
            payload = new Quote2();
        } else {
            payload = entry.copy();
        }
        payload.lastUpdate = sqlTime.asLong();

        if (extendedVolume) {
            // The first fixing price, taken from the message's last price, goes to openRate.
            payload.openRate = close;
            payload.openScale = DecimalUtil.scaleOf(closeDecimal, payload.openScale);
        }

        // orderCount takes the cumulative quantity only when the stored record's group status is
        // FIXING_PODSTAWOWY; a null or other status leaves it unchanged.
        if (payload.groupStatus != null && StatusGrupyEnum.FIXING_PODSTAWOWY.equals(payload.groupStatus)) {
            payload.orderCount = volume;
        }

        sessionState.getTrades().putQuote(key, payload);
    }
    /**
     * Aktualizacja pierwszego fixingu w bazie danych; przy braku wiersza wstawienie nowego.
     */
    private void updateFixingQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                        double price, double max, double min, double close, long volume)
        throws SQLException
    {
        PreparedStatement stmt = null;
        int updated = 0;
        try {
            // Only czas_akt and the first-fixing columns change, so second-fixing values already
            // in the row are kept.
            stmt = store.prepare("UPDATE notowania_fixing SET czas_akt=?,fix1_kurs=?,fix1_wol_otw=? WHERE pseudo_isin=? AND data_sesji=?");
            stmt.setTimestamp(1, sqlTime.toTimestamp());
            stmt.setDouble(2, close);
            stmt.setLong(3, volume);
            stmt.setString(4, isinCode);
            stmt.setTimestamp(5, sqlDate.toTimestamp());
            updated = stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt); stmt = null;
        }

        if (updated == 0) {

            // A new fixing row takes its reference price from getPreviousFixingPrice, not the
            // previous close used for continuous rows.
            double referencePrice = store.getPreviousFixingPrice(isinCode, sqlDate);

            try {
                // A new row holds the first fixing in fix1_kurs and fix1_wol; its second-fixing
                // columns stay unset until a second-fixing message updates the row.
                stmt = store.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,fix1_kurs,fix1_wol,kurs_odn) VALUES(?,?,?,?,?,?)");
                stmt.setString(1, isinCode);
                stmt.setTimestamp(2, sqlDate.toTimestamp());
                stmt.setTimestamp(3, sqlTime.toTimestamp());
                stmt.setDouble(4, close);
                stmt.setLong(5, volume);
                stmt.setDouble(6, referencePrice);
                stmt.executeUpdate();
            } finally {
                store.closeStatement(stmt); stmt = null;
            }
        }
    }


    /**
     * Zapis kursu drugiego fixingu w pamieciowej bazie sesji.
     */
    private void saveFixingVolume(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                    double price, double max, double min, double close, long volume,
                                    BigDecimal closeDecimal)
    {
        // Same lookup as for the first fixing, so both fixings of a session share one in-memory
        // record.
        SecurityKey key = new SecurityKey(isinCode, sqlDate.asLong());
        Quote2 entry = sessionState.getTrades().getQuote(key);
        Quote2 payload;
        if (entry == null) {
            payload = new Quote2();
        } else {
            payload = entry.copy();
        }
        payload.lastUpdate = sqlTime.asLong();

        if (extendedVolume) {
            // The second fixing rate is kept in minRate (paired with closeScale) and taken from
            // the message closing price.
            payload.minRate = close;
            payload.closeScale = DecimalUtil.scaleOf(closeDecimal, payload.closeScale);
        }

        // lotCount is the cumulative quantity minus the stored sessionCount, and only under
        // FIXING_NA_ZAMKNIECIE; e.g. cumulative 1500 with sessionCount 1000 gives 500.
        if (payload.groupStatus != null && StatusGrupyEnum.FIXING_NA_ZAMKNIECIE.equals(payload.groupStatus)) {
            payload.lotCount = volume - payload.sessionCount;
        }

        sessionState.getTrades().putQuote(key, payload);
    }

    /**
     * Nothing to release: every statement here is prepared and closed within a single call.
     */
    @Override
    public void resetState()
    {
    }

    @Override
    protected boolean isSyncRequired()
    {
        return true;
    }

    /**
     * Each dispatch method only forwards: the ones declaring SQLException reach SQL, while the
     * ones taking BigDecimal arguments write only to the in-memory store.
     */
    private void dispatchContinuousQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                         double price, double max, double min, double close, long volume)
            throws SQLException
    {
        updateContinuousQuote(isinCode, sqlDate, sqlTime, price, max, min, close, volume);
    }

    private void dispatchContinuousQuoteFull(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                             double price, double max, double min, double close, long volume,
                                             BigDecimal priceDecimal, BigDecimal minDecimal, BigDecimal maxDecimal, BigDecimal closeDecimal
    ) {
        saveContinuousQuote(isinCode, sqlDate, sqlTime, price, max, min, close, volume, priceDecimal, minDecimal, maxDecimal, closeDecimal);
    }

    private void dispatchFixingQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                         double price, double max, double min, double close, long volume)
                                 throws SQLException
    {
        updateFixingQuote(isinCode, sqlDate, sqlTime, price, max, min, close, volume);
    }

    private void dispatchSecondFixingQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                         double price, double max, double min, double close, long volume)
        throws SQLException
    {
        updateSecondFixingQuote(isinCode, sqlDate, sqlTime, price, max, min, close, volume);
    }

    /**
     * Used for the first fixing; forwards to the in-memory write of openRate and orderCount.
     */
    private void dispatchFixingTurnover(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                           double price, double max, double min, double close, long volume,
                                           BigDecimal closeDecimal)

    {
        saveFixingTurnover(isinCode, sqlDate, sqlTime, price, max, min, close, volume, closeDecimal);
    }

    /**
     * Used for the second fixing; forwards to the in-memory write of minRate and lotCount.
     */
    private void dispatchFixingVolume(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                          double price, double max, double min, double close, long volume,
                                          BigDecimal closeDecimal)
    {
        saveFixingVolume(isinCode, sqlDate, sqlTime, price, max, min, close, volume, closeDecimal);
    }
    /**
     * Aktualizacja drugiego fixingu w bazie danych; przy braku wiersza wstawienie nowego.
     */
    private void updateSecondFixingQuote(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                            double price, double max, double min, double close, long volume1)
        throws SQLException
    {
        // wolumen drugiego fixingu liczony jako roznica wzgledem wolumenu zapisanego w pamieciowej bazie sesji

        SecurityKey skey = new SecurityKey(isinCode, sqlDate.asLong());
        // processMessage runs saveFixingVolume first, but that method never changes sessionCount,
        // so the value read here matches the one used for lotCount.
        Quote2 skem = sessionState.getTrades().getQuote(skey);
        Quote2 quote1;
        if (skem == null) {
            quote1 = new Quote2();
        } else {
            quote1 = skem.copy();
        }
        // Example: cumulative 1500 with sessionCount 1000 writes 500; with no stored record the
        // count comes from a fresh Quote2.
        long volume = volume1 - quote1.sessionCount;

        PreparedStatement stmt = null;
        int updated = 0;
        try {
            // Only czas_akt and the second-fixing columns change, so first-fixing values in the
            // row are kept.
            stmt = store.prepare("UPDATE notowania_fixing SET czas_akt=?,fix2_kurs=?,fix2_wol_otw=? WHERE pseudo_isin=? AND data_sesji=?");
            stmt.setTimestamp(1, sqlTime.toTimestamp());
            stmt.setDouble(2, close);
            stmt.setLong(3, volume);
            stmt.setString(4, isinCode);
            stmt.setTimestamp(5, sqlDate.toTimestamp());
            updated = stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt); stmt = null;
        }

        if (updated == 0) {

            // A row created here starts with the second fixing and the previous fixing price as
            // kurs_odn; first-fixing columns stay unset.
            double referencePrice = store.getPreviousFixingPrice(isinCode, sqlDate);

            try {
                stmt = store.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,fix2_kurs,fix2_wol,kurs_odn) VALUES(?,?,?,?,?,?)");
                stmt.setString(1, isinCode);
                stmt.setTimestamp(2, sqlDate.toTimestamp());
                stmt.setTimestamp(3, sqlTime.toTimestamp());
                stmt.setDouble(4, close);
                stmt.setLong(5, volume);
                stmt.setDouble(6, referencePrice);
                stmt.executeUpdate();
            } finally {
                store.closeStatement(stmt); stmt = null;
            }
        }
    }

}
