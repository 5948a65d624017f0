/*
 * Applies an index closing message for one instrument to both the in-memory session state and the
 * local table notowania_ciagle. processMessage reads the opening, closing, session high and
 * session low values. Holding a lock on the session state, it records the message date and symbol
 * index, then merges the prices into the cached quote and instrument record through
 * updateCachedQuote. Next, if a store is present and accepts the symbol's length, saveQuoteRow
 * updates or inserts the row keyed by symbol and session day and adjusts its high and low through
 * the four helper updates; a change entry is then queued and the store commits when due. An
 * SQLException is logged and rolled back, and a failed rollback sets syncFailed.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.IndexClosingMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Processes quotes of continuous notations.
 */
public class ContinuousQuoteHandler extends MessageHandler {

    /**
     * One logger shared by every instance, used for SQL failures.
     */
    static Logf log = new Logf(ContinuousQuoteHandler.class);


    public ContinuousQuoteHandler(DatabaseLink databaseLink, MemDatabase memDatabase, CurrentDate currentDate) {
        super("XdpMsg547", databaseLink, memDatabase, currentDate);
    }

    @Override
    public void resetState() {

    }

    @Override
    public void processMessage(byte[] rawData, HandlerContext handlerContext) {
        // The cast expects the current message to already be an IndexClosingMessage; any other
        // type throws ClassCastException.
        IndexClosingMessage msg = (IndexClosingMessage)handlerContext.currentMessage;
        DateTime time = new DateTime(msg.getDate(), true);
        DateTime trianglePrice = null;
        Instrument2 group = handlerContext.groupInfo;
        // Without instrument information, nothing is written to memory or to the database.
        if (group == null) return;
        String signature = group.symbol;
        // The session day is derived from the message time. Together with the symbol it keys both
        // the cached quote and the table row, and its string form goes into the queued entry.
        DateTime date = time.toDate();
        String id = date.toDateString();

        // The BigDecimal values are passed along so the cache can take their scales; the double
        // values below carry the prices themselves.
        BigDecimal priceDbl = msg.getOpeningIndexValue();
        BigDecimal buyDbl = msg.getSessionLow();
        BigDecimal sellDbl = msg.getSessionHigh();
        BigDecimal refPriceDbl = msg.getClosingIndexValue();
        String closeTime = msg.getTimeHigh();
        String logUpdateTime = msg.getTimeLow();

        // buy holds the session high and sell the session low, and the helpers receive them as
        // close and minPrice.
        double price = msg.getOpeningIndexValue().doubleValue();
        double buy = msg.getSessionHigh().doubleValue();
        double sell = msg.getSessionLow().doubleValue();
        double refPrice = msg.getClosingIndexValue().doubleValue();

        // The lock keeps the date and tag change and the cache update together for other code that
        // locks the same object.
        if (this.sessionState != null) {
            synchronized (sessionState) {
                sessionState.setDateAndTag(time, String.valueOf(msg.getSymbolIndex()));
                updateCachedQuote(signature, date, time, price, buy, sell, refPrice, priceDbl, buyDbl, sellDbl, refPriceDbl, closeTime, logUpdateTime);
            }
        }

        try {
            // The database step runs only with a store that accepts this symbol's length, and it
            // runs whether or not a session state exists.
            if ((this.store != null) && this.store.fitsIsinLength(signature)) {
                saveQuoteRow(signature, date, time, price, buy, sell, refPrice);

                // The queued text is the bracketed table name plus "symbol,date".
                if (this.store.hasWriter()) {
                    this.store.queueEntry(this.messageId, "[notowania_ciagle]", signature + "," + id);
                }

                // Commits follow the store's schedule rather than happening once per message.
                this.store.commitIfDue();
            }
        } catch (SQLException e) {
            log.error(e);

            // A null store skips the rollback; a rollback that reports failure marks the handler
            // as out of sync.
            if ((this.store != null) && !this.store.rollback()) {
                this.syncFailed = true;
            }
        }
    }

