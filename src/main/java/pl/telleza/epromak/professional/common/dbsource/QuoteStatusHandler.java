/*
 * Applies trading-halt messages to an instrument's session quote: its status, its suspension and
 * status-change reasons, its order block and its order side. The instrument's group routes the
 * update either to the trades cache and notowania_fixing for fixing groups, or to the orders cache
 * and notowania_ciagle for continuous or base groups; other groups change neither. Unlike the
 * spread and turnover handlers, both dates are taken from the message calendar, and the cache
 * changes only when an entry already exists. The cache is updated under a lock on the session
 * state before the SQL, so a database failure leaves memory ahead of the table.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import pl.telleza.epromak.professional.a.a.xdp.TradingHaltMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusInstrumentuEnum;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Zmiana statusu papieru, obsługuje wiadomości
 * {@link pl.telleza.epromak.professional.a.a.xdp.TradingHaltMessage} typu 505.
 */
public class QuoteStatusHandler extends MessageHandler {

    static Logf log = new Logf(QuoteStatusHandler.class);

    /**
     * Tworzy QuoteStatusHandler.
     */
    public QuoteStatusHandler(DatabaseLink databaseLink,
                              MemDatabase sessionState,
                              CurrentDate sessionDate) {
        super("XdpMsg505", databaseLink, sessionState, sessionDate);
    }

