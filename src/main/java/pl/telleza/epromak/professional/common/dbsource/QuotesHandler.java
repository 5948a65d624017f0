/*
 * Applies a derivatives summary message to the session's in-memory records and, for tracked
 * symbols, to the database. The group name picks one of two shapes. Fixing groups update a Quote2
 * trade record and the notowania_fixing row, while continuous or base groups update a QuoteData
 * order record and the notowania_ciagle row. Groups that match neither skip the price part. Every
 * message with group information still refreshes the open-position count in memory and, for
 * tracked symbols, in otwarte_pozycje. Memory updates run under a lock on sessionState, and the
 * database writes are then committed together. Three cached prepared statements stay open until
 * resetState closes them.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.DerivativesSummaryMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.util.Logf;

public class QuotesHandler extends MessageHandler {
	private Logf logger = new Logf(QuotesHandler.class);

	/**
	 * Each statement is prepared on first use and reused for every later message, with its
	 * parameters re-bound on each call. resetState closes them and sets them to null, so the next
	 * use prepares them again.
	 */
	private PreparedStatement positionStatement = null;
	private PreparedStatement quoteStatement = null;
	private PreparedStatement fixingStatement = null;

	public QuotesHandler(DatabaseLink dbStore, MemDatabase memStore,
			CurrentDate currDateState) {
		super("XdpMsg561", dbStore, memStore, currDateState);
	}

	@Override
	protected boolean isSyncRequired() {
		return true;
	}

	@Override
	public void processMessage(byte[] rawData, HandlerContext context) {

		DerivativesSummaryMessage derivativesMsg = (DerivativesSummaryMessage) context.currentMessage;

		DateTime sourceTime = new DateTime(derivativesMsg.getDate(), true);
		String instrumentSymbol = null;
		String groupName = null;
		Instrument2 group = context.groupInfo;

		// Without group information there is neither a symbol nor a group name, so the message is
		// ignored.
		if (group == null)
			return;
		instrumentSymbol = group.symbol;
		groupName = group.groupName;

		// Each price is read twice. The BigDecimal keeps the decimal scale the message reports,
		// and the double is the value stored in memory and in the database. The result of
		// getAccumulatedInterest is kept as lastRateScale.
		BigDecimal lastRateScale = derivativesMsg.getAccumulatedInterest();
		BigDecimal scale0 = derivativesMsg.getOpeningPrice();
		BigDecimal scale1 = derivativesMsg.getMinimumPrice();
		BigDecimal scale2 = derivativesMsg.getMaximumPrice();
		BigDecimal scale3 = derivativesMsg.getClosingPrice();
		BigDecimal scale4 = derivativesMsg.getSettlementPrice();
		BigDecimal scale5 = derivativesMsg.getAverageWeightedPrice();
		// The local names do not follow the getters. The maximum price is held as bid, the minimum
		// as close, the opening price as low, the closing price as ask, the trading value as
		// average and the reference price as open. The helpers and SQL binds use these locals, so
		// the message's maximum price ends up in the maksimum column and the Quote max price.
		double bid = derivativesMsg.getMaximumPrice().doubleValue();
		double close = derivativesMsg.getMinimumPrice().doubleValue();
		double low = derivativesMsg.getOpeningPrice().doubleValue();
		double ask = derivativesMsg.getClosingPrice().doubleValue();
		double settlement = derivativesMsg.getSettlementPrice().doubleValue();
		double averagePrice = derivativesMsg.getAverageWeightedPrice().doubleValue();
		long trades = derivativesMsg.getTradingVolume();
		double average = derivativesMsg.getTradingValueCurrency().doubleValue();
		// The open-position count is cast to int, the type stored in PositionValue and bound to
		// the lop column.
		int lop = (int) derivativesMsg.getOpenPositions();
		BigDecimal referencePriceScale = derivativesMsg.getReferencePrice();
		double open = derivativesMsg.getReferencePrice().doubleValue();
		// The day used for keys and rows is derived from the message time through toDate, not
		// taken from the handler's sessionDate. Each message therefore writes to the day it
		// carries.
		DateTime sessionDate = sourceTime.toDate();
		String lastUpdateDate = sessionDate.toDateString();

		// The tag update, the record changes and publishRecord all happen under one lock on
		// sessionState. The Quote is therefore published only after this message's changes to it
		// are complete.
		if (sessionState != null)
			synchronized (sessionState) {
				sessionState.setDateAndTag(sourceTime, String.valueOf(
						derivativesMsg.getStartTime()));
				Quote quote = sessionState.getOrCreateRecord(instrumentSymbol);

				// Fixing is tested before continuous-or-base. A group that is neither gets no
				// price update but still reaches updateDailyCounters below.
				if (GroupRegistry.isFixing(groupName))
					updateSecurityQuote(instrumentSymbol, sessionDate,
							sourceTime, low, ask, settlement, average, lop, open,
							quote, trades, referencePriceScale, scale0,
							lastRateScale, scale3, scale4);
				else if (GroupRegistry.isContinuousOrBase(groupName))
					updateQuoteStatistics(instrumentSymbol, sessionDate,
							sourceTime, bid, close, low, ask, settlement, trades,
							average, lop, open, averagePrice, quote, scale0, lastRateScale,
							referencePriceScale, scale1, scale2, scale3, scale4, scale5);

				updateDailyCounters(instrumentSymbol, sessionDate, sourceTime,
						lop);

				if (quote != null)
					sessionState.publishRecord(quote);
			}
		// The database part runs outside the lock and only for symbols the store tracks. The row
		// writes and the change-log entry share one commit. A SQLException leaves the in-memory
		// changes in place and sets syncFailed only when the connection is gone.
		try {
			if ((store != null)
					&& (store.isTracked(instrumentSymbol))) {
				if (GroupRegistry.isFixing(groupName))
					updateFixing(instrumentSymbol, sessionDate, sourceTime, low,
							ask, settlement, average, lop, open);
				else if (GroupRegistry.isContinuousOrBase(groupName))
					updateQuoteRecord(instrumentSymbol, sessionDate, sourceTime,
							bid, close, low, ask, settlement, trades, average, lop, open);
				updatePositions(instrumentSymbol, sessionDate, sourceTime, lop);

				// The change-log entry is keyed by symbol and the toDateString of the day. It is
				// written the same way for fixing, continuous and other groups.
				if (this.store.isChangeLogEnabled())
					this.store.logChange(this.messageId, "[notowania_ciagle]",
							instrumentSymbol + "," + lastUpdateDate);
				this.store.commit();
			}
		} catch (SQLException e) {
			this.logger.error(e);
			if ((this.store != null)
					&& (!(this.store.isConnected()))) {
				syncFailed = true;
			}
		}
	}

	/**
	 * Builds the next order record for the symbol and day. Any stored QuoteData is replaced by its
	 * copy() before fields are set, so the instance still in the map is not written to until
	 * putQuote swaps it. Each value is paired with a scale from the matching BigDecimal through
	 * DecimalUtil.scaleOf, which gets the previous scale as its second argument. The prices are
	 * then folded into the session Quote.
	 */
	private void updateQuoteStatistics(String instrumentSymbol,
			DateTime sessionDate, DateTime sourceTime, double bid, double close,
			double low, double ask, double settlement, long trades, double average,
			long lop, double open, double averagePrice, Quote quote,
			BigDecimal openScale, BigDecimal lastRateScale,
			BigDecimal referenceScale, BigDecimal minScale,
			BigDecimal maxScale, BigDecimal closeScale,
			BigDecimal lastScale, BigDecimal averageScale) {
		QuoteKey orderKey = new QuoteKey(
				instrumentSymbol, sessionDate.asLong());

		QuoteData orderData = sessionState.getOrders()
				.getQuote(orderKey);
		if (orderData == null)
			orderData = new QuoteData();
		else
			orderData = orderData.copy();
		orderData.timestamp = sourceTime.asLong();
		orderData.open = open;
		orderData.refPriceScale = DecimalUtil.scaleOf(referenceScale,
				orderData.refPriceScale);

		orderData.settlementRate = settlement;
		orderData.settlementScale = DecimalUtil.scaleOf(lastScale,
				orderData.settlementScale);

		orderData.weightedAverage = averagePrice;
		orderData.averageScale = DecimalUtil.scaleOf(averageScale,
				orderData.averageScale);

		// The adjustment keeps the BigDecimal itself, with no double counterpart.
		orderData.adjustment = lastRateScale;

		orderData.bid = bid;
		orderData.bidScale = DecimalUtil.scaleOf(maxScale,
				orderData.bidScale);

		orderData.close = close;
		orderData.closeScale = DecimalUtil.scaleOf(minScale,
				orderData.closeScale);

		orderData.average = average;
		orderData.low = low;
		orderData.lowScale = DecimalUtil.scaleOf(openScale,
				orderData.lowScale);

		orderData.trades = trades;
		orderData.ask = ask;
		orderData.askScale = DecimalUtil.scaleOf(closeScale,
				orderData.askScale);

		// value per traded unit, 8 decimal places, rounded half-down
		if ((trades > 0L) && (average > 0.0D)) {
			orderData.tickValue = new BigDecimal(average / trades).setScale(8, 5);
		}

		this.sessionState.getOrders().putQuote(orderKey, orderData);

		if (quote != null) {
			// The open price is filled only while MemDatabase.isNonPositive holds for it, so the
			// first message that reaches here sets it and later ones leave it alone.
			if (MemDatabase.isNonPositive(quote.getOpenPrice()))
				quote.setOpenPrice(orderData.low);
			// A current min or max for which isNonPositive holds counts as unset. After that the
			// min only falls and the max only rises. For example, with a stored min of 10.5, a new
			// 10.2 replaces it but 10.7 does not.
			double currMin = quote.getMinPrice();
			if ((MemDatabase.isNonPositive(currMin))
					|| (orderData.close < currMin))
				quote.setMinPrice(orderData.close);

			double currMax = quote.getMaxPrice();
			if ((MemDatabase.isNonPositive(currMax))
					|| (orderData.bid > currMax))
				quote.setMaxPrice(orderData.bid);

			// Volume and turnover are overwritten, not added, so each message replaces the totals
			// set by the one before.
			quote.setTotalVolume(orderData.trades);
			quote.setTotalTurnover(orderData.average);
			if (MemDatabase.isNonPositive(quote.getReferencePrice()))
				quote.setReferencePrice(orderData.open);
		}
	}

	/**
	 * Upserts the notowania_ciagle row for symbol and day. The cached UPDATE runs first. When it
	 * matches no row, a one-off INSERT with the same values is prepared, executed and closed in
	 * finally. The counter k numbers the placeholders in bind order, so the binds must follow each
	 * SQL string's column order. k is reset to 0 before the INSERT because its columns come in a
	 * different order.
	 */
	private void updateQuoteRecord(String instrumentSymbol,
			DateTime sessionDate, DateTime sourceTime, double bid, double close,
			double low, double ask, double settlement, long trades, double average,
			long lop, double open) throws SQLException {
		int k = 0;

		if (this.quoteStatement == null) {
			this.quoteStatement = this.store.prepareStatement(
					"UPDATE notowania_ciagle SET czas_akt=?,otwarcie=?,minimum=?,maksimum=?,zamkniecie=?,wolumen=?,obrot=?,kurs_rozl=?,kurs_odn=? WHERE pseudo_isin=? AND data_sesji=?");
		}
		this.quoteStatement.setTimestamp(++k, sourceTime.toTimestamp());
		this.quoteStatement.setDouble(++k, low);
		this.quoteStatement.setDouble(++k, close);
		this.quoteStatement.setDouble(++k, bid);
		this.quoteStatement.setDouble(++k, ask);
		this.quoteStatement.setDouble(++k, trades);
		this.quoteStatement.setDouble(++k, average);
		this.quoteStatement.setDouble(++k, settlement);
		this.quoteStatement.setDouble(++k, open);
		this.quoteStatement.setString(++k, instrumentSymbol);
		this.quoteStatement.setTimestamp(++k, sessionDate.toTimestamp());

		if (this.quoteStatement.executeUpdate() == 0) {
			PreparedStatement statement = null;
			try
			{
				statement = this.store
						.prepareStatement(
								"INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,otwarcie,minimum,maksimum,zamkniecie,wolumen,obrot,kurs_rozl,kurs_odn) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
				k = 0;
				statement.setString(++k, instrumentSymbol);
				statement.setTimestamp(++k, sessionDate.toTimestamp());
				statement.setTimestamp(++k, sourceTime.toTimestamp());
				statement.setDouble(++k, low);
				statement.setDouble(++k, close);
				statement.setDouble(++k, bid);
				statement.setDouble(++k, ask);
				statement.setDouble(++k, trades);
				statement.setDouble(++k, average);
				statement.setDouble(++k, settlement);
				statement.setDouble(++k, open);

				statement.executeUpdate();
			} finally {
				this.store.closeStatement(statement);
			}
		}
	}

	/**
	 * Uses the same update-then-insert steps for notowania_fixing. Here open receives the
	 * message's opening price and close its closing price, bound to fix1_kurs and fix2_kurs, while
	 * average carries the trading value into obrot.
	 */
	private void updateFixing(String instrumentSymbol, DateTime sessionDate,
			DateTime sourceTime, double open, double close, double settlement,
			double average, long lop, double referencePrice)
			throws SQLException {
		int k = 0;

		if (this.fixingStatement == null) {
			this.fixingStatement = this.store
					.prepareStatement("UPDATE notowania_fixing SET obrot=?,kurs_odn=?,kurs_rozl=?,fix1_kurs=?,fix2_kurs=?,czas_akt=? WHERE pseudo_isin=? AND data_sesji=?");
		}

		this.fixingStatement.setDouble(++k, average);
		this.fixingStatement.setDouble(++k, referencePrice);
		this.fixingStatement.setDouble(++k, settlement);
		this.fixingStatement.setDouble(++k, open);
		this.fixingStatement.setDouble(++k, close);
		this.fixingStatement.setTimestamp(++k, sourceTime.toTimestamp());
		this.fixingStatement.setString(++k, instrumentSymbol);
		this.fixingStatement.setTimestamp(++k, sessionDate.toTimestamp());

		if (this.fixingStatement.executeUpdate() == 0) {
			PreparedStatement statement = null;
			try
			{
				statement = this.store
						.prepareStatement(
								"INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,obrot,kurs_odn,kurs_rozl,fix1_kurs,fix2_kurs) VALUES(?,?,?,?,?,?,?,?)");
				k = 0;
				statement.setString(++k, instrumentSymbol);
				statement.setTimestamp(++k, sessionDate.toTimestamp());
				statement.setTimestamp(++k, sourceTime.toTimestamp());
				statement.setDouble(++k, average);
				statement.setDouble(++k, referencePrice);
				statement.setDouble(++k, settlement);
				statement.setDouble(++k, open);
				statement.setDouble(++k, close);
				statement.executeUpdate();
			} finally {
				this.store.closeStatement(statement);
			}
		}
	}

	/**
	 * Writes the fixing-side Quote2 record for the symbol and day, working on a copy of any stored
	 * record until putQuote replaces it. Only turnover is carried into the session Quote, plus the
	 * reference price while isNonPositive holds for the current one. Min, max and volume on the
	 * Quote are left unchanged.
	 */
	private void updateSecurityQuote(String instrumentSymbol,
			DateTime sessionDate, DateTime sourceTime, double open, double close,
			double settlement, double average, long trades, double referencePrice,
			Quote quote, double volume, BigDecimal referenceScale,
			BigDecimal openScale, BigDecimal lastRateScale,
			BigDecimal closeScale, BigDecimal lastScale) {
		SecurityKey secKey = new SecurityKey(
				instrumentSymbol, sessionDate.asLong());

		Quote2 secData = this.sessionState.getTrades()
				.getQuote(secKey);
		if (secData == null)
			secData = new Quote2();
		else
			secData = secData.copy();

		secData.openRate = open;
		secData.openScale = DecimalUtil.scaleOf(openScale,
				secData.openScale);
		secData.minRate = close;
		secData.closeScale = DecimalUtil.scaleOf(closeScale,
				secData.closeScale);
		secData.lastUpdate = sourceTime.asLong();
		secData.referenceRate = referencePrice;
		secData.referenceScale = DecimalUtil.scaleOf(
				referenceScale, secData.referenceScale);

		secData.lastRate = settlement;
		secData.lastRateScale = DecimalUtil.scaleOf(
				lastScale, secData.lastRateScale);
		secData.turnoverValue = average;
		// value per traded unit, 8 decimal places, rounded half-down
		if ((volume > 0.0D) && (average > 0.0D)) {
			secData.tickValue = new BigDecimal(average / volume)
					.setScale(8, 5);
		}

		this.sessionState.getTrades().putQuote(secKey, secData);

		if (quote != null) {
			quote.setTotalTurnover(secData.turnoverValue);
			if (MemDatabase.isNonPositive(quote.getReferencePrice()))
				quote.setReferencePrice(secData.referenceRate);
		}
	}

	/**
	 * Upserts the update time and lop into otwarte_pozycje for symbol and day, using the same
	 * UPDATE-then-INSERT steps as the quote tables.
	 */
	private void updatePositions(String instrumentSymbol,
			DateTime sessionDate, DateTime sourceTime, int lop)
			throws SQLException {
		int k = 0;

		if (this.positionStatement == null) {
			this.positionStatement = this.store
					.prepareStatement("UPDATE otwarte_pozycje SET czas_akt=?,lop=? WHERE pseudo_isin=? AND data_sesji=?");
		}

		this.positionStatement.setTimestamp(++k, sourceTime.toTimestamp());
		this.positionStatement.setInt(++k, lop);
		this.positionStatement.setString(++k, instrumentSymbol);
		this.positionStatement.setTimestamp(++k, sessionDate.toTimestamp());

		if (this.positionStatement.executeUpdate()
				== 0) {
			PreparedStatement statement = null;
			try
			{
				statement = this.store
						.prepareStatement(
								"INSERT INTO otwarte_pozycje(pseudo_isin,data_sesji,czas_akt,lop) VALUES(?,?,?,?)");
				k = 0;
				statement.setString(++k, instrumentSymbol);
				statement.setTimestamp(++k, sessionDate.toTimestamp());
				statement.setTimestamp(++k, sourceTime.toTimestamp());
				statement.setInt(++k, lop);
				statement.executeUpdate();
			} finally {
				this.store.closeStatement(statement);
			}
		}
	}

	/**
	 * Stores the latest open-position count and its time in the in-memory position map, for the
	 * last message of the day to win. The stored PositionValue is swapped for an updated copy
	 * rather than written into. The caller already holds the sessionState lock.
	 */
	private void updateDailyCounters(String instrumentSymbol,
			DateTime sessionDate, DateTime sourceTime, int lop) {
		PositionKey dailyKey = new PositionKey(
				instrumentSymbol, sessionDate.asLong());

		PositionValue dailyCounters = this.sessionState
				.getQuotes().getPosition(dailyKey);
		if (dailyCounters == null)
			dailyCounters = new PositionValue();
		else
			dailyCounters = dailyCounters.copy();

		dailyCounters.updateTime = sourceTime.asLong();
		dailyCounters.lop = lop;

		this.sessionState.getQuotes().putPosition(dailyKey,
				dailyCounters);
	}

	@Override
	public void resetState() {
		// Closing and nulling all three statements makes the next message prepare fresh ones.
		// Nothing is closed when there is no store.
		if (this.store != null) {
			this.store.closeStatement(this.quoteStatement);
			this.quoteStatement = null;
			this.store.closeStatement(this.fixingStatement);
			this.fixingStatement = null;
			this.store.closeStatement(this.positionStatement);
			this.positionStatement = null;
		}
	}
}
