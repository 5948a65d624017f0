/*
 * Quote stores call record or recordQuote on every change. Both reduce the quote to a trend
 * through trendOf and pass it to update, which stores the trend in trends under this object's
 * monitor and posts any event outside the lock. getDate and getTime return the session date and
 * the time of the last update as decimal text, which QuoteCache.write stores as journal rows. init
 * resets the journal between sessions.
 */
package pl.telleza.epromak.professional.common.memdb.stats;

import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.professional.common.dbsource.HandlerContext;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventSink;
import pl.telleza.epromak.professional.common.memdb.InstrumentRegistry;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;

/**
 * Session-statistics journal attached to the quote stores when statistics are written. It follows
 * every quote change and keeps each instrument's trend against its reference price (1 rising, -1
 * falling, 0 unchanged); a change of trend is announced with event type 67 carrying a
 * StatisticsRecord. Its date, time and user name the journal in the snapshot.
 */
public class StorageWriter implements QuotePersister {
	private final long sessionDate;
	private HandlerContext configSource;
	private InstrumentRegistry instruments;
	private transient EventSink listener;
	/**
	 * Last trend per instrument code; an absent code counts as trend 0.
	 */
	private final Map trends = new HashMap();
	/**
	 * System time in milliseconds of the latest update. It is 0 after init until a quote arrives,
	 * so getTime returns "0".
	 */
	private long lastChange;

	public StorageWriter(long sessionDate, HandlerContext configSource, InstrumentRegistry instruments) {
		this.sessionDate = sessionDate;
		this.configSource = configSource;
		this.instruments = instruments;
	}

	/**
	 * Starts a new session journal: forgets every trend.
	 */
	public synchronized void init() {
		trends.clear();
		lastChange = 0L;
	}

	public synchronized void setConfigSource(HandlerContext configSource) {
		this.configSource = configSource;
	}

	public synchronized void setInstruments(InstrumentRegistry instruments) {
		this.instruments = instruments;
	}

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	static int trendOf(double price, double reference) {
		// Zero or negative prices mean unknown, so no trend is derived. For example, price 10.5
		// against reference 10 gives 1, 9.8 gives -1, and 0 with any reference gives 0.
		if (price <= 0.0D || reference <= 0.0D) {
			return 0;
		}
		return price > reference ? 1 : (price < reference ? -1 : 0);
	}

	/**
	 * Fixing quote change: current rate against the reference rate.
	 */
	public void record(SecurityKey key, Quote2 newQuote, Quote2 oldQuote, boolean live) {
		if (newQuote != null) {
			update(key.isin, trendOf(newQuote.fallbackRate(), newQuote.referenceRate), live);
		}
	}

	/**
	 * Continuous quote change: current price (ask) against the reference price
	 * (open).
	 */
	public void recordQuote(QuoteKey key, QuoteData newQuote, QuoteData oldQuote) {
		if (newQuote != null) {
			double price = newQuote.ask;
			double reference = newQuote.open;
			// Continuous changes are always treated as live, including those QuoteCacheReader
			// replays when it loads a snapshot.
			update(key.isin, trendOf(price, reference), true);
		}
	}

	private void update(String isin, int trend, boolean live) {
		Integer previous;
		synchronized (this) {
			previous = (Integer) trends.put(isin, Integer.valueOf(trend));
			lastChange = System.currentTimeMillis();
		}
		// The first quote of an instrument is compared against 0, so a first trend of 1 or -1 is
		// announced and a first trend of 0 is not.
		int oldTrend = previous == null ? 0 : previous.intValue();
		// With live false, the trend is stored but no event is posted.
		if (live && oldTrend != trend && listener != null) {
			listener.post(new StatisticsEvent(ChangeEvent2.TYPE_DATE_STATS_CHART, new StatisticsRecord(isin, trend, oldTrend)));
		}
	}

	/**
	 * Changes are applied as they come; nothing is buffered.
	 */
	public void flush() {
	}

	public void loadFinished() {
	}

	public String getDate() {
		return Long.toString(sessionDate);
	}

	public synchronized String getTime() {
		return Long.toString(lastChange);
	}

	public String getUser() {
		// getUser and getUserName both return the JVM's user.name property, so the two journal
		// rows carry the same text.
		return System.getProperty("user.name");
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}
}