    /**
     * Saves one quote row to the local database. If a row with the given key
     * already exists, its time, open and close prices are updated; otherwise
     * a new row is inserted with a reference price taken from the store.
     * The high and low are then either set directly from positive values or
     * raised or lowered against the open and close prices.
     */
    private void saveQuoteRow(
            String isin, DateTime day, DateTime time,
            double open, double close, double minPrice, double refPrice)
            throws SQLException {
        // rowsUpdated stays 0 when no row exists yet for this symbol and day, which selects the
        // insert below.
        int rowsUpdated = 0;
        PreparedStatement statement;

        statement = null;

        try {
            statement = this.store.prepare("UPDATE notowania_ciagle SET czas_akt=?,otwarcie=?,zamkniecie=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setTimestamp(1, time.toTimestamp());
            statement.setDouble(2, open);
            // The zamkniecie column receives refPrice, the message's closing value.
            statement.setDouble(3, refPrice);
            statement.setString(4, isin);
            statement.setTimestamp(5, day.toTimestamp());
            rowsUpdated = statement.executeUpdate();
        } finally {
            this.store.closeStatement(statement);
        }

        if (rowsUpdated == 0) {
            statement = null;

            try {
                // A new row starts with zero volume and turnover, and a reference price read from
                // the store for this symbol and day.
                double prevClose = this.store.getPreviousClosePrice(isin, day);
                statement = this.store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,otwarcie,zamkniecie,wolumen,obrot,kurs_odn) VALUES(?,?,?,?,?,?,?,?)");
                statement.setString(1, isin);
                statement.setTimestamp(2, day.toTimestamp());
                statement.setTimestamp(3, time.toTimestamp());
                statement.setDouble(4, open);
                statement.setDouble(5, refPrice);
                statement.setLong(6, 0);
                statement.setDouble(7, 0.0);
                statement.setDouble(8, prevClose);
                statement.executeUpdate();
            } finally {
                this.store.closeStatement(statement);
            }
        }

        // A positive session high overwrites the stored high; otherwise the larger of open and
        // closing can only raise it. For example, open 100, closing 105 and high 0 call raiseHigh
        // with 105, which changes the row only if its high is below 105, null or 0.
        if (close > 0) {
            setHigh(isin, day, close);
        } else {
            raiseHigh(isin, day, Math.max(open, refPrice));
        }

        // The low follows the same rule with the smaller value: with open 100 and closing 105,
        // lowerLow receives 100.
        if (minPrice > 0) {
            setLow(isin, day, minPrice);
        } else {
            lowerLow(isin, day, Math.min(open, refPrice));
        }
    }

    /**
     * Stores quote values in memory and updates the cached instrument record
     * with the new prices and time.
     */
    private void updateCachedQuote(
            String isin, DateTime day, DateTime time,
            double open, double close, double minPrice, double refPrice,
            BigDecimal openValue,
            BigDecimal minValue,
            BigDecimal closeValue,
            BigDecimal refPriceValue,
            String closeTime,
            String logUpdateTime) {
        // The key combines the symbol with the day's long value, matching the row key used in the
        // database.
        QuoteKey quoteRef = new QuoteKey(isin, day.asLong());

        // Quote update.
        QuoteData entry = this.sessionState.getOrders().getQuote(quoteRef);
        // Changes are made on the result of copy(), or on a fresh QuoteData when nothing is
        // cached, and stored back with putQuote.
        QuoteData updatedEntry;

        if (entry == null) {
            updatedEntry = new QuoteData();
        } else {
            updatedEntry = entry.copy();
        }

        // The low field receives the opening value and ask receives the closing value, each scale
        // taken from the matching BigDecimal.
        updatedEntry.timestamp = time.asLong();
        updatedEntry.low = open;
        updatedEntry.lowScale = DecimalUtil.scaleOf(openValue, updatedEntry.lowScale);
        updatedEntry.ask = refPrice;
        updatedEntry.askScale = DecimalUtil.scaleOf(refPriceValue, updatedEntry.askScale);

        // bid takes the session high and close takes the session low, each only when positive, so
        // a zero in the message keeps the cached value.
        if (close > 0) {
            updatedEntry.bid = close;
            updatedEntry.bidScale = DecimalUtil.scaleOf(closeValue, updatedEntry.bidScale);
        }

        if (minPrice > 0) {
            updatedEntry.close = minPrice;
            updatedEntry.closeScale = DecimalUtil.scaleOf(minValue, updatedEntry.closeScale);
        }

        // The high and low times are copied straight from the message strings.
        updatedEntry.lowTime = logUpdateTime;
        updatedEntry.highTime = closeTime;
        this.sessionState.getOrders().putQuote(quoteRef, updatedEntry);

        // Instrument update.
        Quote instr = this.sessionState.getOrCreateRecord(isin);

        if (instr != null) {
            instr.setOpenPrice(updatedEntry.low);
            instr.setCurrentPrice(updatedEntry.ask);

            // The minimum is replaced when the message has a positive low, when the stored minimum
            // is not positive, or when the entry's close is lower. The maximum below follows the
            // same rule with bid.
            if ((minPrice > 0) || MemDatabase.isNonPositive(instr.getMinPrice()) ||
                    (updatedEntry.close < instr.getMinPrice())) {
                instr.setMinPrice(updatedEntry.close);
            }

            if ((close > 0) || MemDatabase.isNonPositive(instr.getMaxPrice()) ||
                    (updatedEntry.bid > instr.getMaxPrice())) {
                instr.setMaxPrice(updatedEntry.bid);
            }

            // The reference price is filled only while it is not positive, from the entry's open
            // field, which this method does not set.
            if (MemDatabase.isNonPositive(instr.getReferencePrice())) {
                instr.setReferencePrice(updatedEntry.open);
            }

            // The record is published only after all its fields are set.
            instr.ratesUpdateTime = updatedEntry.timestamp;
            this.sessionState.publishRecord(instr);
        }
    }

