/*
 * Turns each trade price record into session-state updates and database rows. processMessage reads
 * the instrument from the handler context and derives the price, value and volume. Under a lock on
 * the shared MemDatabase it sends the trade either to a fixing path (handleClosingTrade or
 * handleOpeningTrade, which feed FixingData) or to the continuous path (handleContinuousTrade,
 * which feeds QuoteData); each path records the trade through matchTrade and publishes the updated
 * Quote. When a GroupState comes back and the store accepts the isin, the matching store method
 * upserts the transakcje row and the notowania_fixing or notowania_ciagle row, queues writer
 * entries and commits when due. Prepared statements live in fields, are built lazily on first use
 * and are released by resetState.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;
import pl.telleza.epromak.professional.common.memdb.FixingData;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.GroupState;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.a.a.xdp.XdpTradeMessage240;
import pl.telleza.epromak.professional.market.data.PriceRecord;
import pl.telleza.epromak.professional.xdp.trade.TradeSummary;

/**
 * Defines connection between XDP's 240 messages and session state and database.
 */
public class Msg240Handler extends MessageHandler
	{
	static Logf log = new Logf(Msg240Handler.class);

	/**
	 * Cached statements are prepared on first use by the method that needs them and stay open
	 * across messages; resetState closes each one and sets it back to null, so the next call
	 * prepares it again.
	 */
	private PreparedStatement stmtMaxUpdate = null;
	private PreparedStatement stmtMinUpdate = null;
	private PreparedStatement stmtFixing1Update = null;
	private PreparedStatement stmtFixing2Update = null;
	private PreparedStatement stmtContinuousUpdate = null;
	private PreparedStatement stmtTransactionInsert = null;
	private PreparedStatement stmtTransactionUpdate = null;
	private PreparedStatement stmtOpenUpdate = null;
	/**
	 * Read once when the handler is built, defaulting to true when the property is absent; when
	 * false, no transakcje row is written and no [transakcje] entry is queued, while the quote
	 * tables are still updated.
	 */
	private final boolean storeTransactionsInDb =AppProperties.getBoolean("StoreTransactionsInDB",true);
	/**
	 * Only the first constructor sets this, so handlers built with a custom name never add a
	 * TradeSummary.
	 */
	private boolean xdpMode = false;

	/**
	 * Used by the percent conversion in processMessage to turn a percentage price into a fraction.
	 */
	private static BigDecimal PERCENT_FACTOR = new BigDecimal(0.01);

	/**
	 * Registers the handler under the name XdpMsg240; passing true for xdpMode makes
	 * processMessage add a TradeSummary to the context for each type-240 record.
	 */
	public Msg240Handler(DatabaseLink store, MemDatabase sessionState, CurrentDate sessionDate, boolean xdpMode)
		{
		super("XdpMsg240", store, sessionState, sessionDate);
		this.xdpMode = xdpMode;
		}

	/**
	 * xdpMode keeps its default of false here.
	 */
	public Msg240Handler(DatabaseLink store, MemDatabase sessionState, CurrentDate sessionDate, String name)
		{
		super(name, store, sessionState, sessionDate);
		}

	/**
	 * Processes a 240 message.
	 * @param data raw message bytes
	 * @param msg shared information about a message
	 */
	@Override
	public void processMessage(byte[] data, HandlerContext msg)
		{
		// The context's current message must be a PriceRecord; any other type fails this cast with
		// ClassCastException before any state changes.
		PriceRecord rec = (PriceRecord)msg.currentMessage;

		// Let's get Group Registry information
		Quote q = null;
		QuoteData qData = null;
		QuoteData overallQuoteData = null;
		Instrument2 ii = msg.groupInfo;

		// Without instrument information the group is unknown, so the message is dropped with no
		// state or database change.
		if (ii == null)
			return;

		String isin = ii.symbol;
		String groupName = ii.groupName;
		String symbolCurr = ii.currency;
		int svcId = ii.type;

		// sessionDate and time come from the same Calendar and differ only in the boolean flag
		// passed to DateTime; date is the text form used in the writer queue keys.
		Calendar rawDate = rec.getDate();
		DateTime sessionDate = new DateTime(rawDate, true);
		DateTime time = new DateTime(rawDate, false);
		String date = new DateTime(rawDate, true).toDateString();
		String fixingAgreement = rec.getTicker();
		// min is the trade price taken from the bid field; it is the price recorded in session
		// state and in every database row written below.
		double min = rec.getBid().doubleValue();
		DateTime storeTime;

		// Adjust date
		if (rec.getSequence() == ServiceIds.dbsourceSvcId)
			{
			if (log.isDebugEnabled())
				log.debug("DBSource-240 " + rec);
			time = this.sessionDate.getDate();
			date = "";
			storeTime = new DateTime(rawDate, false);
			}
		else
			storeTime = time;
		
		// Decimal forms of the prices are kept so DecimalUtil.scaleOf can record each value's
		// scale; open (the ask) becomes the sell argument and low (the last price) the buy
		// argument of updateSessionStats.
		BigDecimal pipRefDec = rec.getBid();
		BigDecimal openPriceDec = rec.getLast();
		BigDecimal highPriceDec = rec.getAsk();
		double open = rec.getAsk().doubleValue();
		double low = rec.getLast().doubleValue();
		// count and tradeVolume stay zero unless the continuous non-dbsource branch sets them, so
		// dbsource-service trades reach session state with zero value and volume.
		double count = 0;
		long tradeVolume = 0;

		// get transaction number
		long number = 0;
		BigDecimal unitPrice = rec.getBid();
		// A zero tickSize leaves the price unscaled. For example, bid 12.5 with tickSize 10 gives
		// unitPrice = 125.
		if (ii.tickSize != 0)
			unitPrice = unitPrice.multiply(new BigDecimal(ii.tickSize));
		// The vwap field is used twice: as the multiplier for the transaction value and,
		// truncated, as the traded volume. For example, unitPrice 125 with vwap 40 gives a value of 5000
		// and a volume of 40.
		BigDecimal turnover = rec.getVwap();

		// The sequence number is the trade identifier; because transakcje is upserted on isin,
		// number and date, a repeated number rewrites the existing row instead of adding one.
		number = rec.getSequenceNo();
		/*In XDP mode a trade summary of the message
		is added to the context
		*/	
		if(xdpMode && rec.getMsgType()==240) 
			{
			TradeSummary ts =new TradeSummary((XdpTradeMessage240)rec);
			msg.addMessage(ts);
			}
		

		// process...
		GroupState groupState = null;
		BigDecimal count1Dec = null;
		// Open-position figure (lop) of the PositionValue stored for this isin and time, or 0 when
		// there is none; it is saved with the trade.
		long matchedLop = 0;

		try
			{
			// Without session state no GroupState is produced, so the database step below is
			// skipped and only count1Dec is computed.
			if (sessionState != null)
				{
				// Locking the shared MemDatabase keeps the date tag, position lookup and all
				// group, quote and fixing updates for one trade together against other code that
				// synchronizes on the same object.
				synchronized(sessionState)
					{
					// Stamps the session state with the session date and the record's start time
					// as text before any lookup that uses them.
					sessionState.setDateAndTag(sessionDate, String.valueOf(rec.getStartTime()));
					PositionValue position = this.sessionState.getQuotes().getPosition(new PositionKey(isin, time.asLong()));
					matchedLop = (position != null) ? position.lop : 0;
					// Fixing path: the group is neither continuous nor base and the service is not
					// dbsource. A trade that fits neither fixing check, or a group that is not a
					// fixing group, leaves groupState null, so it is neither recorded in session
					// state nor stored.
					if (!GroupRegistry.isContinuousOrBase(groupName) && svcId != ServiceIds.dbsourceSvcId)
						{
						if (GroupRegistry.isFixing(groupName))
							{
							count1Dec = unitPrice.multiply(turnover);
							double count1 = count1Dec.doubleValue();
							long tradeVolumeFixing = turnover.longValue();
							// isFixingPrimary is checked first, so a time that satisfies both
							// checks counts as the first fixing.
							if (isFixingPrimary(isin, time))
								{
								groupState = handleClosingTrade(isin, number, time, sessionDate, min, symbolCurr, tradeVolumeFixing, count1, matchedLop, pipRefDec, fixingAgreement);
								}
							else if (isFixingLate(isin, time))
								{
								groupState = handleOpeningTrade(isin, number, time, sessionDate, min, symbolCurr, tradeVolumeFixing, count1, matchedLop, pipRefDec, fixingAgreement);
								}
							}
						else
							{
							count1Dec = unitPrice.multiply(turnover);

							}
						}
					else
						{
						// Market wants to see trade volume on Resumed suspended
						// instruments in details screenset
						if (svcId != ServiceIds.dbsourceSvcId)
							{
							// Only non-dbsource trades load the instrument and the stored
							// QuoteData; the adjustment used in the percent conversion comes from
							// the QuoteData of this isin and time.
							Instrument2 instrument = this.sessionState.getInstruments().getInstrument(isin);
							qData = this.sessionState.getOrders().getQuote(new QuoteKey(isin, time.asLong()));

							// For these group names the price is treated as a percentage: unitPrice =
							// minValue * unitPrice * 0.01 + adjustment, with a missing minValue or
							// adjustment left out. For example, unitPrice 98.5 with minValue 1000 gives
							// 985, and with adjustment 2.3 gives 987.3.
							if (instrument != null && ("B".equals(instrument.groupName) || "60".equals(instrument.groupName)
								|| "70".equals(instrument.groupName)))
								{
								if (instrument.minValue != null && qData != null && qData.adjustment != null)
									unitPrice = instrument.minValue.multiply(unitPrice.multiply(PERCENT_FACTOR))
										.add(qData.adjustment);
								else if (instrument.minValue != null && (qData == null || qData.adjustment == null))
									unitPrice = instrument.minValue.multiply(unitPrice.multiply(PERCENT_FACTOR));
								else if (instrument.minValue == null && qData != null && qData.adjustment != null)
									unitPrice = unitPrice.multiply(PERCENT_FACTOR).add(qData.adjustment);
								else
									unitPrice = unitPrice.multiply(PERCENT_FACTOR);
								}

							// Value and volume are taken after any percent conversion, so for
							// groups B, 60 and 70 the value uses the converted unitPrice.
							count1Dec = unitPrice.multiply(turnover);
							count = count1Dec.doubleValue();
							tradeVolume = turnover.longValue();
							}
						else
							{
							count1Dec = unitPrice.multiply(turnover);

							}
						// Both continuous sub-branches end here, so dbsource trades also update
						// session state, though with zero volume and value.
						groupState = handleContinuousTrade(isin, number, time, sessionDate, min, symbolCurr, tradeVolume, count, open, low, matchedLop, pipRefDec, openPriceDec, highPriceDec, fixingAgreement, svcId);
						}
					}
				}
			else
				{
				count1Dec = unitPrice.multiply(turnover);
				}

			// Extra logging only for the isin named by xdpMsgDebugIsin; it reports whether the
			// store accepts the isin's length, which decides below whether the trade is stored.
			if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null
				&& isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
				{
				if (store != null)
					{
					StringBuffer msgTmp = new StringBuffer();
					msgTmp
						.append("XDP_ MSG240 - canStorePseudoisin: ")
						.append(store.fitsIsinLength(isin));
					log.info(msgTmp);
					}
				

				}
			// Store trade to database
			if (groupState != null && store != null && store.fitsIsinLength(isin))
				{
				// count1Dec is the value computed before the dbsource check, so the database gets
				// unitPrice times vwap even where session state got zero.
				double count1 = count1Dec.doubleValue();
				long tradeVolumeFixing = turnover.longValue();
				if (!GroupRegistry.isContinuousOrBase(groupName) && svcId != ServiceIds.dbsourceSvcId)
					{
					if (GroupRegistry.isFixing(groupName))
						{
						if (isFixingPrimary(isin, time))
							storeFixing1(isin, number, time, sessionDate, min, tradeVolumeFixing, count1, groupState, matchedLop);
						else if (isFixingLate(isin, time))
							storeFixing2(isin, number, time, sessionDate, min, tradeVolumeFixing, count1, groupState, matchedLop);
						// The writer queue is fed only when the store has a writer, and the
						// transakcje entry only when transactions are stored; keys hold the isin
						// and date, plus the trade number for transakcje.
						if (store.hasWriter())
							{
							store.queueEntry(messageId, "[notowania_fixing]", isin + "," + date);
							if (storeTransactionsInDb)
							store.queueEntry(messageId, "[transakcje]", isin + "," + number + "," + date);
							}
						

						}
					}
				else
					{
					// Passes storeTime, which for dbsource records holds the raw record time and
					// otherwise equals time.
					storeContinuous(isin, number, storeTime, sessionDate, min, tradeVolumeFixing, count1, groupState, matchedLop);
					if (store.hasWriter())
						{
						store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + date);
						if (storeTransactionsInDb)
						store.queueEntry(messageId, "[transakcje]", isin + "," + number + "," + date);
						}
					}

				// Committing follows the store's own schedule; a rollback happens only through the
				// SQLException handler below.
				store.commitIfDue();
				}
			}
		catch (SQLException ex)
			{
			log.error(ex );
            // A failed rollback sets syncFailed, inherited from MessageHandler; rolling back the
            // database does not undo the session-state changes already made under the lock.
            if (store != null &&  !store.rollback())
            	syncFailed = true;
            }
		}

	/**
	 * Updates a transaction record in database, inserts it when it does not exist yet.
	 * @param isin pseudo-isin of traded the instrument
	 * @param number trade identifier
	 * @param sessionDate date of trade execution
	 * @param time time of trade
	 * @param min trade price
	 * @param tradeVolume traded volume
	 * @param count transaction value
	 * @param matchedLop open positions
	 * @throws SQLException on a database error
	 */
	private void upsertTransaction(String isin, long number, DateTime sessionDate, DateTime time, double min,
			long tradeVolume, double count, long matchedLop) throws SQLException
		{
		
		// Update first and insert only when no row matched pseudo_isin, numer and data, so
		// resending the same trade number on the same date rewrites that row.
		if (stmtTransactionUpdate == null)
			{
			stmtTransactionUpdate = this.store.prepare(
					"UPDATE transakcje SET czas=?,kurs=?,wolumen=?,obrot=?,lop=?" + " WHERE pseudo_isin=? AND numer=? AND data=?");
			}

		// Placeholders 1 to 5 are the values set and 6 to 8 the key; the insert below uses its own
		// column order.
		stmtTransactionUpdate.setTimestamp(1, time.toTimestamp());
		stmtTransactionUpdate.setDouble(2, min);
		stmtTransactionUpdate.setLong(3, tradeVolume);
		stmtTransactionUpdate.setDouble(4, count);
		stmtTransactionUpdate.setLong(5, matchedLop);
		stmtTransactionUpdate.setString(6, isin);
		stmtTransactionUpdate.setLong(7, number);
		stmtTransactionUpdate.setTimestamp(8, sessionDate.toTimestamp());
		int updatedRows = stmtTransactionUpdate.executeUpdate();
		if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null && isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
			{
			StringBuffer msgTmp = new StringBuffer();
			msgTmp
				.append("XDP_ MSG240 - UPDATE transakcje result: ")
				.append(updatedRows)
				.append(",set property czas: ")
				.append(time)
				.append(", property kurs:")
				.append(min)
				.append(", property data: ")
				.append(sessionDate);
			log.info(msgTmp);

			}
		
		if (updatedRows == 0)
			{
			if (stmtTransactionInsert == null)
				{
				stmtTransactionInsert = this.store.prepare("INSERT into transakcje(pseudo_isin,numer,data,czas,kurs,wolumen,obrot,lop)"
						+ " VALUES(?,?,?,?,?,?,?,?)");
				}

			stmtTransactionInsert.setString(1, isin);
			stmtTransactionInsert.setLong(2, number);
			stmtTransactionInsert.setTimestamp(3, sessionDate.toTimestamp());
			stmtTransactionInsert.setTimestamp(4, time.toTimestamp());
			stmtTransactionInsert.setDouble(5, min);
			stmtTransactionInsert.setLong(6, tradeVolume);
			stmtTransactionInsert.setDouble(7, count);
			stmtTransactionInsert.setLong(8, matchedLop);
			stmtTransactionInsert.executeUpdate();

			if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null
				&& isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
				{
				StringBuffer msgTmp = new StringBuffer();
				msgTmp
					.append("XDP_ MSG240 - INSERT transakcje result: ")
					.append(updatedRows)
					.append(",set property czas: ")
					.append(time)
					.append(", property kurs:")
					.append(min)
					.append(", property data: ")
					.append(sessionDate);
				log.info(msgTmp);
				}
			
			}
		}

	/**
	 * Adds a trade record into session state and updates the trade statistics
	 * when the trade belongs to the current session.
	 * @param isin pseudo-isin of traded the instrument
	 * @param number trade identifier
	 * @param sessionDate date of trade execution
	 * @param time time of trade
	 * @param min trade price
	 * @param symbolCurr currency
	 * @param tradeVolume traded volume
	 * @param count transaction value
	 * @param q quote record (for intra-day statistics)
	 * @return group trade record
	 */
	private GroupState matchTrade(String isin, long number, DateTime sessionDate, DateTime time, double min, String symbolCurr,
			long tradeVolume, double count, Quote q, long matchedLop, BigDecimal minDec, String fixingAgreement)
		{
		// The session date identifies the group. Statistics are recorded only for trades on the
		// session day, split by whether the group is closed.
		long date = sessionDate.asLong();
		// GroupState is fetched or created per isin and session date, and insert records this
		// trade in it; a null result makes every caller skip the statistics, publishing and
		// database steps.
		long time2 = time.asLong();
		GroupState state = sessionState.getGroups().getOrCreate(isin, date).insert(number, time2, min, symbolCurr, tradeVolume, count, matchedLop,
				true, q, false, minDec, fixingAgreement);
		// Trades dated on other days are still inserted into the group but leave the statistics
		// untouched.
		if (state != null && date == sessionState.getSessionDay())
			{
			if (state.getClosed())
				sessionState.getStatistics().addTransaction(isin, date, number, time2, min, tradeVolume, count);
			else
				sessionState.getStatistics().updateTransaction(isin, date, number, time2, min, tradeVolume, count);
			}

		return state;
		}

	/**
	 * Writes continuous trading trade data to database.
	 * @param isin pseudo-isin of traded the instrument
	 * @param sessionDate date of trade execution
	 * @param time time of trade
	 * @param min trade price
	 * @param tradeVolume traded volume
	 * @param count transaction value
	 * @param groupState group trade record
	 * @throws SQLException on a database error
	 */
	private void upsertContinuous(String isin, DateTime sessionDate, DateTime time, double min, long tradeVolume, double count,
			GroupState groupState) throws SQLException
		{
		// updatedRows carries through up to two update attempts (the cached full update for
		// suspended groups, or a volume-only update then a full update otherwise); the insert runs
		// only if no attempt matched a row.
		int updatedRows = 0;

		if (groupState.getSuspended())
			{
			if (stmtContinuousUpdate == null)
				{
				stmtContinuousUpdate = this.store.prepare("UPDATE notowania_ciagle SET"
						+ " czas_akt=?,zamkniecie=?,wolumen=wolumen+?,obrot=obrot+?" + " WHERE pseudo_isin=? AND data_sesji=?");
				}

			stmtContinuousUpdate.setTimestamp(1, time.toTimestamp());
			stmtContinuousUpdate.setDouble(2, min);
			// Volume and turnover are applied as deltas: the new figures minus the group's
			// previous count and threshold. Example: tradeVolume 150 with getCount 100 adds 50 to
			// wolumen, while an insert below would store the full 150.
			stmtContinuousUpdate.setLong(3, tradeVolume - groupState.getCount());
			stmtContinuousUpdate.setDouble(4, count - groupState.getThreshold());
			stmtContinuousUpdate.setString(5, isin);
			stmtContinuousUpdate.setTimestamp(6, sessionDate.toTimestamp());

			updatedRows = stmtContinuousUpdate.executeUpdate();

			if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null
					&& isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
			{
				StringBuffer msgTmp = new StringBuffer();
				msgTmp
						.append("XDP_ MSG240 Last modified - UPDATE notowania_ciagle result: ")
						.append(updatedRows)
						.append(",set property czas_akt: ")
						.append(time.toTimestamp())
						.append(", property zamkniecie:")
						.append(min)
						.append(", property data_sesji: ")
						.append(sessionDate);
				log.info(msgTmp);

			}
			}
		else
			{
			// only volume and turnover change while a close price is already stored
			PreparedStatement statement = null;
			try
				{
				// Prepared per call and closed in finally, unlike the cached field statements.
				statement = this.store.prepare("UPDATE notowania_ciagle SET wolumen=wolumen+?,obrot=obrot+?"
						+ " WHERE pseudo_isin=? AND data_sesji=? AND zamkniecie IS NOT NULL");
				statement.setLong(1, tradeVolume - groupState.getCount());
				statement.setDouble(2, count - groupState.getThreshold());
				statement.setString(3, isin);
				statement.setTimestamp(4, sessionDate.toTimestamp());
				updatedRows = statement.executeUpdate();
				if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null
						&& isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
					{
					StringBuffer msgTmp = new StringBuffer();
					msgTmp
							.append("XDP_ MSG240 - UPDATE notowania_ciagle result: ")
							.append(updatedRows)
							.append(",set property czas_akt: ")
							.append(time.toTimestamp())
							.append(", property zamkniecie:")
							.append(min)
							.append(", property data_sesji: ")
							.append(sessionDate)
							.append(", result: ")
							.append(updatedRows);
					log.info(msgTmp);
					}
				}
			finally
				{
				this.store.closeStatement(statement);
				}

			// Zero rows means either no row yet or zamkniecie still null; this second update also
			// fills the time and closing price.
			if (updatedRows == 0)
				{
				PreparedStatement statement1 = null;
				try
					{
					statement1 = this.store.prepare("UPDATE notowania_ciagle SET"
							+ " czas_akt=?,zamkniecie=?,wolumen=wolumen+?,obrot=obrot+?" + " WHERE pseudo_isin=? AND data_sesji=?");
					statement1.setTimestamp(1, time.toTimestamp());
					statement1.setDouble(2, min);
					statement1.setLong(3, tradeVolume - groupState.getCount());
					statement1.setDouble(4, count - groupState.getThreshold());
					statement1.setString(5, isin);
					statement1.setTimestamp(6, sessionDate.toTimestamp());
					updatedRows = statement1.executeUpdate();
					if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null
							&& isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
						{
						StringBuffer msgTmp = new StringBuffer();
						msgTmp
								.append("XDP_ MSG240 last - UPDATE notowania_ciagle result: ")
								.append(updatedRows)
								.append(",set property czas_akt: ")
								.append(time.toTimestamp())
								.append(", property zamkniecie:")
								.append(min)
								.append(", property data_sesji: ")
								.append(sessionDate)
								.append(", result: ")
								.append(updatedRows);
						log.info(msgTmp);
						}
					}
				finally
					{
					this.store.closeStatement(statement1);
					}
				}
			}

		if (updatedRows == 0)
			{
			// The insert runs only when no row exists for this isin and session date, and kurs_odn
			// is filled from the store's continuous reference price.
			double refPrice = this.store.getContinuousReferencePrice(isin, sessionDate);
			PreparedStatement statement = null;
			try
				{
				statement = this.store.prepare("INSERT INTO notowania_ciagle(pseudo_isin,data_sesji,czas_akt,zamkniecie,wolumen,obrot,kurs_odn)"
						+ " VALUES(?,?,?,?,?,?,?)");
				statement.setString(1, isin);
				statement.setTimestamp(2, sessionDate.toTimestamp());
				statement.setTimestamp(3, time.toTimestamp());
				statement.setDouble(4, min);
				statement.setLong(5, tradeVolume);
				statement.setDouble(6, count);
				statement.setDouble(7, refPrice);
				statement.executeUpdate();
				if (AppProperties.getTrimmed("xdpMsgDebugIsin") != null
						&& isin.equals(AppProperties.getTrimmed("xdpMsgDebugIsin")))
					{
					StringBuffer msgTmp = new StringBuffer();
					msgTmp
							.append("XDP_ MSG240 - INSERT notowania_ciagle result: ")
							.append(updatedRows)
							.append(",set property czas_akt: ")
							.append(time.toTimestamp())
							.append(", property zamkniecie:")
							.append(min)
							.append(", property data_sesji: ")
							.append(sessionDate)
							.append(", result: ")
							.append(updatedRows);
					log.info(msgTmp);
					}
				}
			finally
				{
				this.store.closeStatement(statement);
				}
			}

		if (stmtOpenUpdate == null)
			{
			// otwarcie is written once: the IS NULL filter makes later trades leave it alone. Then
			// the day's minimum and maximum follow the trade price.
			stmtOpenUpdate = this.store.prepare("UPDATE notowania_ciagle SET otwarcie=?"
					+ " WHERE pseudo_isin=? AND data_sesji=? AND otwarcie IS NULL");
			}
		stmtOpenUpdate.setDouble(1, min);
		stmtOpenUpdate.setString(2, isin);
		stmtOpenUpdate.setTimestamp(3, sessionDate.toTimestamp());
		stmtOpenUpdate.executeUpdate();
		updateMinMax(isin, sessionDate, min);
		}

	/**
	 * Updates current session statistics in state and stores them back
	 * in {@link MemDatabase#getOrders()}.
	 * @param isin pseudo-isin of traded the instrument
	 * @param sessionDate date of trade execution
	 * @param time trade time
	 * @param min trade price
	 * @param tradeVolume traded volume
	 * @param count transaction value
	 * @param sell high price of the message, 0 when missing
	 * @param buy low price of the message, 0 when missing
	 * @param groupState group trade record
	 * @param q intra-day quote record, may be null
	 * @param sessionPhase reset mode of accumulated values
	 * @param type service type of the instrument
	 */
	private void updateSessionStats(String isin, DateTime sessionDate, DateTime time, double min, long tradeVolume,
			double count, double sell, double buy, GroupState groupState, Quote q, BigDecimal pipRefDec, BigDecimal openPriceDec, BigDecimal highPriceDec, int sessionPhase, int type)
		{
		QuoteData qData = null;
		QuoteKey key = new QuoteKey(isin, sessionDate.asLong());
		// The stored QuoteData for this isin and session date is changed through its copy, or
		// through a fresh object with the average scale from pipRefDec, and written back with
		// putQuote near the end.
		QuoteData overallQuoteData = this.sessionState.getOrders().getQuote(key);

		if (overallQuoteData == null)
			{
			qData = new QuoteData();
			qData.averageScale = DecimalUtil.scaleOf(pipRefDec, qData.averageScale);
			}
		else
			{
			qData = overallQuoteData.copy();
			}

		// For suspended groups the last trade time and ask are always refreshed; otherwise each is
		// set only while not yet positive.
		if (groupState.getSuspended() || MemDatabase.isNonPositive(qData.lastTradeTime))
			qData.lastTradeTime = time.asLong();

		if (groupState.getSuspended() || MemDatabase.isNonPositive(qData.ask))
			 {
			 // When the instrument was suspended the last price is replaced with the trade price
			 qData.ask=min;
			qData.askScale = DecimalUtil.scaleOf(pipRefDec, qData.askScale);

			 }
		

		// trades holds total volume: the group's earlier count is removed (floored at 0) and the
		// new volume added. Example: 500 stored, getCount 100 and tradeVolume 150 give 550.
		qData.trades -= groupState.getCount();
		if (qData.trades < 0)
			qData.trades = 0;
		qData.trades += tradeVolume;

		// compute weighted average rate
		//
		if (MemDatabase.isNonPositive(qData.weightedAverage) || qData.average <= 0.0)
			{
			// With no usable rate or total value, the trade price starts the rate (0.0 for
			// dbsource), and average gets the same remove-then-add treatment as trades.
			qData.weightedAverage = type == ServiceIds.dbsourceSvcId ? 0.0 : min;
			qData.averageScale = DecimalUtil.scaleOf(pipRefDec, qData.averageScale);
			qData.average -= groupState.getThreshold();
			if (qData.average < 0.0)
				qData.average = 0.0;
			qData.average += count;
			}
		else
			{
			// remove the previous contribution of this trade group
			if (groupState.getRatio() > 0 && groupState.getThreshold() > 0)
				{
				if (qData.average - groupState.getThreshold() > 0)
					{
					// Example: weightedAverage 10 over average 1000, with ratio 12 and threshold
					// 200, gives (10000 - 2400) / 800 = 9.5; if the threshold reaches the average,
					// the rate drops to 0.
					qData.weightedAverage = (qData.weightedAverage * qData.average - groupState.getRatio() * groupState
							.getThreshold())
							/ (qData.average - groupState.getThreshold());

					if (qData.weightedAverage < 0)
						qData.weightedAverage = 0;

					}
				else
					qData.weightedAverage = 0;
				}

			qData.average -= groupState.getThreshold();
			if (qData.average < 0.0)
				qData.average = 0.0;

			if (count > 0)
				{
				// Continuing the example, average 800 plus a trade of value 300 at price 11 gives
				// (7600 + 3300) / 1100 ≈ 9.909, and average then becomes 1100.
				qData.weightedAverage = (qData.weightedAverage * qData.average + min * count)
						/ (qData.average + count);
				qData.averageScale = DecimalUtil.scaleOf(pipRefDec, qData.averageScale);
				}
			else //There is no turnover in the message
			{
				// With no value the rate is replaced by the trade price (0.0 for dbsource) instead
				// of being blended.
				if (type == ServiceIds.dbsourceSvcId)
					qData.weightedAverage = 0.0;
				else
					qData.weightedAverage = min;

				qData.averageScale = DecimalUtil.scaleOf(pipRefDec, qData.averageScale);

			}

			qData.average += count;
			}
		//Set open price only once
		if (MemDatabase.isNonPositive(qData.low))
			{
			// qData.low serves as the open price and is later copied into the Quote; a dbsource
			// trade sets 0.0, which stays non-positive, so the next trade sets it again.
			if (type == ServiceIds.dbsourceSvcId)
				qData.low = 0.0;
			else
				qData.low = min;
			
			qData.lowScale = DecimalUtil.scaleOf(pipRefDec, qData.lowScale);
			}
		
		// Without a sell price the high price follows the trade price
		if (sell == 0.0 && (MemDatabase.isNonPositive(qData.bid) || min > qData.bid))
			{
				if (type == ServiceIds.dbsourceSvcId)
					qData.bid = 0.0;
				else
					qData.bid = min;
				
				qData.bidScale = DecimalUtil.scaleOf(pipRefDec, qData.bidScale);
			}
		else if (sell != 0.0)
			{
			// A non-zero sell replaces bid outright, even when lower. Example: bid 15 with sell 12
			// gives 12, while sell 0 at price 11 leaves 15, and sell 0 at price 16 gives 16.
			if (type == ServiceIds.dbsourceSvcId)
				qData.bid = 0.0;
			else
				qData.bid = sell;
			
			// bidScale follows highPriceDec because sell came from the ask.
			qData.bidScale = DecimalUtil.scaleOf(highPriceDec, qData.bidScale);

			}
		
		// Without a buy price the low price follows the trade price

		if (buy == 0.0 && (MemDatabase.isNonPositive(qData.close) || min < qData.close))
			{
			if (type == ServiceIds.dbsourceSvcId)
				qData.close = 0.0;
			else
				qData.close = min;
			
			qData.closeScale = DecimalUtil.scaleOf(pipRefDec, qData.closeScale);
			}
		else if (buy != 0.0)
			{
			// A non-zero buy replaces close outright, while with buy 0 the close only moves down.
			// Example: close 9 at price 8 gives 8, at price 10 stays 9. closeScale follows
			// openPriceDec because buy came from the last price.
			if (type == ServiceIds.dbsourceSvcId)
				qData.close = 0.0;
			else
				qData.close = buy;
			
			
			qData.closeScale = DecimalUtil.scaleOf(openPriceDec, qData.closeScale);

			}
		
		// update counters for group status
		accumulateStatus(isin, qData, qData.groupStatus, groupState.getCount(), tradeVolume, groupState
				.getThreshold(), count);

		if (qData.average > 0 && qData.trades > 0)
			{
			// tickValue is value per unit of volume, rounded half-down to 8 places. Example: 5000
			// over 40 gives 125.00000000; it is left unchanged when either total is not positive.
			qData.tickValue = new BigDecimal(qData.average / qData.trades).setScale(8, BigDecimal.ROUND_HALF_DOWN);
			}

		// reset accumulated values in phase mode 1
		if (sessionPhase == 1)
			{
			// The mode comes from sessionState.getMode() in the handle methods; any other value
			// keeps the accumulated fields.
			qData.accumulatedValue = 0.0;
			qData.accumulatedCount = 0;
			}
		
		// Storing before touching q means the Quote is derived from the finished QuoteData.
		this.sessionState.getOrders().putQuote(key, qData);

		// update the intra-day quote record as well
		if (q != null)
			{
			// The Quote only widens: open is set once from qData.low, the minimum is lowered to
			// qData.close and the maximum raised to qData.bid, while volume and turnover are
			// overwritten with the totals.
			if (MemDatabase.isNonPositive(q.getOpenPrice()))
				q.setOpenPrice(qData.low);
			double dmin = q.getMinPrice();
			if (MemDatabase.isNonPositive(dmin) || qData.close < dmin)
				q.setMinPrice(qData.close);
			double dmax = q.getMaxPrice();
			if (MemDatabase.isNonPositive(dmax) || qData.bid > dmax)
				q.setMaxPrice(qData.bid);	
			q.setTotalVolume(qData.trades);
			q.setTotalTurnover(qData.average);
			}
		}

	/**
	 * Writes first fixing trade data to database.
	 */
	private void upsertFixing1(String isin, DateTime sessionDate, DateTime time, double price, long volume, double turnover,
			GroupState groupState) throws SQLException
		{
		// Prepared once and reused until resetState; the first-fixing columns are set while obrot
		// and fix1_wol receive deltas.
		if (stmtFixing1Update == null)
			{
			stmtFixing1Update = this.store.prepare("UPDATE notowania_fixing SET"
					+ " czas_akt=?,fix1_kurs=?,obrot=obrot+?,fix1_wol=fix1_wol+?" + " WHERE pseudo_isin=? AND data_sesji=?");
			}
		stmtFixing1Update.setTimestamp(1, time.toTimestamp());
		stmtFixing1Update.setDouble(2, price);
		stmtFixing1Update.setDouble(3, turnover - groupState.getThreshold());
		stmtFixing1Update.setLong(4, volume - groupState.getCount());
		stmtFixing1Update.setString(5, isin);
		stmtFixing1Update.setTimestamp(6, sessionDate.toTimestamp());
		// Same update-then-insert pattern as upsertContinuous: the update adds turnover and volume
		// minus the group's previous threshold and count, and the insert stores full figures plus
		// the fixing reference price.
		if (stmtFixing1Update.executeUpdate() == 0)
			{
			double refPrice = this.store.getFixingReferencePrice(isin, sessionDate);
			PreparedStatement statement = null;
			try
				{
				statement = this.store.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,fix1_kurs,obrot,fix1_wol,kurs_odn)"
						+ " VALUES(?,?,?,?,?,?,?)");
				statement.setString(1, isin);
				statement.setTimestamp(2, sessionDate.toTimestamp());
				statement.setTimestamp(3, time.toTimestamp());
				statement.setDouble(4, price);
				statement.setDouble(5, turnover);
				statement.setLong(6, volume);
				statement.setDouble(7, refPrice);
				statement.executeUpdate();
				}
			finally
				{
				this.store.closeStatement(statement);
				}
			}
		}

	/**
	 * Writes second fixing trade data to database.
	 */
	private void upsertFixing2(String isin, DateTime sessionDate, DateTime time, double price, long volume, double turnover,
			GroupState groupState) throws SQLException
		{
		if (stmtFixing2Update == null)
			{
			stmtFixing2Update = this.store.prepare("UPDATE notowania_fixing SET"
					+ " czas_akt=?,fix2_kurs=?,obrot=obrot+?,fix2_wol=fix2_wol+?" + " WHERE pseudo_isin=? AND data_sesji=?");
			}
		stmtFixing2Update.setTimestamp(1, time.toTimestamp());
		stmtFixing2Update.setDouble(2, price);
		stmtFixing2Update.setDouble(3, turnover - groupState.getThreshold());
		stmtFixing2Update.setLong(4, volume - groupState.getCount());
		stmtFixing2Update.setString(5, isin);
		stmtFixing2Update.setTimestamp(6, sessionDate.toTimestamp());
		// Mirrors upsertFixing1 on the fix2 columns; obrot is shared, so both fixings add to one
		// turnover total.
		if (stmtFixing2Update.executeUpdate() == 0)
			{
			double refPrice = this.store.getFixingReferencePrice(isin, sessionDate);
			PreparedStatement statement = null;
			try
				{
				statement = this.store.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,fix2_kurs,obrot,fix2_wol,kurs_odn)"
						+ " VALUES(?,?,?,?,?,?,?)");
				statement.setString(1, isin);
				statement.setTimestamp(2, sessionDate.toTimestamp());
				statement.setTimestamp(3, time.toTimestamp());
				statement.setDouble(4, price);
				statement.setDouble(5, turnover);
				statement.setLong(6, volume);
				statement.setDouble(7, refPrice);
				statement.executeUpdate();
				}
			finally
				{
				this.store.closeStatement(statement);
				}
			}
		}

	/**
	 * Updates first fixing statistics in session state.
	 */
	private void updateFixing1Stats(String isin, DateTime sessionDate, DateTime time, double price, long volume,
			double turnover, GroupState groupState, Quote q, BigDecimal priceDec, int sessionPhase)
		{
		// Works on a copy of the stored FixingData, or a fresh one, for this isin and session
		// date, and writes it back with put; price, scale and last trade time are set outright on
		// each call.
		SecurityKey key = new SecurityKey(isin, sessionDate.asLong());
		FixingData storedData = this.sessionState.getFixings().get(key);
		FixingData fData;
		if (storedData == null)
			fData = new FixingData();
		else
			fData = storedData.copy();

		fData.lastTradeTime = time.asLong();
		fData.fixing1Price = price;
		fData.fixing1Scale = DecimalUtil.scaleOf(priceDec, fData.fixing1Scale);
		// Example: fixing1Volume 80, getCount 20 and volume 50 give 110.
		fData.fixing1Volume -= groupState.getCount();
		if (fData.fixing1Volume < 0)
			fData.fixing1Volume = 0;
		fData.fixing1Volume += volume;

		// Blending happens only with a positive stored rate and turnover; otherwise the fixing
		// price becomes the rate and turnover gets only the remove-then-add step.
		if (!MemDatabase.isNonPositive(fData.weightedAverage) && !(fData.turnover <= 0.0))
			{
			// remove the previous contribution of this trade group
			if (groupState.getRatio() > 0 && groupState.getThreshold() > 0)
				{
				if (fData.turnover - groupState.getThreshold() > 0)
					{
					// Same removal formula as in updateSessionStats, using turnover as the weight.
					fData.weightedAverage = (fData.weightedAverage * fData.turnover - groupState.getRatio() * groupState.getThreshold())
							/ (fData.turnover - groupState.getThreshold());
					if (fData.weightedAverage < 0)
						fData.weightedAverage = 0;
					}
				else
					fData.weightedAverage = 0;
				}
			fData.turnover -= groupState.getThreshold();
			if (fData.turnover < 0.0)
				fData.turnover = 0.0;
			if (turnover > 0)
				{
				fData.weightedAverage = (fData.weightedAverage * fData.turnover + price * turnover)
						/ (fData.turnover + turnover);
				fData.averageScale = DecimalUtil.scaleOf(priceDec, fData.averageScale);
				}
			else
				{
				// A trade without value replaces the rate with its price instead of blending it
				// in.
				fData.weightedAverage = price;
				fData.averageScale = DecimalUtil.scaleOf(priceDec, fData.averageScale);
				}
			fData.turnover += turnover;
			}
		else
			{
			fData.weightedAverage = price;
			fData.averageScale = DecimalUtil.scaleOf(priceDec, fData.averageScale);
			fData.turnover -= groupState.getThreshold();
			if (fData.turnover < 0.0)
				fData.turnover = 0.0;
			fData.turnover += turnover;
			}

		if (fData.turnover > 0 && fData.fixing1Volume > 0)
			{
			// averageRate is turnover per unit of first-fixing volume, to 8 places half-down.
			// Example: 9000 over 60 gives 150.00000000.
			fData.averageRate = new BigDecimal(fData.turnover / fData.fixing1Volume).setScale(8, BigDecimal.ROUND_HALF_DOWN);
			}

		// reset accumulated values in phase mode 1
		if (sessionPhase == 1)
			{
			fData.accumulatedValue = 0.0;
			fData.accumulatedCount = 0;
			}

		this.sessionState.getFixings().put(key, fData);

		if (q != null)
			{
			// The Quote only widens with FixingData's open, minimum and maximum; volume is the sum
			// of both fixings and turnover the shared fixing turnover.
			if (MemDatabase.isNonPositive(q.getOpenPrice()))
				q.setOpenPrice(fData.getOpenPrice());
			double dmin = q.getMinPrice();
			double fixingMin = fData.getMinPrice();
			if (MemDatabase.isNonPositive(dmin) || fixingMin < dmin)
				q.setMinPrice(fixingMin);
			double dmax = q.getMaxPrice();
			double fixingMax = fData.getMaxPrice();
			if (MemDatabase.isNonPositive(dmax) || fixingMax > dmax)
				q.setMaxPrice(fixingMax);
			q.setTotalVolume(fData.fixing1Volume + fData.fixing2Volume);
			q.setTotalTurnover(fData.turnover);
			}
		}

	/**
	 * Updates second fixing statistics in session state.
	 */
	private void updateFixing2Stats(String isin, DateTime sessionDate, DateTime time, double price, long volume,
			double turnover, GroupState groupState, Quote q, BigDecimal priceDec, int sessionPhase)
		{
		// Same flow as updateFixing1Stats on the fixing2 fields, with turnover and weightedAverage
		// shared between the two fixings.
		SecurityKey key = new SecurityKey(isin, sessionDate.asLong());
		FixingData storedData = sessionState.getFixings().get(key);
		FixingData fData;
		if (storedData == null)
			fData = new FixingData();
		else
			fData = storedData.copy();

		fData.lastTradeTime = time.asLong();
		fData.fixing2Price = price;
		fData.fixing2Scale = DecimalUtil.scaleOf(priceDec, fData.fixing2Scale);
		fData.fixing2Volume -= groupState.getCount();
		if (fData.fixing2Volume < 0)
			fData.fixing2Volume = 0;
		fData.fixing2Volume += volume;

		if (!MemDatabase.isNonPositive(fData.weightedAverage) && !(fData.turnover <= 0.0))
			{
			// remove the previous contribution of this trade group
			if (groupState.getRatio() > 0 && groupState.getThreshold() > 0)
				{
				if (fData.turnover - groupState.getThreshold() > 0)
					{
					fData.weightedAverage = (fData.weightedAverage * fData.turnover - groupState.getRatio() * groupState.getThreshold())
							/ (fData.turnover - groupState.getThreshold());
					if (fData.weightedAverage < 0)
						fData.weightedAverage = 0;
					}
				else
					fData.weightedAverage = 0;
				}
			fData.turnover -= groupState.getThreshold();
			if (fData.turnover < 0.0)
				fData.turnover = 0.0;
			if (turnover > 0)
				{
				fData.weightedAverage = (fData.weightedAverage * fData.turnover + price * turnover)
						/ (fData.turnover + turnover);
				fData.averageScale = DecimalUtil.scaleOf(priceDec, fData.averageScale);
				}
			else
				{
				fData.weightedAverage = price;
				fData.averageScale = DecimalUtil.scaleOf(priceDec, fData.averageScale);
				}
			fData.turnover += turnover;
			}
		else
			{
			fData.weightedAverage = price;
			fData.averageScale = DecimalUtil.scaleOf(priceDec, fData.averageScale);
			fData.turnover -= groupState.getThreshold();
			if (fData.turnover < 0.0)
				fData.turnover = 0.0;
			fData.turnover += turnover;
			}

		if (fData.turnover > 0 && (fData.fixing2Volume > 0 || fData.fixing1Volume > 0))
			{
			// The divisor here is both fixing volumes. Example: turnover 9000 with 60 and 30 gives
			// 100.00000000.
			fData.averageRate = new BigDecimal(fData.turnover / (fData.fixing2Volume + fData.fixing1Volume)).setScale(8, BigDecimal.ROUND_HALF_DOWN);
			}

		// reset accumulated values in phase mode 1
		if (sessionPhase == 1)
			{
			fData.accumulatedValue = 0.0;
			fData.accumulatedCount = 0;
			}

		sessionState.getFixings().put(key, fData);

		if (q != null)
			{
			if (MemDatabase.isNonPositive(q.getOpenPrice()))
				q.setOpenPrice(fData.getOpenPrice());
			double dmin = q.getMinPrice();
			double fixingMin = fData.getMinPrice();
			if (MemDatabase.isNonPositive(dmin) || fixingMin < dmin)
				q.setMinPrice(fixingMin);
			double dmax = q.getMaxPrice();
			double fixingMax = fData.getMaxPrice();
			if (MemDatabase.isNonPositive(dmax) || fixingMax > dmax)
				q.setMaxPrice(fixingMax);
			q.setTotalVolume(fData.fixing1Volume + fData.fixing2Volume);
			q.setTotalTurnover(fData.turnover);
			}
		}

	/**
	 * Replaces the previous contribution of a trade group in the volume and turnover
	 * counters of the given group status.
	 */
	public void accumulateStatus(String isin, QuoteData qData, StatusGrupyEnum status, long previousVolume, long volume,
			double previousTurnover, double turnover)
		{
		// A null status, or one outside the handled groups, leaves qData unchanged; otherwise the
		// matching volume and turnover pair has its previous contribution replaced through adjust.
		if (status != null)
			{
			if (StatusGrupyEnum.FIXING_PODSTAWOWY.equals(status))
				{
				qData.baseFixingVolume = adjust(qData.baseFixingVolume, volume, previousVolume);
				qData.baseFixingTurnover = adjust(qData.baseFixingTurnover, turnover, previousTurnover);
				}
			else if (StatusGrupyEnum.NOTOWANIA_CIAGLE.equals(status))
				{
				qData.continuousVolume = adjust(qData.continuousVolume, volume, previousVolume);
				qData.continuousTurnover = adjust(qData.continuousTurnover, turnover, previousTurnover);
				}
			else if (StatusGrupyEnum.FIXING_NA_ZAMKNIECIE.equals(status))
				{
				qData.closingFixingVolume = adjust(qData.closingFixingVolume, volume, previousVolume);
				qData.closingFixingTurnover = adjust(qData.closingFixingTurnover, turnover, previousTurnover);
				}
			else if (StatusGrupyEnum.DOGRYWKA_LATE.equals(status) || StatusGrupyEnum.DOGRYWKA_CORE.equals(status))
				{
				// Both overtime statuses share one counter pair.
				qData.overtimeVolume = adjust(qData.overtimeVolume, volume, previousVolume);
				qData.overtimeTurnover = adjust(qData.overtimeTurnover, turnover, previousTurnover);
				}
			}
		}

	// subtracts the removed amount (not below zero) and adds the new one
	private long adjust(long value, long added, long removed)
		{
		// Example: value 30, removed 50 and added 20 give 0 + 20 = 20; value 100, removed 40 and
		// added 60 give 120.
		long result = value - removed;
		if (result < 0)
			result = 0;
		return result + added;
		}

	// subtracts the removed amount (not below zero) and adds the new one
	private double adjust(double value, double added, double removed)
		{
		// Same floor-then-add rule for turnover values.
		double result = value - removed;
		if (result < 0.0)
			result = 0.0;
		return result + added;
		}

	/**
	 * Raises maksimum when the stored value is lower, null or 0. Example: maksimum 10 with price
	 * 12 sets 12, and price 8 leaves 10. With no row nothing changes, which is why
	 * upsertContinuous creates the row first.
	 */
	private void updateMaximum(String isin, DateTime sessionDate, double price) throws SQLException
		{
		if (stmtMaxUpdate == null)
			{
			stmtMaxUpdate = this.store.prepare("UPDATE notowania_ciagle SET maksimum=?"
					+ " WHERE pseudo_isin=? AND data_sesji=? AND (maksimum<? OR maksimum IS NULL OR maksimum=0)");
			}
		stmtMaxUpdate.setDouble(1, price);
		stmtMaxUpdate.setString(2, isin);
		stmtMaxUpdate.setTimestamp(3, sessionDate.toTimestamp());
		stmtMaxUpdate.setDouble(4, price);
		stmtMaxUpdate.executeUpdate();
		}

	/**
	 * Lowers minimum when the stored value is higher, null or 0, so a stored 0 counts as unset
	 * rather than as a real low.
	 */
	private void updateMinimum(String isin, DateTime sessionDate, double price) throws SQLException
		{
		if (stmtMinUpdate == null)
			{
			stmtMinUpdate = this.store.prepare("UPDATE notowania_ciagle SET minimum=?"
					+ " WHERE pseudo_isin=? AND data_sesji=? AND (minimum>? OR minimum IS NULL OR minimum=0)");
			}
		stmtMinUpdate.setDouble(1, price);
		stmtMinUpdate.setString(2, isin);
		stmtMinUpdate.setTimestamp(3, sessionDate.toTimestamp());
		stmtMinUpdate.setDouble(4, price);
		stmtMinUpdate.executeUpdate();
		}

	private void updateMinMax(String isin, DateTime sessionDate, double price) throws SQLException
		{
		updateMaximum(isin, sessionDate, price);
		updateMinimum(isin, sessionDate, price);
		}

	/**
	 * Writes the transaction row first when enabled, then the notowania_ciagle row; an
	 * SQLException from either goes up to processMessage, which rolls back.
	 */
	private void storeContinuous(String isin, long number, DateTime sessionDate, DateTime time, double price, long volume,
			double turnover, GroupState groupState, long matchedLop) throws SQLException
		{
		if (storeTransactionsInDb)
			upsertTransaction(isin, number, sessionDate, time, price, volume, turnover, matchedLop);
		upsertContinuous(isin, sessionDate, time, price, volume, turnover, groupState);
		}

	/**
	 * Gets or creates the instrument's Quote, records the trade through matchTrade, updates
	 * QuoteData with the session mode and publishes the Quote only after those updates. A null
	 * GroupState skips statistics and publishing and is returned unchanged.
	 */
	private GroupState handleContinuousTrade(String isin, long number, DateTime sessionDate, DateTime time, double price,
			String symbolCurr, long volume, double turnover, double sell, double buy, long matchedLop, BigDecimal pipRefDec,
			BigDecimal openPriceDec, BigDecimal highPriceDec, String fixingAgreement, int type)
		{
		Quote q = sessionState.getOrCreateRecord(isin);
		GroupState state = matchTrade(isin, number, sessionDate, time, price, symbolCurr, volume, turnover, q, matchedLop, pipRefDec, fixingAgreement);
		if (state != null)
			{
			updateSessionStats(isin, sessionDate, time, price, volume, turnover, sell, buy, state, q, pipRefDec, openPriceDec,
					highPriceDec, sessionState.getMode(), type);
			if (q != null)
				sessionState.publishRecord(q);
			}
		return state;
		}

	/**
	 * First-fixing store step: the transaction row when enabled, then the fix1 columns of
	 * notowania_fixing.
	 */
	private void storeFixing1(String isin, long number, DateTime sessionDate, DateTime time, double price, long volume,
			double turnover, GroupState groupState, long matchedLop) throws SQLException
		{
		if (storeTransactionsInDb)
			upsertTransaction(isin, number, sessionDate, time, price, volume, turnover, matchedLop);
		upsertFixing1(isin, sessionDate, time, price, volume, turnover, groupState);
		}

	/**
	 * Second-fixing store step: the transaction row when enabled, then the fix2 columns of
	 * notowania_fixing.
	 */
	private void storeFixing2(String isin, long number, DateTime sessionDate, DateTime time, double price, long volume,
			double turnover, GroupState groupState, long matchedLop) throws SQLException
		{
		if (storeTransactionsInDb)
			upsertTransaction(isin, number, sessionDate, time, price, volume, turnover, matchedLop);
		upsertFixing2(isin, sessionDate, time, price, volume, turnover, groupState);
		}

	/**
	 * First-fixing counterpart of handleContinuousTrade, used when isFixingPrimary holds;
	 * statistics go to FixingData through updateFixing1Stats.
	 */
	private GroupState handleClosingTrade(String isin, long number, DateTime sessionDate, DateTime time, double price,
			String symbolCurr, long volume, double turnover, long matchedLop, BigDecimal priceDec, String fixingAgreement)
		{
		Quote q = sessionState.getOrCreateRecord(isin);
		GroupState state = matchTrade(isin, number, sessionDate, time, price, symbolCurr, volume, turnover, q, matchedLop, priceDec, fixingAgreement);
		if (state != null)
			{
			updateFixing1Stats(isin, sessionDate, time, price, volume, turnover, state, q, priceDec, sessionState.getMode());
			if (q != null)
				sessionState.publishRecord(q);
			}
		return state;
		}

	/**
	 * Second-fixing counterpart, used when isFixingLate holds, with statistics from
	 * updateFixing2Stats.
	 */
	private GroupState handleOpeningTrade(String isin, long number, DateTime sessionDate, DateTime time, double price,
			String symbolCurr, long volume, double turnover, long matchedLop, BigDecimal priceDec, String fixingAgreement)
		{
		Quote q = sessionState.getOrCreateRecord(isin);
		GroupState state = matchTrade(isin, number, sessionDate, time, price, symbolCurr, volume, turnover, q, matchedLop, priceDec, fixingAgreement);
		if (state != null)
			{
			updateFixing2Stats(isin, sessionDate, time, price, volume, turnover, state, q, priceDec, sessionState.getMode());
			if (q != null)
				sessionState.publishRecord(q);
			}
		return state;
		}

	@Override
	protected boolean isSyncRequired()
		{
		return true;
		}

	@Override
	public void resetState()
		{
		// Each cached statement is closed and set to null, so the null checks in the upsert and
		// min/max methods prepare it again on next use.
		if (store != null)
			{
			store.closeStatement(stmtMaxUpdate);
			stmtMaxUpdate = null;
			store.closeStatement(stmtMinUpdate);
			stmtMinUpdate = null;
			store.closeStatement(stmtFixing1Update);
			stmtFixing1Update = null;
			store.closeStatement(stmtFixing2Update);
			stmtFixing2Update = null;
			store.closeStatement(stmtContinuousUpdate);
			stmtContinuousUpdate = null;
			store.closeStatement(stmtTransactionInsert);
			stmtTransactionInsert = null;
			store.closeStatement(stmtTransactionUpdate);
			stmtTransactionUpdate = null;
			store.closeStatement(stmtOpenUpdate);
			stmtOpenUpdate = null;
			}
		}
	}
