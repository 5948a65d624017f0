/*
 * Applies index price and volume updates to an instrument's session quote, both in the in-memory
 * session state and in the tko column of notowania_fixing or notowania_ciagle. The instrument's
 * group picks the target: fixing groups use the trades cache and the fixing table, continuous or
 * base groups use the orders cache and the continuous table, and other groups change neither. The
 * two UPDATE statements are prepared on first use and kept in fields across messages until
 * resetState closes them. The cache is updated under a lock before the SQL, so a database failure
 * leaves memory updated.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.IndexPriceUpdate;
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
 * Aktualizacja pola tko, obsługuje wiadomości typu 530.
 */
public class QuoteTurnoverHandler extends MessageHandler {

    static Logf log = new Logf(QuoteTurnoverHandler.class);

    /**
     * Prepared lazily by the first fixing or continuous update and reused for later messages;
     * resetState closes both and sets them back to null, so the next message prepares them again.
     */
    private PreparedStatement fixingStatement = null;
    private PreparedStatement continuousStatement = null;

    /**
     * Tworzy QuoteTurnoverHandler.
     */
    public QuoteTurnoverHandler(DatabaseLink databaseLink,
                                MemDatabase sessionState,
                                CurrentDate sessionDate) {
        super("XdpMsg530", databaseLink, sessionState, sessionDate);
    }

    @Override
    public void processMessage(byte[] message, HandlerContext context) {
        // The cast requires the context's current message to be an IndexPriceUpdate.
        IndexPriceUpdate indexUpdate = (IndexPriceUpdate) context.currentMessage;
        PreparedStatement stmt = null;
        Object result = null;
        Instrument2 index = context.groupInfo;
        if (index == null) {
            return;
        }
        String isin = index.symbol;
        String group = index.groupName;
        DateTime currentDate = new DateTime(indexUpdate.getDate(), true);
        // The session date comes from the shared CurrentDate, and nothing is changed until it is
        // set.
        DateTime sessionDate = this.sessionDate.getDate();
        if (sessionDate == null) {
            return;
        }
        String strSessionDate = sessionDate.toString();
        // The price reaches the tables and caches as a double; the decimal form is used only for
        // its scale.
        BigDecimal value = indexUpdate.getPrice();
        double doubleValue = indexUpdate.getPrice().doubleValue();
        long volume = indexUpdate.getImVolume();
        try {
            if (sessionState != null) {
                synchronized (sessionState) {
                    sessionState.setDateAndTag(currentDate, String.valueOf(indexUpdate.getStartTime()));
                    if (GroupRegistry.isFixing(group)) {
                        updateFixingCache(isin, sessionDate, currentDate, doubleValue, volume, value);
                    } else if (GroupRegistry.isContinuousOrBase(group)) {
                        updateContinuousCache(isin, sessionDate, currentDate, doubleValue, volume, value);
                    }
                }
            }
            // Skipped when there is no store or fitsIsinLength rejects the ISIN.
            if (store != null && store.fitsIsinLength(isin)) {
                if (GroupRegistry.isFixing(group)) {
                    // tko receives the price as a double, while the volume is kept only in memory.
                    updateFixingTurnover(isin, sessionDate, currentDate, doubleValue);
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_fixing]", isin + "," + strSessionDate);
                    }
                } else if (GroupRegistry.isContinuousOrBase(group)) {
                    updateContinuousTurnover(isin, sessionDate, currentDate, doubleValue);
                    if (store.hasWriter()) {
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + strSessionDate);
                    }
                }
                store.commitIfDue();
            }
        } catch (SQLException e) {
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
     * Rebinds all four parameters of the cached statement on every call, so no value from an
     * earlier message carries over; a row that does not match is not created.
     */
    private void updateFixingTurnover(String isin, DateTime sessionDate, DateTime currentDate,
                                      double value) throws SQLException {
        if (fixingStatement == null) {
            fixingStatement = store.prepare("UPDATE notowania_fixing "
                    + "SET czas_akt=?,tko=? WHERE pseudo_isin=? AND data_sesji=?");
        }
        fixingStatement.setTimestamp(1, currentDate.toTimestamp());
        fixingStatement.setDouble(2, value);
        fixingStatement.setString(3, isin);
        fixingStatement.setTimestamp(4, sessionDate.toTimestamp());
        fixingStatement.executeUpdate();
    }

    /**
     * Writes the price to tradeCount and the volume to volume on a copy of the trades-cache entry,
     * or on a new one when it is missing. A negative price keeps the old tradeCount, and the scale
     * is refreshed only for a positive price. For a price of 0 the count becomes 0 but the scale
     * stays; for -1 both stay.
     */
    private void updateFixingCache(String isin, DateTime sessionDate, DateTime currentDate, double value,
                                   long volume, BigDecimal valueDecimal) {
        SecurityKey key = new SecurityKey(isin, sessionDate.asLong());
        Quote2 orig = sessionState.getTrades().getQuote(key);
        Quote2 quote2;
        if (orig == null) {
            quote2 = new Quote2();
        } else {
            quote2 = orig.copy();
        }
        quote2.lastUpdate = currentDate.asLong();
        if (value >= 0) {
            quote2.tradeCount = value;
        }
        if (valueDecimal != null && valueDecimal.compareTo(BigDecimal.ZERO) > 0) {
            quote2.countScale = DecimalUtil.scaleOf(valueDecimal, quote2.countScale);
        }
        // Volume is set unconditionally, so a zero volume overwrites the previous one.
        quote2.volume = volume;
        sessionState.getTrades().putQuote(key, quote2);
    }


    private void updateContinuousTurnover(String isin, DateTime sessionDate, DateTime currentDate,
                                          double value) throws SQLException {
        if (continuousStatement == null) {
            continuousStatement = store.prepare("UPDATE notowania_ciagle "
                    + "SET czas_akt=?,tko=? WHERE pseudo_isin=? AND data_sesji=?");
        }
        continuousStatement.setTimestamp(1, currentDate.toTimestamp());
        continuousStatement.setDouble(2, value);
        continuousStatement.setString(3, isin);
        continuousStatement.setTimestamp(4, sessionDate.toTimestamp());
        continuousStatement.executeUpdate();
    }

    /**
     * Orders-cache counterpart of updateFixingCache: the price goes to high and the scale comes
     * straight from the decimal's scale(), under the same non-negative and positive checks.
     */
    private void updateContinuousCache(String isin, DateTime sessionDate, DateTime currentDate, double value, long volume,
                                       BigDecimal valueDecimal) {
        QuoteKey key = new QuoteKey(isin, sessionDate.asLong());
        QuoteData orig = sessionState.getOrders().getQuote(key);
        QuoteData quoteData;
        if (orig == null) {
            quoteData = new QuoteData();
        } else {
            quoteData = orig.copy();
        }
        quoteData.timestamp = currentDate.asLong();
        if (value >= 0) {
            quoteData.high = value;
        }

        if (valueDecimal != null && valueDecimal.compareTo(BigDecimal.ZERO) > 0) {
            quoteData.highScale = valueDecimal.scale();
        }

        quoteData.volume = volume;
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
        // Closes both cached statements and clears the fields, so the next update prepares new
        // ones through the store.
        if (store != null) {
            store.closeStatement(fixingStatement);
            fixingStatement = null;
            store.closeStatement(continuousStatement);
            continuousStatement = null;
        }
    }
}
