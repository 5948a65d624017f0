/*
 * Turns each two-entry FIX 4.2 market data snapshot for a currency pair into in-memory price
 * levels and, when the ask moves, a trade message. It works under a lock on the shared session
 * state. There it defines the pair as an instrument on its first quote of a day and reuses the
 * pair's numeric id across days. It then writes the ask and bid levels. Day-change sequence
 * markers and trades are queued in the context's delayed messages.
 */
package pl.telleza.epromak.professional.common.b;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.professional.xdp.trade.InstrumentSummary;
import pl.telleza.epromak.professional.xdp.trade.TradeSummary;
import pl.telleza.epromak.professional.a.a.xdp.LastSeqNumMessage;
import pl.telleza.epromak.professional.a.a.xdp.XdpOrderMessage230;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.dbsource.HandlerContext;
import pl.telleza.epromak.professional.common.dbsource.ItemHolder;
import pl.telleza.epromak.professional.common.dbsource.MessageHandler;
import pl.telleza.epromak.professional.common.symbols.ExchangeNames;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.util.Logf;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.fix42.MarketDataSnapshotFullRefresh;

public class FixMarketDataHandler extends MessageHandler {
	/**
	 * Next symbol index to hand out. It restarts at 1 when the session state holds no FIX-service
	 * instrument, and it is raised past any id already in use.
	 */
	long nextId = 1;
	private Map sequenceByPair;
	Logf log = new Logf(FixMarketDataHandler.class);
	/**
	 * Gives the decimal places used for each pair's price levels and trade price.
	 */
	PriceStepTable stepTable;

	public FixMarketDataHandler(DatabaseLink link, MemDatabase database, CurrentDate currentDate) {
		super("FixMsgX", link, database, currentDate);
		this.sequenceByPair = new HashMap();
		this.stepTable = new PriceStepTable();
	}

	@Override
	public void resetState() {
	}

