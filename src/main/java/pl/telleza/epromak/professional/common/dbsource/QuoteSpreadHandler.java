/*
 * Applies collar updates of type "S" to an instrument's quote for the current session, both in the
 * in-memory session state and in the notowania_fixing or notowania_ciagle table. The instrument's
 * group decides the target: fixing groups go to the trades cache and the fixing table, continuous
 * or base groups go to the orders cache and the continuous table, and any other group changes
 * neither. The session date comes from the shared CurrentDate rather than from the message. The
 * handler returns early when that date, the instrument info or the collar type does not fit. Cache
 * updates run under a lock before the SQL, so a database failure leaves memory updated.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import pl.telleza.epromak.professional.a.a.xdp.CollarUpdate;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Aktualizacja widełek, obsługuje wiadomości typu 537.
 */
public class QuoteSpreadHandler extends MessageHandler {

    static Logf log = new Logf(QuoteSpreadHandler.class);

    /**
     * Tworzy QuoteSpreadHandler.
     */
    public QuoteSpreadHandler(DatabaseLink databaseLink,
                              MemDatabase sessionState,
                              CurrentDate sessionDate) {
        super("XdpMsg537", databaseLink, sessionState, sessionDate);
    }

    @Override
    public void processMessage(byte[] message, HandlerContext context) {
        // The cast requires the context's current message to be a CollarUpdate; any other type
        // throws ClassCastException.
        CollarUpdate spread = (CollarUpdate) context.currentMessage;
        if (!spread.getCollarType().equals("S")) {
            return; // obsługiwane są tylko widełki typu "S"
        }
        PreparedStatement stmt = null;
        Object result = null;
        Instrument2 index = context.groupInfo;
        if (index == null) {
            return;
        }
        String isin = index.symbol;
        String group = index.groupName;
        DateTime currentDate = new DateTime(spread.getDate(), true);
        // The session date comes from the shared CurrentDate, not from the message; until it is
        // set, every message is dropped before any state changes.
        DateTime sessionDate = this.sessionDate.getDate();
        if (sessionDate == null) {
            return;
        }

        String strSessionDate = sessionDate.toString();
        // Pierwsza wartość trafia do kolumny widelki_dolne, druga do widelki_gorne.
        BigDecimal lowCollarDecimal = spread.getLowCollar();
        BigDecimal highCollarDecimal = spread.getHighCollar();
        // Both forms are kept: the doubles carry the values and drive the sign checks, while the
        // decimals only supply scales to the caches.
        double highCollar = spread.getHighCollar().doubleValue();
        double lowCollar = spread.getLowCollar().doubleValue();
        try {
            // The session tag and the group-specific quote change under the same lock; a group
            // that is neither fixing nor continuous/base still gets its tag set.
            if (sessionState != null) {
                synchronized (sessionState) {
                    sessionState.setDateAndTag(currentDate, String.valueOf(spread.getStartTime()));
                    if (GroupRegistry.isFixing(group)) {
                        updateFixingSpreadCache(isin, sessionDate, lowCollar, highCollar, lowCollarDecimal, highCollarDecimal);
                    } else if (GroupRegistry.isContinuousOrBase(group)) {
                        updateContinuousSpreadCache(isin, sessionDate, lowCollar, highCollar, lowCollarDecimal, highCollarDecimal);
                    }
                }
            }
            // The database step is skipped when there is no store or fitsIsinLength rejects the
            // ISIN; commitIfDue is still called for a group that matches neither branch.
            if (store != null && store.fitsIsinLength(isin)) {
                if (GroupRegistry.isFixing(group)) {
                    // lowCollar is bound to widelki_dolne and highCollar to widelki_gorne. Keep
                    // this pairing consistent with the cache methods.
                    updateFixingSpreads(isin, sessionDate, lowCollar, highCollar);
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_fixing]", isin + "," + strSessionDate);
                    }
                } else if (GroupRegistry.isContinuousOrBase(group)) {
                    updateContinuousSpreads(isin, sessionDate, lowCollar, highCollar);
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + strSessionDate);
                    }
                }
                store.commitIfDue();
            }
        } catch (SQLException e) {
            // Reached when an UPDATE, the queueing or the commit throws; the cache already holds
            // the new collars.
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
     * Updates the fixing row for this ISIN and session date and stores a non-positive collar as
     * NULL. For example, low 12.5 and high 0 write widelki_dolne = 12.5 and widelki_gorne = NULL.
     * No row is inserted when none matches.
     */
    private void updateFixingSpreads(String isin, DateTime sessionDate, double lowCollar,
                                     double highCollar) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = store.prepare("UPDATE notowania_fixing SET widelki_dolne=?,widelki_gorne=? WHERE pseudo_isin=? AND data_sesji=?");
            if (lowCollar > 0) {
                stmt.setDouble(1, lowCollar);
            } else {
                stmt.setNull(1, Types.DOUBLE);
            }
            if (highCollar > 0) {
                stmt.setDouble(2, highCollar);
            } else {
                stmt.setNull(2, Types.DOUBLE);
            }
            stmt.setString(3, isin);
            stmt.setTimestamp(4, sessionDate.toTimestamp());
            stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt);
        }
    }

    /**
     * lowCollar maps to askRate and highCollar to spread. A non-positive price sets the rate to 0
     * but keeps the previous scale. A missing key gets a new Quote2.
     */
    private void updateFixingSpreadCache(String isin, DateTime sessionDate, double lowCollar,
                                         double highCollar, BigDecimal lowCollarDecimal,
                                         BigDecimal highCollarDecimal) {
        // Keyed by ISIN and session date, so each session has its own fixing quote entry.
        SecurityKey key = new SecurityKey(isin, sessionDate.asLong());
        Quote2 orig = sessionState.getTrades().getQuote(key);
        Quote2 quoteData;
        if (orig == null) {
            quoteData = new Quote2();
        } else {
            quoteData = orig.copy();
        }
        // Example: low 12.5 and high 0 give askRate 12.5 with askScale from the decimal, and
        // spread 0 with spreadScale left as it was.
        if (lowCollar > 0) {
            quoteData.askRate = lowCollar;
            quoteData.askScale = DecimalUtil.scaleOf(lowCollarDecimal, quoteData.askScale);
        } else {
            quoteData.askRate = 0;
        }
        if (highCollar > 0) {
            quoteData.spread = highCollar;
            quoteData.spreadScale = DecimalUtil.scaleOf(highCollarDecimal, quoteData.spreadScale);
        } else {
            quoteData.spread = 0;
        }
        sessionState.getTrades().putQuote(key, quoteData);
    }

    /**
     * Mirrors updateFixingSpreads for notowania_ciagle, with the same NULL binding for
     * non-positive collars; a row that does not match is not created.
     */
    private void updateContinuousSpreads(String isin, DateTime sessionDate, double lowCollar,
                                         double highCollar) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = store.prepare("UPDATE notowania_ciagle SET widelki_dolne=?,widelki_gorne=? WHERE pseudo_isin=? AND data_sesji=?");
            if (lowCollar > 0) {
                stmt.setDouble(1, lowCollar);
            } else {
                stmt.setNull(1, Types.DOUBLE);
            }
            if (highCollar > 0) {
                stmt.setDouble(2, highCollar);
            } else {
                stmt.setNull(2, Types.DOUBLE);
            }
            stmt.setString(3, isin);
            stmt.setTimestamp(4, sessionDate.toTimestamp());
            stmt.executeUpdate();
        } finally {
            store.closeStatement(stmt);
        }
    }


    /**
     * lowCollar maps to spreadLower and highCollar to spreadUpper. A non-positive price sets the
     * rate to 0.
     */
    private void updateContinuousSpreadCache(String isin, DateTime sessionDate, double lowCollar,
                                             double highCollar, BigDecimal lowCollarDecimal,
                                             BigDecimal highCollarDecimal) {
        // Copies the orders-cache entry for this ISIN and session, or starts a new QuoteData, and
        // stores the copy back, leaving the original object unchanged.
        QuoteKey key = new QuoteKey(isin, sessionDate.asLong());
        QuoteData orig = sessionState.getOrders().getQuote(key);
        QuoteData quoteData;
        if (orig == null) {
            quoteData = new QuoteData();
        } else {
            quoteData = orig.copy();
        }
        if (lowCollar > 0) {
            quoteData.spreadLower = lowCollar;
        } else {
            quoteData.spreadLower = 0;
        }
        if (highCollar > 0) {
            quoteData.spreadUpper = highCollar;
        } else {
            quoteData.spreadUpper = 0;
        }
        // Unlike the fixing cache, both scales are refreshed even when a collar is non-positive
        // and its value has just been set to 0.
        quoteData.lowerScale = DecimalUtil.scaleOf(lowCollarDecimal, quoteData.lowerScale);
        quoteData.higherScale = DecimalUtil.scaleOf(highCollarDecimal, quoteData.higherScale);
        sessionState.getOrders().putQuote(key, quoteData);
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