    @Override
    public void processMessage(byte[] message, HandlerContext context) {
        // The cast requires the context's current message to be a TradingHaltMessage.
        TradingHaltMessage msg = (TradingHaltMessage) context.currentMessage;
        PreparedStatement stmt = null;
        Object result = null;
        Instrument2 index = context.groupInfo;
        if (index == null) {
            return;
        }
        String isin = index.symbol;
        String group = index.groupName;
        // One message calendar gives both the update time and the session date that keys the cache
        // entry and the row.
        Calendar cal = msg.getDate();
        DateTime currentDate = new DateTime(cal, true);
        DateTime sessionDate = new DateTime(cal, false);
        // Only the date string of the update time goes into the writer entry, next to the ISIN.
        String strCurrentDate = currentDate.toDateString();
        // The raw state code is written to the table as it is, while the cache stores it converted
        // by StatusInstrumentuEnum.fromStatusCode.
        String instrumentState = msg.getInstrumentState();
        String reason = msg.getHaltReason();
        String haltChangeReason = msg.getActionAffectingState();
        String orderBan = msg.getOrderEntryRejection();
        String orderSide = msg.getPeriodSide();
        try {
            // sessionState is locked here without a null check, so it must be non-null whenever
            // this handler runs.
            synchronized (sessionState) {
                sessionState.setDateAndTag(currentDate, String.valueOf(msg.getStartTime()));
                if (GroupRegistry.isFixing(group)) {
                    // The application mode is read while the lock is held and passed down to
                    // decide the fixed flag.
                    updateFixingCache(isin, sessionDate, currentDate, instrumentState, reason, haltChangeReason,
                            orderBan, orderSide, sessionState.getMode());
                } else if (GroupRegistry.isContinuousOrBase(group)) {
                    updateContinuousCache(isin, sessionDate, currentDate, instrumentState, reason, haltChangeReason,
                            orderBan, orderSide, sessionState.getMode());
                }
            }
            // Skipped when there is no store or fitsIsinLength rejects the ISIN; commitIfDue still
            // runs when the group matches neither branch.
            if (store != null && store.fitsIsinLength(isin)) {
                if (GroupRegistry.isFixing(group)) {
                    updateFixingStatus(isin, sessionDate, currentDate, instrumentState, reason, haltChangeReason,
                            orderBan, orderSide);
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_fixing]", isin + "," + strCurrentDate);
                    }
                } else if (GroupRegistry.isContinuousOrBase(group)) {
                    updateContinuousStatus(isin, sessionDate, currentDate, instrumentState, reason, haltChangeReason,
                            orderBan, orderSide);
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + strCurrentDate);
                    }
                }
                store.commitIfDue();
            }
        } catch (SQLException e) {
            // Reached when an UPDATE, the queueing or the commit throws; the cache has already
            // been updated and stays that way.
            log.error(e);
            // Polecenie UPDATE się nie udało, ale mimo to następuje synchronizacja pamięciowej bazy danych.
            if (store == null || store.rollback()) {
                // Cofnięte zmiany w bazie danych, kontynuacja działania programu.
            } else {
                // Nie udało się wycofać zmian w bazie danych.
                syncFailed = true;
            }
        }
    }

    /**
     * Overwrites all six status columns of the fixing row for this ISIN and session, binding SQL
     * NULL wherever a message field is null; a missing row is not created.
     */
    private void updateFixingStatus(String pseudoIsin, DateTime sessionDate, DateTime currentDate, String status,
                                    String reason, String haltChangeReason, String orderBan,
                                    String orderSide) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = store.prepare("UPDATE notowania_fixing SET czas_akt=?,status=?,powod_zawieszenia=?,powod_zm_statusu=?,zakaz_zlec=?,strona_zlec=? WHERE pseudo_isin=? AND data_sesji=?");
            stmt.setTimestamp(1, currentDate.toTimestamp());
            stmt.setString(2, status);
            stmt.setString(3, reason);
            stmt.setString(4, haltChangeReason);
            stmt.setString(5, orderBan);
            stmt.setString(6, orderSide);
            stmt.setString(7, pseudoIsin);
            stmt.setTimestamp(8, sessionDate.toTimestamp());
            stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt);
        }
    }

    /**
     * Updates only an existing trades-cache entry: when the key is missing the cache is left
     * unchanged, so a halt for an instrument without a fixing quote is not recorded in memory.
     */
    private void updateFixingCache(String isin, DateTime sessionDate, DateTime currentDate, String instrumentState,
                                   String reason, String haltChangeReason, String orderBan,
                                   String orderSide, int appMode) {
        SecurityKey key = new SecurityKey(isin, sessionDate.asLong());
        Quote2 orig = sessionState.getTrades().getQuote(key);
        if (orig != null) {
            Quote2 quote2 = orig.copy();
            quote2.lastUpdate = currentDate.asLong();
            quote2.instrumentStatus = StatusInstrumentuEnum.fromStatusCode(instrumentState);
            // In application mode 2, a status of ZAWIESZONY marks the quote fixed; this method
            // only sets the flag and never clears it, so a later status change keeps it true.
            if (appMode == 2 && StatusInstrumentuEnum.ZAWIESZONY.equals(quote2.instrumentStatus)) {
                quote2.fixed = true;
            }
            quote2.suspensionReason = reason;
            quote2.statusChangeReason = haltChangeReason;
            quote2.orderBlock = orderBan;
            quote2.orderSide = orderSide;
            sessionState.getTrades().putQuote(key, quote2);
        }
    }

    /**
     * Mirrors updateFixingStatus for notowania_ciagle, with the same column order and bindings.
     */
    private void updateContinuousStatus(String pseudoIsin, DateTime sessionDate, DateTime currentDate, String status,
                                        String reason, String haltChangeReason, String orderBan,
                                        String orderSide) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = store.prepare("UPDATE notowania_ciagle SET czas_akt=?,status=?,powod_zawieszenia=?,powod_zm_statusu=?,zakaz_zlec=?,strona_zlec=? WHERE pseudo_isin=? AND data_sesji=?");
            stmt.setTimestamp(1, currentDate.toTimestamp());
            stmt.setString(2, status);
            stmt.setString(3, reason);
            stmt.setString(4, haltChangeReason);
            stmt.setString(5, orderBan);
            stmt.setString(6, orderSide);
            stmt.setString(7, pseudoIsin);
            stmt.setTimestamp(8, sessionDate.toTimestamp());
            stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt);
        }
    }

    /**
     * Follows the same rules as updateFixingCache but on the orders cache: an absent entry stays
     * absent, and a present one is replaced by an updated copy.
     */
    private void updateContinuousCache(String isin, DateTime sessionDate, DateTime currentDate, String instrumentState,
                                       String reason, String haltChangeReason, String orderBan,
                                       String orderSide, int appMode) {
        QuoteKey key = new QuoteKey(isin, sessionDate.asLong());
        QuoteData orig = sessionState.getOrders().getQuote(key);
        if (orig != null) {
            QuoteData quoteData = orig.copy();
            quoteData.timestamp = currentDate.asLong();
            quoteData.instrumentStatus = StatusInstrumentuEnum.fromStatusCode(instrumentState);
            // Same mode-2 rule as the fixing cache: fixed is set here but never reset.
            if (appMode == 2 && StatusInstrumentuEnum.ZAWIESZONY.equals(quoteData.instrumentStatus)) {
                quoteData.fixed = true;
            }
            quoteData.suspensionReason = reason;
            quoteData.statusChangeReason = haltChangeReason;
            quoteData.orderBlock = orderBan;
            quoteData.orderSide = orderSide;
            sessionState.getOrders().putQuote(key, quoteData);
        }
    }

    /*
     * (non-Javadoc)
     * @see pl.telleza.epromak.professional.common.dbsource.MessageHandler#isSyncRequired()
     */
    @Override
    protected boolean isSyncRequired() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see pl.telleza.epromak.professional.common.dbsource.MessageHandler#resetState()
     */
    @Override
    public void resetState() {
        // No session state.
    }
}
