/*
 * Applies closing price messages to the session's quote data. processMessage drops any closing
 * price rule other than 1 and takes the session date from the shared CurrentDate instead of the
 * message. Under a lock on sessionState it then writes either a fixing record's average price or a
 * continuous record's close, volume and average price, mirroring totals into the instrument's
 * Quote. Only groups that are continuous or base and not fixing then reach SQL, where
 * notowania_ciagle gets the close and volume through a cached UPDATE, or an INSERT when no row
 * matched, and resetState closes the cached statement.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.ClosingPriceMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.util.Logf;

public class Xdp247ClosingHandler extends MessageHandler
{
    static Logf log = new Logf(Xdp247ClosingHandler.class);

    /**
     * Prepared on the first update and reused for every later message until resetState closes it
     * and sets it back to null.
     */
    private PreparedStatement updateStatement = null; // ciagle
    private PreparedStatement closeStatement = null;

    boolean extendedVolume = true;


    public Xdp247ClosingHandler(DatabaseLink store, MemDatabase sessionState, CurrentDate sessionDate)
    {
        super("XdpMsg247", store, sessionState, sessionDate);
    }

    @Override
    public void processMessage(byte[] buf, HandlerContext mc)
    {
        // The cast is unchecked, so only closing price messages may reach this handler.
        ClosingPriceMessage msg = (ClosingPriceMessage)mc.currentMessage;

        // obslugiwany jest tylko typ zamkniecia 1
        int closingType = msg.getClosingPriceRule();
        if (closingType != 1) {
            return;
        }

        String dateStart = null;

        Instrument2 record = mc.groupInfo;
        if (record == null) {
            // brak informacji o grupie dla tego kodu
            return;
        }
        String isinCode = record.symbol;
        String groupName = record.groupName;

        // czas z komunikatu, data sesji z biezacej daty
        DateTime sqlTime = new DateTime(msg.getDate(), true);
        // The session date comes from CurrentDate, so every message updates the current session's
        // row and entry; with no current date nothing at all is written.
        DateTime sqlDate = sessionDate.getDate();
        if (sqlDate == null) {
            return;
        }
        // Used only in the text queued to the writer, joined to the symbol by a comma.
        dateStart = sqlDate.toString();

        double min1 = 0.0;
        // The share quantity is stored as the volume; the BigDecimal closing price serves only for
        // its scale, the double for the stored value.
        long volume1 = msg.getQtyShares();
        BigDecimal closingPrice = msg.getClosingPrice();
        double closingPriceValue = msg.getClosingPrice().doubleValue();

        try {
            if (sessionState != null) {
                synchronized (sessionState) {
                    sessionState.setDateAndTag(sqlTime, String.valueOf(msg.getSymbolIndex()));
                    Quote quote = sessionState.getOrCreateRecord(isinCode);
                    // Fixing is tested first, and the SQL step below excludes fixing groups
                    // explicitly, so a group matching both tests is handled as fixing everywhere.
                    if (GroupRegistry.isFixing(groupName)) {
                        updateClosingTurnover(isinCode, sqlDate, sqlTime, min1, quote, volume1);
                    } else if (GroupRegistry.isContinuousOrBase(groupName)) {
                        saveClosingPrice(isinCode, sqlDate, sqlTime, closingPriceValue, volume1, min1, quote, closingPrice, closingType);
                    }
                }
            }

            // The in-memory update above still happens when the database link is missing or the
            // symbol fails the store's ISIN length check.
            if (store == null || !store.fitsIsinLength(isinCode)) {
                return;
            }

            if (!GroupRegistry.isFixing(groupName) && GroupRegistry.isContinuousOrBase(groupName)) {
                // notowanie ciagle albo podstawowe
                updateClosingPrice(isinCode, sqlDate, sqlTime, closingPriceValue, volume1, min1);
                if (store.hasWriter()) {
                    store.queueEntry(messageId, "[notowania_ciagle]", isinCode + "," + dateStart);
                }
            }

            // When to commit is decided by commitIfDue; failures below are logged, rolled back,
            // and mark syncFailed when rollback fails.
            store.commitIfDue();
        } catch (SQLException e) {
            log.error(e);
            if (store != null) {
                if (!store.rollback()) {
                    syncFailed = true;
                }
            }
        }
    }

    /**
     * Aktualizacja kursu zamkniecia i wolumenu notowania ciaglego w bazie danych;
     * przy braku wiersza wstawienie nowego.
     */
    private void updateClosingPrice(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                    double price, long volume, double ref)
        throws SQLException
    {
        if (updateStatement == null) {
            updateStatement = store.prepare("UPDATE notowania_ciagle  SET czas_akt=?,zamkniecie=?,wolumen=?  WHERE pseudo_isin=? AND data_sesji=?");
        }
        updateStatement.setTimestamp(1, sqlTime.toTimestamp());
        updateStatement.setDouble(2, price);
        updateStatement.setDouble(3, volume);
        updateStatement.setString(4, isinCode);
        updateStatement.setTimestamp(5, sqlDate.toTimestamp());

        // Zero rows means no row yet for this symbol and session date; the new row holds only
        // czas_akt, close and volume.
        if (updateStatement.executeUpdate() == 0) {
            PreparedStatement insertStatement = null;
            try {
                insertStatement = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,zamkniecie,wolumen)  VALUES(?,?,?,?,?)");
                insertStatement.setString(1, isinCode);
                insertStatement.setTimestamp(2, sqlDate.toTimestamp());
                insertStatement.setTimestamp(3, sqlTime.toTimestamp());
                insertStatement.setDouble(4, price);
                insertStatement.setDouble(5, volume);
                insertStatement.executeUpdate();
            } finally {
                // Unlike the cached update, the insert statement is prepared and closed per call.
                store.closeStatement(insertStatement); insertStatement = null;
            }
        }
    }

    /**
     * Zapis kursu zamkniecia, wolumenu i sredniej ceny notowania ciaglego w pamieciowej bazie sesji.
     */
    private void saveClosingPrice(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                    double close, long volume, double ref, Quote quote,
                                    BigDecimal closeDecimal, int closingType)
    {
            // Same key and map as the quotes handler's continuous entry, so the close and volume
            // are added to the prices that handler stored.
            QuoteKey key = new QuoteKey(isinCode, sqlDate.asLong());
            QuoteData entry = sessionState.getOrders().getQuote(key);
            QuoteData payload;
            if (entry == null) {
                payload = new QuoteData();
            } else {
                payload = entry.copy();
            }
            payload.timestamp = sqlTime.asLong();

            payload.trades = volume;

            if (extendedVolume && closingType == 1) {
                // ask also holds the last price written by the quotes handler; whichever message
                // arrives later wins.
                payload.ask = close;
                payload.askScale = DecimalUtil.scaleOf(closeDecimal, payload.askScale);
            }

            // Example: average 1200 over volume 100 gives 12.00000000 at scale 8; zero volume or a
            // non-positive average leaves weightedAverage as before, avoiding division by zero.
            if (volume > 0 && payload.average > 0) {
                // srednia cena = obrot / wolumen
                payload.weightedAverage =
                        new BigDecimal(payload.average / volume).setScale(8, RoundingMode.HALF_DOWN).doubleValue();
            }

            sessionState.getOrders().putQuote(key, payload);

            // The instrument's Quote mirrors the entry: the reference price comes from ask, which
            // holds an earlier value when extendedVolume is false.
            if (quote != null) {
                quote.setTotalVolume(payload.trades);
                quote.setTotalTurnover(payload.average);
                quote.setReferencePrice(payload.ask);
            }
    }

    /**
     * Zapis sredniej ceny fixingu w pamieciowej bazie sesji.
     */
    private void updateClosingTurnover(String isinCode, DateTime sqlDate, DateTime sqlTime,
                                       double min, Quote quote, long qtyShares)
    {
        // Fixing groups use the trades map with a SecurityKey, the same record the quotes handler
        // fills with fixing prices.
        SecurityKey key = new SecurityKey(isinCode, sqlDate.asLong());
        Quote2 entry = sessionState.getTrades().getQuote(key);
        Quote2 payload;
        if (entry == null) {
            payload = new Quote2();
        } else {
            payload = entry.copy();
        }
        payload.lastUpdate = sqlTime.asLong();

        // Example: turnoverValue 6000 over 400 shares gives a tickValue of 15.00000000; zero
        // shares or non-positive turnover leave it unchanged.
        if (qtyShares > 0 && payload.turnoverValue > 0) {
            payload.tickValue = new BigDecimal(payload.turnoverValue/qtyShares).setScale(8, RoundingMode.HALF_DOWN);
        }

        sessionState.getTrades().putQuote(key, payload);

        if (quote != null) {
            quote.setTotalTurnover(payload.turnoverValue);
            // The Quote's reference price is filled from the fixing record only when the current
            // one is non-positive, so an existing positive value is kept.
            if (MemDatabase.isNonPositive(quote.getReferencePrice())) {
                quote.setReferencePrice(payload.referenceRate);
            }
        }
    }

    @Override
    protected boolean isSyncRequired()
    {
        return true;
    }

    @Override
    public void resetState()
    {
        // Closing and nulling makes the next update prepare a fresh statement; with no store
        // nothing is closed.
        if (store != null) {
            store.closeStatement(updateStatement);
            updateStatement = null;
            store.closeStatement(closeStatement);
            closeStatement = null;
        }
    }
}
