/*
 * Applies one instrument definition record, taken from the handler context, to the in-memory
 * session state and to the relational database. processMessage first decides whether to skip the
 * record, then derives a pseudo ISIN and the owner and symbol names. Under a lock on sessionState
 * it refreshes the cached instrument, quote, group, position and order book entries. After that it
 * runs independent database steps: instrument upsert, quote row reset, transaction delete, empty
 * offers and open position delete. Each step commits through the shared store, or rolls back and
 * marks syncFailed on an SQLException.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.symbols.ExchangeNames;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.market.data.InstrumentRecord;
import pl.telleza.epromak.professional.xdp.trade.InstrumentSummary;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentDefinition;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;

/**
 * Uaktualnia informacje o instrumentach na podstawie wiadomosci XdpMsg556.
 */
public class XdpMsg556Handler extends MessageHandler {
    /**
     * Read once from StoreTransactionsInDB (default true) in the constructor, so a later property
     * change does not affect this instance; gates the transakcje delete and its queue entry.
     */
    private final boolean storeTransactions;
    /**
     * From StoreOrdersInDB (default true); when false the oferty table is left untouched while the
     * cache updates still run.
     */
    private final boolean storeOrders;
    /**
     * From ProcessSecondReferentialData (default false); when true, records whose event date is
     * after the session date are processed instead of skipped.
     */
    private final boolean processSecondReferentialData;
    /**
     * Inverse of DontUpdateInstrumentInfoInDB (default false, so this defaults to true); when
     * false, upsertInstrument only inserts missing rows and never updates existing ones.
     */
    private final boolean updateInstruments;
    private Logf log = new Logf(XdpMsg556Handler.class);
    private boolean attachRecord; // true, jezeli do kontekstu dolaczana jest definicja instrumentu

    /**
     * Takes the message id from the caller and leaves attachRecord at its default false, so this
     * handler never adds an InstrumentSummary to the context.
     */
    public XdpMsg556Handler(DatabaseLink store, MemDatabase memdb, CurrentDate sessionDate, String messageId) {
        super(messageId, store, memdb, sessionDate);
        storeTransactions = AppProperties.getBoolean("StoreTransactionsInDB", true);
        processSecondReferentialData = AppProperties.getBoolean("ProcessSecondReferentialData", false);
        storeOrders = AppProperties.getBoolean("StoreOrdersInDB", true);
        updateInstruments = !AppProperties.getBoolean("DontUpdateInstrumentInfoInDB", false);
    }

    /**
     * Uses the fixed id "XdpMsg556" and lets the caller decide whether bond records get an
     * InstrumentSummary attached to the context.
     */
    public XdpMsg556Handler(DatabaseLink store, MemDatabase memdb, CurrentDate sessionDate, boolean attachRecord) {
        super("XdpMsg556", store, memdb, sessionDate);
        storeTransactions = AppProperties.getBoolean("StoreTransactionsInDB", true);
        processSecondReferentialData = AppProperties.getBoolean("ProcessSecondReferentialData", false);
        storeOrders = AppProperties.getBoolean("StoreOrdersInDB", true);
        updateInstruments = !AppProperties.getBoolean("DontUpdateInstrumentInfoInDB", false);
        this.attachRecord = attachRecord;
    }