	@Override
	protected void processMessage(byte[] data, HandlerContext context) throws FieldNotFound {
		Message message = context.fixMessage;
		// Tag 52 is the FIX SendingTime; its millis are the event time of every message built
		// here.
		Date sendingTime = context.fixMessage.getHeader().getUtcTimeStamp(52);
		long time = sendingTime.getTime();
		// Age of the quote against the local clock in milliseconds, sent with the trade; it can be
		// negative if the clocks differ.
		long delay = System.currentTimeMillis() - time;
		MarketDataSnapshotFullRefresh.NoMDEntries askEntries = new MarketDataSnapshotFullRefresh.NoMDEntries();
		// The first repeating entry is read as the ask (MDEntryType 269 equal to 1, offer); its
		// symbol, tag 55, names the pair for the whole message.
		message.getGroup(1, askEntries);
		String pair = askEntries.getString(55);
		// The slash-free code, e.g. EURUSD from EUR/USD, keys instruments, levels and trade
		// groups.
		String pairCode = pair.replace("/", "");
		int seqNum = context.fixMessage.getHeader().getInt(34);
		int askType = askEntries.getInt(269);
		double askPrice = 0.0;
		int askSize = 0;
		// Quote currency is everything after the fourth character, e.g. USD from EUR/USD; a symbol
		// shorter than four characters throws here.
		String currency = pair.substring(4);
		int scale = stepTable.getStep(pair);
		// If the first entry is not an offer, ask price and size stay zero and no trade is emitted
		// below.
		if (askType == 1) {
			askPrice = askEntries.getDouble(270);
			askSize = askEntries.getInt(271);
		}
		MarketDataSnapshotFullRefresh.NoMDEntries bidEntries = new MarketDataSnapshotFullRefresh.NoMDEntries();
		// The second entry is the bid; the quote is processed only if its MDEntryType is 0.
		message.getGroup(2, bidEntries);
		int bidType = bidEntries.getInt(269);
		Long id = null;
		if (bidType == 0) {
			double bidPrice = bidEntries.getDouble(270);
			int bidSize = bidEntries.getInt(271);
			// Lookup, id assignment and level updates run under this lock, so the check for an
			// instrument and its insertion are not interleaved with other users of the session
			// state.
			synchronized (sessionState) {
				Instrument2 instrument = sessionState.getInstruments().getInstrument(pairCode);
				FormattedCalendar calendar = new FormattedCalendar(time);
				// Calendar day of the sending time as one long, compared with the instrument's
				// lastUpdate to detect a new day.
				long day = new DateTime(calendar.get(1), 1 + calendar.get(2), calendar.get(5)).asLong();
				// a new day: the instrument is defined again under its previous id
				if (instrument != null && day != instrument.lastUpdate) {
					id = Long.valueOf(instrument.underlyingCode);
					DateTime dateTime = new DateTime(calendar, false);
					LastSeqNumMessage seqMessage = new LastSeqNumMessage(ServiceIds.fixSvcId);
					seqMessage.setSendingTime(dateTime.toMillis());
					seqMessage.setTransactTime(dateTime.toMillis());
					// The holder is created lazily and flagged; the trade path below reuses it, so
					// a day-change marker and a trade share one holder.
					if (context.delayedMessages == null) {
						context.delayedMessages = new ItemHolder();
						context.delayedMessages.setFlagged(true);
					}
					context.delayedMessages.getItems().add(seqMessage);
					instrument = null;
				}
				if (instrument == null) {
					log.info("Otrzymano dane pary walutowej: " + pair + " nadany id: " + this.nextId);
					// No FIX instrument left means the session data were cleared, so numbering
					// restarts at 1.
					if (sessionState.getInstruments().findByType(ServiceIds.fixSvcId).size() == 0) {
						log.info("Nastapilo usuniecie danych sesji");
						this.nextId = 1L;
					}
					// A day change keeps the old id; only a pair never seen takes a fresh one.
					if (id == null) {
						id = this.nextId++;
					}
					instrument = new Instrument2();
					instrument.type = ServiceIds.fixSvcId;
					instrument.groupName = "FX";
					instrument.marketCode = pair;
					instrument.exchangeCode = pair;
					instrument.underlyingCode = String.valueOf(id);
					instrument.shortName = pairCode;
					instrument.symbol = pairCode;
					instrument.currency = currency;
					instrument.lastUpdate = day;
					instrument.displayName = ExchangeNames.forexShortName;
					// Stored with today's lastUpdate, so later quotes that day take the else
					// branch.
					sessionState.getInstruments().addInstrument(pairCode, instrument);
					InstrumentSummary definition = new InstrumentSummary(ServiceIds.fixSvcId);
					definition.setSequenceNumber((long) seqNum);
					definition.setInstrumentName(pair);
					definition.setInstrumentCode(pairCode);
					definition.setTradingCode(pairCode);
					definition.setInstrumentGroupCode("FX");
					definition.setMnemo(pair);
					definition.setSendingTime(time);
					definition.setTransactTime(time);
					definition.setSymbolIndex(id.longValue());
					// Event date as yyyyMMdd, made by removing the dashes from the ISO date.
					definition.setEventDate(calendar.toIsoDate().replace("-", ""));
					definition.setTradingCurrency(currency);
					definition.setMic(ExchangeNames.forexShortName);
					definition.setMicList(ExchangeNames.forexName);
					context.addMessage(definition);
					sessionState.getSessions().add(ExchangeNames.forexShortName,
							ExchangeNames.forexName,
							ServiceIds.fixSvcId);
				} else {
					id = Long.valueOf(instrument.underlyingCode);
				}
				// An id kept from an existing instrument, also on a new day, is never given out again.
				if (id >= this.nextId) {
					this.nextId = id + 1;
				}
				XdpOrderMessage230 order = new XdpOrderMessage230(ServiceIds.fixSvcId);
				order.setSymbolIndex(id.longValue());
				// Side 1 gets the ask and side 2 the bid, both at the pair's decimal scale.
				sessionState.getPriceLevels().addPriced(instrument.shortName, 1, 0L, 0L, askPrice, askSize, time, order, scale);
				sessionState.getPriceLevels().addPriced(instrument.shortName, 2, 0L, 0L, bidPrice, bidSize, time, order, scale);
				TransactionEntry[] lastTrades = sessionState.getGroups().getOrCreate(instrument.symbol, instrument.lastUpdate).lastEntries(1);
				// A trade is emitted only for a quote with an ask, when there is no earlier trade
				// for the pair on this day, or the ask price differs from the last one. The ask
				// price serves as the trade price.
				if (askType == 1 && (lastTrades == null || lastTrades.length == 0 || lastTrades[0].price != askPrice)) {
					Long tradeNumber;
					if (lastTrades != null && lastTrades.length > 0) {
						// Numbers run on per pair and day, e.g. a last trade numbered 7 gives 8;
						// the first is 1.
						tradeNumber = lastTrades[0].number + 1L;
					} else {
						tradeNumber = 1L;
					}
					sequenceByPair.put(instrument.symbol, tradeNumber);
					// E.g. ask 1.23455 at scale 4 gives 1.2345 under HALF_DOWN, while 1.23456
					// gives 1.2346.
					BigDecimal price = DecimalUtil.toScaledDecimal(askPrice, scale);
					TradeSummary trade = new TradeSummary(ServiceIds.fixSvcId);
					trade.setSymbolIndex(id.longValue());
					trade.setSendingTime(time);
					trade.setSequenceNumber((long) seqNum);
					trade.setPrice(price);
					trade.setTransactTime(time);
					trade.setDelay(delay);
					trade.setTradeIdNumber(tradeNumber.longValue());
					context.addMessage(trade);
					if (context.delayedMessages == null) {
						context.delayedMessages = new ItemHolder();
						context.delayedMessages.setFlagged(true);
					}
					// The trade goes out both as a normal message and among the delayed messages,
					// with the instrument as the context's group info.
					context.groupInfo = instrument;
					context.delayedMessages.getItems().add(trade);
				}
			}
		}
	}
}
