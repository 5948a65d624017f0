/*
 * Rebuilds a QuoteStore from the fixing-quote section of a snapshot written by
 * QuoteStore.writeSnapshot. load reads a count, then that many 33-field quote records, keeping
 * only ISINs whose type in the instruments map qualifies. It then reads the trailing boolean flag
 * and, when it is set, one further record through readRecord. With a persister attached, every
 * loaded quote is recorded and the persister is flushed once at the end.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.stats.QuotePersister;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;

public class QuoteFixingLoader extends TimedRecordReader {
	private Map instruments;
	private QuotePersister persister;

	public QuoteFixingLoader(SnapshotReader reader, Map instruments, StatisticsSource statsSrc) {
		super(reader, statsSrc);
		this.instruments = instruments;
	}

	/**
	 * Optional; returns this so it can be chained onto the constructor.
	 */
	public QuoteFixingLoader withPersister(QuotePersister persister) {
		this.persister = persister;
		return this;
	}

	public QuoteStore load() throws IOException {
		QuoteStore source = readQuotes();

		this.reader.readChecked(1);
		// Mirrors the true or false record QuoteStore.writeSnapshot writes after the quotes.
		boolean exists = Boolean.parseBoolean(this.reader.getString(0));
		if (exists) {
			readRecord();
		}

		if (this.persister != null) {
			persistQuotes(source);
		}

		return source;
	}

	private QuoteStore readQuotes() throws IOException {
		QuoteStore res = new QuoteStore();
		this.reader.setSectionName("Notowania fixing");
		this.reader.readChecked(1);
		int size = this.reader.getNonNegativeInt(0);
		for (int i = 0; i < size; i++) {
			// The record is read before the filter below, so skipped instruments still consume
			// their record and the stream stays aligned.
			this.reader.readChecked(33);

			String isin = this.reader.getString(0);
			Integer type = (Integer) this.instruments.get(isin);
			// Keeps ISINs whose type is positive or exactly -1; a missing entry, 0, or anything at
			// or below -2 is dropped, so -1 stays and -2 goes.
			if ((type == null) || (type.intValue() == 0) || (type.intValue() <= -2))
				continue;
			long hour = DateTime.shiftToHour(this.reader.getNonNegativeLong(1));
			SecurityKey key = new SecurityKey(isin, hour);
			Quote2 quote = readQuote(hour);
			res.quotes.put(key, quote);
		}

		return res;
	}

	/**
	 * Field indexes follow Quote2.writeTo; field 2 holds a time that is combined with the hour,
	 * and field 12 holds turnover in hundredths, so 123457 becomes 1234.57.
	 */
	private Quote2 readQuote(long date) {
		Quote2 quote = new Quote2();
		quote.lastUpdate = DateTime.combine(date, this.reader.getNonNegativeLong(2));
		quote.referenceRate = this.reader.getNonNegativeDouble(3);
		quote.tradeCount = this.reader.getNonNegativeDouble(4);
		quote.volume = this.reader.getNonNegativeLong(5);
		quote.openRate = this.reader.getNonNegativeDouble(6);
		quote.minRate = this.reader.getNonNegativeDouble(7);
		quote.sessionCount = this.reader.getNonNegativeLong(8);
		quote.orderCount = this.reader.getNonNegativeLong(9);
		quote.transactionCount = this.reader.getNonNegativeLong(10);
		quote.lotCount = this.reader.getNonNegativeLong(11);
		quote.turnoverValue = (this.reader.getNonNegativeLong(12) / 100.0D);
		quote.lastRate = this.reader.getNonNegativeDouble(13);
		quote.bidRate = this.reader.getNonNegativeDouble(14);
		quote.askRate = this.reader.getNonNegativeDouble(15);
		quote.spread = this.reader.getNonNegativeDouble(16);
		quote.suspensionReason = this.reader.getString(17);
		quote.instrumentStatus = StatusInstrumentuEnum.fromStatusCode(this.reader.getString(18));
		quote.statusChangeReason = this.reader.getString(19);
		quote.orderBlock = this.reader.getString(20);
		quote.orderSide = this.reader.getString(21);
		quote.tickValue = this.reader.getDecimal(22);
		quote.referenceScale = this.reader.getInt(23);
		quote.countScale = this.reader.getInt(24);
		quote.openScale = this.reader.getInt(25);
		quote.closeScale = this.reader.getInt(26);
		quote.lastRateScale = this.reader.getInt(27);
		quote.bidScale = this.reader.getInt(28);
		quote.askScale = this.reader.getInt(29);
		quote.spreadScale = this.reader.getInt(30);
		quote.groupStatus = StatusGrupyEnum.fromDescription(this.reader.getString(31));
		quote.fixed = this.reader.getBoolean(32);

		return quote;
	}

	/**
	 * Unlike QuoteStore.putQuote, quotes are recorded with no previous value and a false flag, and
	 * flush and loadFinished run once after the whole set.
	 */
	private void persistQuotes(QuoteStore quoteStore) {
		for (Iterator iterator = quoteStore.quotes.keySet().iterator(); iterator.hasNext();) {
			SecurityKey key = (SecurityKey) iterator.next();
			this.persister.record(key, (Quote2) quoteStore.quotes.get(key), null, false);
		}

		this.persister.flush();
		this.persister.loadFinished();
	}
}