    /**
     * Expects ctx.currentMessage to hold an InstrumentRecord and works from that object alone. All
     * cache writes finish before any database write, so a database failure leaves the cache
     * updated. A failure in one database step does not stop the later ones, because each step has
     * its own try block.
     */
    @Override
    public void processMessage(byte[] message, HandlerContext ctx) {

        InstrumentRecord msg = (InstrumentRecord) ctx.currentMessage;
        // The session date normally comes from the shared CurrentDate; when that has none, the
        // record's end time is turned into a date and used instead.
        DateTime sdate = sessionDate.getDate();

        msg.getCloseTime();
        if (sdate == null)
            sdate = new DateTime(FormattedCalendar.fromMillis(msg.getEndTime()), true).toDate();
        String sessionDateString = sdate.toString();
        // The record's symbol field is parsed as a yyyyMMdd event date, which is compared with the
        // session date to detect second referential data.
        FormattedCalendar eventDate = FormattedCalendar.parse("yyyyMMdd", msg.getSymbol());
        DateTime edate = new DateTime(eventDate, false);
        String isin = msg.getLotUnit();

        // nie obsluguje drugich danych referencyjnych (data zdarzenia po dacie sesji)
        if (msg.getSequence() != ServiceIds.dbsourceSvcId && edate.compareWith(sdate) > 0 && !processSecondReferentialData) {
            log.debug("Nie osluguje drugich danych referncyjnych eventDate=%s sessionDate=%s", msg.getSymbol(),
                    sessionDateString);
            // Extra info logging for one instrument is enabled by setting xdpMsgDebugIsin; here it
            // compares against the unsuffixed lot unit value.
            if (AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && msg.getLotUnit().equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))) {
            StringBuffer sb = new StringBuffer();
            sb.append("XDP_ MSG556 - DB_SOURCE_SVC_ID skip data, property eventDate: ").append(edate)
            .append(", property date: ").append(sdate);
           log.info(sb );      
        }
            return;
        }

        String shortName = msg.getIsin();
        String marketSegment = msg.getSector();
        BigDecimal depoBank = null;
        // depoBank stays null when the status text is null or not a valid decimal; a parse failure
        // is only logged at debug level and processing continues.
        try {
            if (msg.getStatusText() != null) {
                depoBank = new BigDecimal(msg.getStatusText());
            }
        }
        catch (NumberFormatException nfe) {
            log.debug("556 - Amuont number format exception");
        }

        String quotationGroup = msg.getTradingHours();
        String abbreviation = msg.getRemarks();
        String quotationSegment = msg.getSegment();
        String name = msg.getName();
        String currency = msg.getRiskClass();
        int typeOfInstrument = msg.getLotSize();
        int exchangeCode = msg.getSequence();
        long dayMinMargin = msg.getOpenTime();
        int serviceId = msg.getDecimals();
        String owner = msg.getOwner();
        String companyName = msg.getOwner();
        String symbol = msg.getRegion();
        long pricePlus = msg.getMinVolume();
        long fullDayMargin = msg.getMaxVolume();
        String openingTime = msg.getGroup();
        String category = msg.getCategory();
        BigDecimal minPrice = msg.getTickSize();
        String description = msg.getShortName();
        String dateOfLastSales = msg.getCurrency();
        String multiplier = msg.getExchange();
        String classCategory = msg.getTypeCode();
        String wsdIsin = msg.getIssuer();
        String concessionIssuer = msg.getBoard();
        String shortSymbol = msg.getSymbol();
        String transactionTime = msg.getDescription();
        String infoOnDividends = msg.getCode();
        long infoOnLiabilities = msg.getLastModified();
        String nbpCode = msg.getMarket();
        String formula = msg.getSettlementCycle();
       
        // A null shares outstanding value is stored as 0 shares rather than failing.
        long numberOfShares = 0;
        if (msg.getSharesOutstanding() != null)
            numberOfShares = msg.getSharesOutstanding().longValue();

        String nationalCode = msg.getCountry();
        BigDecimal amount = msg.getPrice();
        // Database rows use lastTradeDate, while caches, offers and open positions use sdate. For
        // DB-source records lastTradeDate comes from the record's end time, so the two dates can
        // differ; for all other records they are the same.
        DateTime lastTradeDate = msg.getSequence() == ServiceIds.dbsourceSvcId ? new DateTime(
                FormattedCalendar.fromMillis(msg.getEndTime()), true).toDate() : sdate;
        BigDecimal referencePrice = msg.getPrice();
        double conversionRate = msg.getPrice().doubleValue();
        double downSpread = msg.getMargin().doubleValue();

        if (msg.getSequence() == ServiceIds.dbsourceSvcId) {
            if (log.isDebugEnabled())
                log.debug("DBSource-556 " + msg);
            // DB-source records get a pseudo ISIN of the form lot unit, underscore, owner, for
            // example "ABC" with owner "X" gives "ABC_X". This keeps them apart from exchange-fed
            // entries with the same lot unit, and every later cache and database key uses the
            // suffixed value.
            isin += "_" + owner;
        }
        // Runs after the suffix is added, so for DB-source records xdpMsgDebugIsin must name the
        // suffixed pseudo ISIN to trigger this log.
        if (AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))) {
            StringBuffer sb = new StringBuffer();
            sb.append("XDP_ MSG556 - for pseudoIsin: ").append(isin).append(", property dataOstNotowania: "+lastTradeDate);
            log.info(sb);
        }

        // The last decimal digit of the sequence picks the exchange names; for example 21 ends in
        // "1" and takes the full names, 13 ends in "3" and takes the bond names. Other endings
        // keep the record's own owner and region. The replacement happens after the suffix at 146,
        // so the pseudo ISIN keeps the record's owner while the cache and database get the
        // replaced one.
        if (String.valueOf(msg.getSequence()).endsWith("1")) {
            owner = ExchangeNames.fullShortName;
            symbol = ExchangeNames.fullName;
        }
        else if (String.valueOf(msg.getSequence()).endsWith("3")) {
            owner = ExchangeNames.bondShortName;
            symbol = ExchangeNames.bondName;
        }
        // Only bond-sequence records on a handler built with attachRecord true get a summary added
        // to the context. Its mic and mic list receive the owner and symbol already replaced
        // above.
        if (String.valueOf(msg.getSequence()).endsWith("3") && attachRecord) {
            InstrumentSummary rkdMessage = new InstrumentSummary((InstrumentDefinition) msg);
            if (String.valueOf(msg.getSequence()).endsWith("1")) {
                rkdMessage.setMic(owner);
                rkdMessage.setMicList(symbol);
            }
            else if (String.valueOf(msg.getSequence()).endsWith("3")) {
                rkdMessage.setMic(owner);
                rkdMessage.setMicList(symbol);
            }
            ctx.addMessage(rkdMessage);
        }
        if (sessionState != null) {
            // All memdb updates for one record run while holding the sessionState monitor, so
            // other code synchronizing on the same object sees them together and never sees part
            // of them.
            synchronized (sessionState) {

                sessionState.getSessions().add(owner, symbol, msg.getSequence());

                // Clears the record flag for this sequence before the instrument and its quotes
                // are rebuilt.
                sessionState.setRecordFlag(msg.getSequence(), false);

                cacheInstrument(quotationSegment, abbreviation, isin, marketSegment, quotationGroup, shortName,
                        sdate, name, currency, downSpread, typeOfInstrument, exchangeCode, depoBank, serviceId, owner,
                        symbol, pricePlus, fullDayMargin, openingTime, category, minPrice, description, dateOfLastSales,
                        multiplier, classCategory, wsdIsin, concessionIssuer, numberOfShares, nationalCode, amount,
                        shortSymbol, transactionTime, infoOnDividends, infoOnLiabilities, nbpCode, formula,
                        companyName, ctx);

                // Fixing segments are checked first and go to the trades quote map. Continuous,
                // base and DB-source records go to the orders quote map instead. A segment
                // matching neither, from another service, gets no quote reset.
                if (GroupRegistry.isFixing(quotationSegment)) {
                    updateQuoteCache(isin, sdate, conversionRate, referencePrice);
                }
                else if (GroupRegistry.isContinuousOrBase(quotationSegment)
                        || msg.getSequence() == ServiceIds.dbsourceSvcId) {
                    updateContinuousCache(isin, sdate, conversionRate, referencePrice);
                }

                // Clears the group entry and the statistics transactions for this pseudo ISIN
                // before the position counter and order book are reset below.
                refreshInstrumentState(isin, sdate);

                if (!GroupRegistry.isBaseInstrument(quotationSegment)
                        && (GroupRegistry.isContinuousOrBase(quotationSegment) || GroupRegistry
                                .isFixing(quotationSegment)))
                    skipDetails(isin, dayMinMargin, sdate);

                updateSessionCounter(isin, sdate);

                evictInstrument(isin);

                // With statistics enabled, the statistics record is cleared. The new reference
                // price is set only when it is above zero, so a zero or negative price leaves it
                // in its cleared state.
                if (sessionState.statisticsEnabled
                        && (GroupRegistry.isContinuousOrBase(quotationSegment) || GroupRegistry
                                .isFixing(quotationSegment))) {
                    Quote quote = sessionState.getOrCreateRecord(isin);
                    if (quote != null) {
                        quote.clear();
                        if (conversionRate > 0.0)
                            quote.setReferencePrice(conversionRate);
                    }
                }
            } // sync
        }

        try {
            // Reports whether the pseudo ISIN passes the store's length check, which explains why
            // a debug instrument may be missing from the database.
            if (AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")) && store != null) {
                StringBuffer sb = new StringBuffer();
                sb.append("XDP_ MSG556 - canStorePseudoisin: ").append(store.fitsIsinLength(isin));
                log.info(sb);
            }
            // instrumenty //
            if (store != null && store.fitsIsinLength(isin)) {
                upsertInstrument(quotationSegment, isin, quotationGroup, marketSegment, abbreviation, shortName,
                        lastTradeDate, name, currency, owner, typeOfInstrument, exchangeCode, serviceId);
                // When the store has a writer, the table name and key are queued under this
                // handler's message id alongside the direct SQL write.
                if (store.hasWriter())
                    store.queueEntry(messageId, "[instrumenty]", isin);
                store.commitIfDue();
            }
        }
        catch (SQLException sex) {
            log.error("Blad ", sex);
            // A rollback that fails sets the inherited syncFailed flag; a rollback that succeeds
            // only loses this step, and later steps still run.
            if (store != null) {
                if (!store.rollback()) {
                    syncFailed = true;
                }
            }
        }

        try {
            if (store != null && store.fitsIsinLength(isin)) {
                // Same segment choice as the cache update above, but rows are keyed by
                // lastTradeDate, while the queued key carries the session date string.
                if (GroupRegistry.isFixing(quotationSegment)) {
                    upsertFixing(isin, lastTradeDate, conversionRate);
                    if (store.hasWriter())
                        store.queueEntry(messageId, "[notowania_fixing]", isin + "," + sessionDateString);
                }
                else if (GroupRegistry.isContinuousOrBase(quotationSegment)
                        || msg.getSequence() == ServiceIds.dbsourceSvcId) {
                    upsertContinuousQuotes(isin, lastTradeDate, conversionRate);
                    if (store.hasWriter())
                        store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + sessionDateString);
                }

                if (storeTransactions) {
                    // Deletes only rows whose data column equals lastTradeDate exactly; the queued
                    // entry uses "*" in place of a transaction id to cover all of them.
                    deleteTransactions(isin, lastTradeDate);
                }
                if (store.hasWriter() && storeTransactions)
                    store.queueEntry(messageId, "[transakcje]", isin + ",*," + sessionDateString);

                store.commitIfDue();
            }
        }
        catch (SQLException sex) {
            log.error(sex);
            if (store != null) {
                if (!store.rollback()) {
                    syncFailed = true;
                }
            }
        }

        // Base instruments get no offer or open position changes; they only receive the instrument
        // and quote steps above.
        if (!GroupRegistry.isBaseInstrument(quotationSegment)) {
            try {
                // oferty //
                if (store != null && storeOrders && store.fitsIsinLength(isin)
                        && (GroupRegistry.isContinuousOrBase(quotationSegment) ||
                        GroupRegistry.isFixing(quotationSegment))) {
                    replaceOffers(isin, sdate);
                    if (store.hasWriter())
                        store.queueEntry(messageId, "[oferty]", isin + ",*");
                    store.commitIfDue();
                }
            }
            catch (SQLException sex) {
                log.error(sex);
                if (store != null) {
                    if (!store.rollback()) {
                        syncFailed = true;
                    }
                }
            }

            try {
                // otwarte pozycje //
                if (store != null && store.fitsIsinLength(isin)) {
                    // Open positions are deleted for every non-base instrument that fits the
                    // length check, whatever its segment, keyed by the session date rather than
                    // lastTradeDate.
                    deleteOpenPositions(isin, sdate);
                    if (store.hasWriter())
                        store.queueEntry(messageId, "[otwarte_pozycje]", isin + ",*");
                    store.commitIfDue();
                }
            }
            catch (SQLException sex) {
                log.error(sex);
                if (store != null) {
                    if (!store.rollback()) {
                        syncFailed = true;
                    }
                }
            }
        }
    }

    /** Dopisuje lub aktualizuje informacje o instrumencie w tabeli instrumenty. */
    private void upsertInstrument(String quotationSegment, String pseudoISIN, String fullName, String isin,
            String marketSegment, String quotationGroup, DateTime lastTradeDate, String description,
            String currency, String multiplier, int typeOfInstrument, int exchangeCode, int serviceId)
            throws SQLException {
        // The arguments arrive by position under different names. The caller's pseudo ISIN is
        // pseudoISIN, the record's sector lands in isin, and its trading hours land in fullName.
        // UPDATE and INSERT bind the same parameter to the same column, so both paths write
        // identical values.
        int rowCount = 0;
        // When updates are allowed, the row count comes from the UPDATE itself. Otherwise a
        // read-only SELECT supplies 1 if the pseudo ISIN exists and 0 if not, so existing rows
        // stay unchanged either way.
        if (updateInstruments) {
            PreparedStatement st = null;
            try {
                st = store.prepare("UPDATE instrumenty SET isin=?, skrot=?,nazwa=?,grupa_notow=?,data_ost_notowania=?,kod_waluty=?,segment_rynku=?, id_pw=?,gielda=?,kod_gieldy=?,service_id=?,typ_instrumentu=? WHERE pseudo_isin=?");
                st.setString(1, isin);
                st.setString(2, marketSegment);
                st.setString(3, quotationGroup);
                st.setString(4, quotationSegment);
                // A null lastTradeDate writes SQL NULL into data_ost_notowania instead of failing.
                st.setTimestamp(5, lastTradeDate != null ? lastTradeDate.toTimestamp() : null);
                st.setString(6, description);
                st.setString(7, currency);
                st.setString(8, fullName);
                st.setString(9, multiplier);
                st.setInt(10, typeOfInstrument);
                st.setInt(11, exchangeCode);
                st.setInt(12, serviceId);
                st.setString(13, pseudoISIN);
                rowCount = st.executeUpdate();
                
                if(AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && pseudoISIN.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))){
                StringBuffer sb = new StringBuffer();
                sb.append("XDP_ MSG556 - UPDATE instrumenty result: ").append(rowCount).append(",set property data_ost_notowania: "+lastTradeDate);
                log.info(sb);
                }
            }
            finally {
                store.closeStatement(st);
            }
        }
        else {
            PreparedStatement st = null;
            ResultSet rs = null;
            try {
                st = store.prepare("SELECT skrot FROM instrumenty WHERE pseudo_isin=?");
                st.setString(1, pseudoISIN);
                rs = st.executeQuery();
                rowCount = rs.next() ? 1 : 0;
            }
            finally {
                store.closeResultSet(rs);
                store.closeStatement(st);
            }
        }
        // Inserts only when no row matched, so a new pseudo ISIN is added even when
        // DontUpdateInstrumentInfoInDB is set.
        if (rowCount == 0) {
            PreparedStatement st = null;
            try {
                st = store.prepare("INSERT INTO instrumenty(isin,pseudo_isin,id_pw,skrot,nazwa,grupa_notow,data_ost_notowania,kod_waluty,segment_rynku,gielda,kod_gieldy,service_id,typ_instrumentu) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                st.setString(1, isin);
                st.setString(2, pseudoISIN);
                st.setString(3, fullName);
                st.setString(4, marketSegment);
                st.setString(5, quotationGroup);
                st.setString(6, quotationSegment);
                st.setTimestamp(7, lastTradeDate != null ? lastTradeDate.toTimestamp() : null);
                st.setString(8, description);
                st.setString(9, currency);
                st.setString(10, multiplier);
                st.setInt(11, typeOfInstrument);
                st.setInt(12, exchangeCode);
                st.setInt(13, serviceId);
                st.executeUpdate();
                
                if(AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && pseudoISIN.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))){
                StringBuffer sb = new StringBuffer();
                sb.append("XDP_ XDP_ MSG556 - INSERT instrumenty result: ").append(rowCount)
                .append(",set property data_ost_notowania: "+lastTradeDate);
                log.info(sb);
                }
            }
            finally {
                store.closeStatement(st);
            }
        }
    }

    /**
     * Arguments match the caller by position: the caller's abbreviation arrives as fullName and
     * ends up in underlyingCode, and wsdIsin arrives as whatShouldDate and ends up in source. The
     * new instrument starts from a copy of the cached entry, or a new object when none exists, and
     * then replaces that entry under the pseudo ISIN. Callers must hold the sessionState lock.
     */
    private void cacheInstrument(String quotationSegment, String fullName, String pseudoISIN, String marketSegment,
            String quotationGroup, String shortName, DateTime sdate, String name, String currency,
            double downSpread, int typeOfInstrument, int exchangeCode, BigDecimal depoBank, int serviceId,
            String owner, String symbol, long pricePlus, long fullDayMargin, String openingTime, String category,
            BigDecimal minPrice, String description, String dateOfLastSales, String multiplier, String classCategory,
            String whatShouldDate, String concessionIssuer, long numberOfShares, String nationalCode,
            BigDecimal amount, String shortSymbol, String transactionTime, String infoOnDividends,
            long infoOnLiabilities, String nbpCode, String formula, String companyName, HandlerContext ctx) {

        Instrument2 cached = sessionState.getInstruments().getInstrument(pseudoISIN);
        Instrument2 instrument = cached == null ? new Instrument2() : cached.copy();

        instrument.exchangeCode = quotationGroup;
        instrument.symbol = pseudoISIN;
        instrument.underlyingCode = fullName;
        instrument.shortName = marketSegment;
        instrument.minValue = depoBank;
        instrument.marketCode = shortName;
        instrument.groupName = quotationSegment;
        // A null session date stores 0 as the last update time.
        instrument.lastUpdate = sdate != null ? sdate.asLong() : 0L;
        instrument.currency = name;
        instrument.code = currency;
        instrument.tickSize = downSpread;
        instrument.decimals = typeOfInstrument;
        instrument.type = exchangeCode;
        instrument.status = serviceId;
        instrument.displayName = owner;
        instrument.minQty = pricePlus;
        instrument.maxQty = fullDayMargin;
        instrument.tradingSession = openingTime;
        instrument.description = category;
        instrument.nominal = minPrice;
        instrument.issuer = description;
        instrument.sector = dateOfLastSales;
        instrument.industry = multiplier;
        instrument.reference = classCategory;
        instrument.source = whatShouldDate;
        instrument.label = concessionIssuer;
        instrument.volume = numberOfShares;
        instrument.venue = nationalCode;
        instrument.price = amount;
        instrument.trader = shortSymbol;
        instrument.comment = transactionTime;
        instrument.turnover = infoOnLiabilities;
        instrument.priceUnit = infoOnDividends;
        instrument.externalId = formula;
        instrument.extra = nbpCode;
        instrument.companyName = companyName;

        sessionState.getInstruments().addInstrument(pseudoISIN, instrument);

        // Stores the rebuilt instrument in the context so code handling this context later can
        // read it.
        ctx.groupInfo = instrument;

        // Only base instruments are also registered under their segment as a category.
        if (GroupRegistry.isBaseInstrument(quotationSegment))
            sessionState.putCategory(pseudoISIN, quotationSegment);
    }

    /**
     * Resets the fixing row for this pseudo ISIN and session date: it sets the update time and
     * reference rate and clears or zeroes prices, volumes and status columns. Both czas_akt and
     * data_sesji get the same timestamp.
     */
    private void upsertFixing(String isin, DateTime date, double conversionRate) throws SQLException {
        int rowCount = 0;
        PreparedStatement st = null;
        try {
            st = store.prepare("UPDATE notowania_fixing SET czas_akt=?, kurs_odn=?, tko=NULL,fix1_kurs=NULL,fix2_kurs=NULL,obrot=0,fix1_wol=0,fix1_wol_otw=0,fix2_wol=0,fix2_wol_otw=0,kurs_rozl=NULL,widelki_dolne=NULL,widelki_gorne=NULL,powod_zawieszenia=NULL,status=NULL,powod_zm_statusu=NULL,zakaz_zlec=NULL,strona_zlec=NULL WHERE pseudo_isin=? AND data_sesji=?");
            st.setTimestamp(1, date.toTimestamp());
            st.setDouble(2, conversionRate);
            st.setString(3, isin);
            st.setTimestamp(4, date.toTimestamp());
            rowCount = st.executeUpdate();
        }
        finally {
            store.closeStatement(st);
        }
        // With no matching row, a minimal row with only key, time and reference rate is inserted;
        // every other column takes the table default.
        if (rowCount == 0) {
            PreparedStatement st2 = null;
            try {
                st2 = store.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,kurs_odn) VALUES(?,?,?,?)");
                st2.setString(1, isin);
                st2.setTimestamp(2, date.toTimestamp());
                st2.setTimestamp(3, date.toTimestamp());
                st2.setDouble(4, conversionRate);
                st2.executeUpdate();
            }
            finally {
                store.closeStatement(st2);
            }
        }
    }

    /**
     * The trades quote map is keyed by pseudo ISIN and session date in long form, so each session
     * has its own entry.
     */
    private void updateQuoteCache(String pseudoISIN, DateTime sdate, double conversionRate, BigDecimal referencePrice) {
        SecurityKey key = new SecurityKey(pseudoISIN, sdate.asLong());
        Quote2 cached = sessionState.getTrades().getQuote(key);
        Quote2 quote = cached == null ? new Quote2() : cached.copy();

        quote.lastUpdate = sdate.asLong();
        quote.referenceRate = conversionRate;
        // The previous scale is passed as the second argument, so the reference price's scale is
        // taken together with the value the entry already held.
        quote.referenceScale = DecimalUtil.scaleOf(referencePrice, quote.referenceScale);
        quote.tradeCount = 0D;
        quote.openRate = 0D;
        quote.minRate = 0D;
        quote.sessionCount = 0;
        quote.orderCount = 0;
        quote.transactionCount = 0;
        quote.lotCount = 0;
        quote.turnoverValue = 0D;
        quote.lastRate = 0D;
        quote.bidRate = 0D;
        quote.askRate = 0D;
        quote.spread = 0D;
        quote.suspensionReason = null;
        quote.instrumentStatus = null;
        quote.statusChangeReason = null;
        quote.orderBlock = null;
        quote.orderSide = null;
        quote.groupStatus = null;
        quote.fixed = false;

        sessionState.getTrades().putQuote(key, quote);
    }

    /**
     * Same update-then-insert pattern as upsertFixing, but for continuous quote columns: open,
     * minimum, maximum and close are nulled, and volume and turnover are zeroed.
     */
    private void upsertContinuousQuotes(String isin, DateTime date, double conversionRate) throws SQLException {
        int rowCount = 0;
        PreparedStatement st = null;
        try {
            st = store.prepare("UPDATE notowania_ciagle SET czas_akt=?, kurs_odn=?, tko=NULL,otwarcie=NULL,minimum=NULL,maksimum=NULL,zamkniecie=NULL,wolumen=0,obrot=0,kurs_rozl=NULL,widelki_dolne=NULL,widelki_gorne=NULL,powod_zawieszenia=NULL,status=NULL,powod_zm_statusu=NULL,zakaz_zlec=NULL,strona_zlec=NULL WHERE pseudo_isin=? AND data_sesji=?");
            st.setTimestamp(1, date.toTimestamp());
            st.setDouble(2, conversionRate);
            st.setString(3, isin);
            st.setTimestamp(4, date.toTimestamp());
            rowCount = st.executeUpdate();            
            
            if(AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))){
            StringBuffer sb = new StringBuffer();
            sb.append("XDP_ MSG556 - UPDATE notowania result: ").append(rowCount).append(",set property czas_akt: " + date).
                    append(", property kurs_odn: "+conversionRate);
            log.info(sb);
            }
        }
        finally {
            store.closeStatement(st);
        }
        if (rowCount == 0) {
            PreparedStatement st2 = null;
            try {
                st2 = store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,kurs_odn) VALUES(?,?,?,?)");
                st2.setString(1, isin);
                st2.setTimestamp(2, date.toTimestamp());
                st2.setTimestamp(3, date.toTimestamp());
                st2.setDouble(4, conversionRate);
                st2.executeUpdate();
                
                if(AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))){
                StringBuffer sb = new StringBuffer();
                sb.append("XDP_ MSG556 - INSERT notowania result: ").append(rowCount)
                .append(", set property czas_akt: " + date).append(", property kurs_odn: "+conversionRate);
                log.info(sb);
                }
            }
            finally {
                store.closeStatement(st2);
            }
        }
    }

    /**
     * The caller passes the message price as a double into amount, which becomes open, and the
     * BigDecimal reference price into conversionRate, which is used only for its scale.
     */
    private void updateContinuousCache(String pseudoISIN, DateTime sdate, double amount,
            BigDecimal conversionRate) {
        QuoteKey key = new QuoteKey(pseudoISIN, sdate.asLong());
        QuoteData cached = sessionState.getOrders().getQuote(key);
        QuoteData quote = cached == null ? new QuoteData() : cached.copy();

        quote.timestamp = sdate.asLong();
        quote.open = amount;
        quote.refPriceScale = DecimalUtil.scaleOf(conversionRate, quote.refPriceScale);
        quote.high = 0;
        quote.low = 0;
        quote.close = 0;
        quote.bid = 0;
        quote.ask = 0;
        quote.volume = 0;
        quote.orderCount = 0;
        quote.transactionCount = 0;
        quote.lotCount = 0;
        quote.openInterest = 0;
        quote.average = 0;
        quote.settlementRate = 0;
        quote.spreadLower = 0;
        quote.spreadUpper = 0;
        quote.settlementRate = 0;
        quote.weightedAverage = 0;
        quote.spreadLower = 0;
        quote.spreadUpper = 0;
        quote.tickValue = BigDecimal.ZERO;

        quote.suspensionReason = null;
        quote.instrumentStatus = null;
        quote.statusChangeReason = null;
        quote.orderBlock = null;
        quote.orderSide = null;
        quote.groupStatus = null;
        quote.fixed = false;
        // Every counter, price and status field is reset except open and the scale, so the entry
        // for this session shows only the reference price.
        sessionState.getOrders().putQuote(key, quote);
    }

    /** Zastepuje wpisy w tabeli oferty pustymi ofertami dla instrumentu. */
    private void replaceOffers(String quotationSegment, DateTime date) throws SQLException {
        // Deletes every offer row for the pseudo ISIN on any date; the parameter named
        // quotationSegment actually holds the pseudo ISIN.
        PreparedStatement st6 = null;
        try {
            st6 = store.prepare("DELETE FROM oferty WHERE pseudo_isin=?");
            st6.setString(1, quotationSegment);
            st6.executeUpdate();
        }
        finally {
            store.closeStatement(st6);
        }
        PreparedStatement st = null;
        try {
            st = store.prepare("INSERT INTO oferty(strona,pseudo_isin,numer,czas) VALUES(?,?,?,?)");
            Timestamp ts = date.toTimestamp();
            // For each level from 1 to bestOffersCount it writes a side-2 row and then a side-1
            // row, all with the same time and no price or volume. If bestOffersCount were 5, this
            // would leave 10 placeholder rows.
            for (int i = 1; i <= OrderBook.bestOffersCount; i++) {
                st.setString(1, OrderBook.sideName(2));
                st.setString(2, quotationSegment);
                st.setInt(3, i);
                st.setTimestamp(4, ts);
                st.executeUpdate();

                st.setString(1, OrderBook.sideName(1));
                st.setString(2, quotationSegment);
                st.setInt(3, i);
                st.setTimestamp(4, ts);
                st.executeUpdate();
            }
        }
        finally {
            store.closeStatement(st);
        }
    }

    private void skipDetails(String quotationSegment, long dayMinMargin, DateTime sdate) {
    }

    /** Usuwa wpisy w tabeli transakcje dla tego instrumentu z danego dnia. */
    private void deleteTransactions(String quotationSegment, DateTime date) throws SQLException {
        // The parameter named quotationSegment holds the pseudo ISIN; rows are matched on an exact
        // timestamp equal to the date passed in.
        PreparedStatement st = null;
        try {
            st = store.prepare("DELETE FROM transakcje WHERE pseudo_isin=? AND data=?");
            st.setString(1, quotationSegment);
            st.setTimestamp(2, date.toTimestamp());
            st.executeUpdate();
            
            if(AppProperties.getTrimmed("xdpMsgDebugIsin")!=null && quotationSegment.equals(AppProperties.getTrimmed("xdpMsgDebugIsin"))){
            StringBuffer sb = new StringBuffer();
            sb.append("XDP_ MSG556 - DELETE transakcje, set property data: "+date);
            log.info(sb);
            }
        }
        finally {
            store.closeStatement(st);
        }
    }

    private void refreshInstrumentState(String quotationSegment, DateTime date) {
        // getOrCreate ensures a group entry exists for the pseudo ISIN and date before it is
        // cleared, so later readers find an empty entry rather than none.
        sessionState.getGroups().getOrCreate(quotationSegment, date.asLong()).clear();
        sessionState.getStatistics().removeTransactions(quotationSegment);
    }

    private void evictInstrument(String quotationSegment) {
        // Clears the price level book for the pseudo ISIN so that no orders from a previous state
        // remain.
        sessionState.getPriceLevels().clearBook(quotationSegment);
    }

    /**
     * Keeps or creates the position entry for this pseudo ISIN and session, stamps it with the
     * session date and sets lop to 0.
     */
    private void updateSessionCounter(String quotationSegment, DateTime date) {
        PositionKey key = new PositionKey(quotationSegment, date.asLong());
        PositionValue cached = sessionState.getQuotes().getPosition(key);
        PositionValue position = cached == null ? new PositionValue() : cached.copy();

        position.updateTime = date.asLong();
        position.lop = 0;

        sessionState.getQuotes().putPosition(key, position);
    }

    /** Usuwa wpisy z tabeli otwarte_pozycje dla tego instrumentu z danej sesji. */
    private void deleteOpenPositions(String quotationSegment, DateTime date) throws SQLException {
        // Matches on pseudo ISIN and the session timestamp, so positions of other sessions for the
        // same instrument remain.
        PreparedStatement st = null;
        try {
            st = store.prepare("DELETE FROM otwarte_pozycje WHERE pseudo_isin=? AND data_sesji=?");
            st.setString(1, quotationSegment);
            st.setTimestamp(2, date.toTimestamp());
            st.executeUpdate();
        }
        finally {
            store.closeStatement(st);
        }
    }

    @Override
    public void resetState() {
    }
}