    /**
     * Raises the high price for the row to the given value if no high is stored yet,
     * it is zero or the current high is lower.
     */
    private void raiseHigh(String signature, DateTime date, double highPrice)
            throws SQLException {
        PreparedStatement statement;

        statement = null;

        try {
            // The extra conditions make this a raise-only update: a lower value leaves a higher
            // stored maximum as it is, while a null or zero maximum is always replaced.
            statement = this.store.prepare("UPDATE notowania_ciagle SET maksimum=? WHERE pseudo_isin=? AND data_sesji=? AND (maksimum<? OR maksimum IS NULL OR maksimum=0)");
            statement.setDouble(1, highPrice);
            statement.setString(2, signature);
            statement.setTimestamp(3, date.toTimestamp());
            statement.setDouble(4, highPrice);
            statement.executeUpdate();
        } finally {
            this.store.closeStatement(statement);
        }
    }

    /**
     * Forces the high price for the row to the given value.
     */
    private void setHigh(String signature, DateTime date, double highPrice)
            throws SQLException {
        PreparedStatement statement;

        statement = null;

        try {
            // Unconditional, unlike raiseHigh.
            statement = this.store.prepare("UPDATE notowania_ciagle SET maksimum=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setDouble(1, highPrice);
            statement.setString(2, signature);
            statement.setTimestamp(3, date.toTimestamp());
            statement.executeUpdate();
        } finally {
            this.store.closeStatement(statement);
        }
    }

    /**
     * Lowers the low price for the row to the given value if no low is stored yet,
     * it is zero or the current low is higher.
     */
    private void lowerLow(String signature, DateTime date, double lowPrice)
            throws SQLException {
        PreparedStatement statement;

        statement = null;

        try {
            // Mirror of raiseHigh: only a smaller value replaces the stored minimum, and a null or
            // zero minimum is always replaced.
            statement = this.store.prepare("UPDATE notowania_ciagle SET minimum=? WHERE pseudo_isin=? AND data_sesji=? AND (minimum>? OR minimum IS NULL OR minimum=0)");
            statement.setDouble(1, lowPrice);
            statement.setString(2, signature);
            statement.setTimestamp(3, date.toTimestamp());
            statement.setDouble(4, lowPrice);
            statement.executeUpdate();
        } finally {
            this.store.closeStatement(statement);
        }
    }

    /**
     * Forces the low price for the row to the given value.
     */
    private void setLow(String signature, DateTime date, double lowPrice)
            throws SQLException {
        PreparedStatement statement;

        statement = null;

        try {
            // Unconditional, unlike lowerLow.
            statement = this.store.prepare("UPDATE notowania_ciagle SET minimum=? WHERE pseudo_isin=? AND data_sesji=?");
            statement.setDouble(1, lowPrice);
            statement.setString(2, signature);
            statement.setTimestamp(3, date.toTimestamp());
            statement.executeUpdate();
        } finally {
            this.store.closeStatement(statement);
        }
    }

    @Override
    protected boolean isSyncRequired() {
        return true;
    }
}
