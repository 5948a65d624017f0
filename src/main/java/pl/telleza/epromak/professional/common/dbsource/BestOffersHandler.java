/*
 * Applies each order-book message to the session's in-memory order book, then refreshes the
 * instrument's quote from the same price and volume. processMessage first checks the action and
 * side codes and drops an invalid message with an error log, before it touches any shared state.
 * All order-book and quote changes run inside one synchronized block on sessionState, after the
 * position is recorded from the message date and start time. actionLabel only supplies the short
 * tags used in the trace and debug logs written at the end.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.util.time.FormattedCalendar;
import pl.telleza.epromak.professional.a.a.xdp.XdpOrderMessage230;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.util.Logf;

public class BestOffersHandler extends MessageHandler {

	private static final Logf log = new Logf(BestOffersHandler.class);

	/**
	 * Maps an action code to its log tag, and an unknown code to an empty string. processMessage
	 * only calls it after validation, so each code it passes here has a tag.
	 */
	private static String actionLabel(char action) {
		String name;
		switch (action) {
		case 'A':
			name = "ADD";
			break;
		case 'M':
			name = "MOD";
			break;
		case 'Y':
			name = "RET";
			break;
		case 'F':
			name = "DEL_ALL";
			break;
		case 'D':
			name = "DEL_ID";
			break;
		default:
			name = "";
		}
		return name;
	}

	/**
	 * Read once per handler instance from application properties, defaulting to true; when true,
	 * queued responses are cleared after every applied message.
	 */
	private boolean bestOffersPropagate = AppProperties.getBoolean("BestOffersPropagate", true);

	public BestOffersHandler( DatabaseLink dbLink, MemDatabase memDatabase, CurrentDate currentDate) {
		super("XdpMsg230", dbLink, memDatabase, currentDate);
	}

	@Override
	protected void processMessage(byte[] rawBuffer, HandlerContext context) {
		final XdpOrderMessage230 message = (XdpOrderMessage230) context.currentMessage;
		final char action = message.getActionType();

		// Side stays 0 for any unknown code. For example, '5' becomes 2 and is handled exactly
		// like '2'.
		int side = 0;
		switch (message.getSide()) {
		case '1':
			side = 1;
			break;
		case '2':
		case '5':
			side = 2;
			break;
		default:
			break;
		}

		String error = null;
		// Every action except 'F' needs a known side. 'F' is accepted with side 0 and then takes
		// the no-price branch below; any other action code is rejected.
		switch (action) {
		case 'A':
		case 'M':
		case 'Y':
		case 'D':
			if (side == 0) {
				error = "niepoprawna STRONA";
			}
			break;
		case 'F':
			break;
		default:
			error = "niepoprawna AKCJA";
			break;
		}
		if (error != null) {
			log.error("XdpMsg230: Blad (%s) w linii arkusza => %s%n", error, message);
			return;
		}

		// Without session state the message is dropped after validation, with no log.
		if (sessionState == null)
			return;

		final BigDecimal bprice = message.getPrice();
		// A zero or negative price becomes 0.0, for example -1.50 gives 0. The BigDecimal scale (2
		// in that example) is still kept and passed on with the double.
		final double price = (bprice.signum() > 0) ? bprice.doubleValue() : 0;
		final int priceScale = bprice.scale();
		final long volume = message.getVolume();

		final long messageTime = message.getTime();

		// Step 1: apply the order to the order book.
		final long orderDate = message.getOrderDate();
		final long orderId = message.getOrderId();

		synchronized (sessionState) {
			final Instrument2 instrument2 = context.groupInfo;
			// A message whose group has no instrument is dropped inside the lock, before
			// recordPosition runs.
			if (instrument2 == null) {
				return;
			}
			final String isin = instrument2.symbol;

			recordPosition(new FormattedCalendar(message.getDate()), isin, instrument2, String.valueOf(message.getStartTime()));
			final OrderBook cache = sessionState.getPriceLevels();

			// 'A' and 'Y' share addPriced, 'M' uses addPricedLimit, and 'D' passes no price or
			// volume. 'F' uses addEntryNoPrice only when no side was given.
			switch (action) {
			case 'A':
			case 'Y':
				cache.addPriced(isin, side, orderDate, orderId, price, volume, messageTime, message, priceScale);
				break;
			case 'M':
				cache.addPricedLimit(isin, side, orderDate, orderId, price, volume, messageTime, message, priceScale);
				break;
			case 'F':
				if (side == 0) {
					cache.addEntryNoPrice(isin, message);
				} else {
					cache.addEntry(isin, side, message);
				}
				break;
			case 'D':
				cache.addPacked(isin, side, orderDate, orderId, messageTime, message, priceScale);
				break;
			}

			// Step 2: re-compute bid and ask rates.
			final Quote q = sessionState.getOrCreateRecord(isin);
			// The entry has count 1 and the message time in milliseconds. Side 1 fills the first
			// argument of applyOrderBook and any other side, including side 0 for an 'F' message,
			// fills the second.
			if (q != null) {
				final DateTime date = new DateTime(new FormattedCalendar(messageTime), true);
				final BookEntry entry = new BookEntry(side, price, volume, 1, date.toMillis(), priceScale);
				if (side == 1) {
					q.applyOrderBook(entry, null);
				} else {
					q.applyOrderBook(null, entry);
				}
				// The quote is published while the lock is still held, so readers see it together
				// with the book change.
				sessionState.publishRecord(q);
			}
		}

		if (bestOffersPropagate)
			context.clearResponses();
		final char c = action;
		// 'F' messages are logged at trace level, every other action at debug level.
		if (c == 'F') {
			log.trace("[230-%s] : %s", actionLabel(c), message);
		} else {
			log.debug("[230-%s] : %s", actionLabel(c), message);
		}
	}

	@Override
	public void resetState() {
	}
}
