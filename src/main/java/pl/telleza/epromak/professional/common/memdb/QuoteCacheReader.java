/*
 * Rebuilds a QuoteCache from the rows QuoteCache.write produced: a count row, one row per quote,
 * the journal flag row and, when the flag is true, the four journal rows that readRecord loads
 * into the inherited fields. instruments maps an instrument code to its Integer type and decides
 * which rows are kept. Loaded quotes go straight into the new map, so no QuoteChangedEvent is
 * posted; an attached journal gets each loaded quote afterwards with a null previous record.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;
import pl.telleza.epromak.professional.common.memdb.stats.StorageWriter;

/**
 * Reads the continuous-quote section written by QuoteCache.write. Instruments the access filter
 * does not allow are skipped; with a journal attached every loaded record is journalled.
 */
public class QuoteCacheReader extends TimedRecordReader {
	private final Map instruments;
	private StorageWriter journal;

	public QuoteCacheReader(SnapshotReader reader, Map instruments, StatisticsSource statsSrc) {
		super(reader, statsSrc);
		this.instruments = instruments;
	}

	/**
	 * Returns this so the call can be chained on the constructor.
	 */
	public QuoteCacheReader withJournal(StorageWriter journal) {
		this.journal = journal;
		return this;
	}

	public QuoteCache read() throws IOException {
		QuoteCache res = new QuoteCache();
		this.reader.setSectionName("Notowania ciagle");
		this.reader.readChecked(1);
		int size = this.reader.getNonNegativeInt(0);
		for (int i = 0; i < size; i++) {
			// The whole row is read before the filter check, so skipped records keep the reader
			// aligned.
			this.reader.readChecked(QuoteCache.FIELDS.length + 2);

			String isin = this.reader.getString(0);
			// Same rule as QuoteFixingLoader: types 0 and -2 and below are not allowed.
			Integer type = (Integer) this.instruments.get(isin);
			// A code missing from the map is skipped too; types -1 and 1 and above are kept.
			if ((type == null) || (type.intValue() == 0) || (type.intValue() <= -2))
				continue;
			QuoteKey key = new QuoteKey(isin, this.reader.getLong(1));
			QuoteData data = new QuoteData();
			for (int f = 0; f < QuoteCache.FIELDS.length; f++) {
				QuoteCache.readField(QuoteCache.FIELDS[f], data, this.reader, f + 2);
			}
			// A key repeated in the snapshot keeps the last row.
			res.quotes.put(key, data);
		}

		// The flag row is read even when no quote was kept, so the stream stays aligned for the
		// next section.
		this.reader.readChecked(1);
		if (Boolean.parseBoolean(this.reader.getString(0))) {
			readRecord();
		}

		if (this.journal != null) {
			for (Iterator it = res.quotes.keySet().iterator(); it.hasNext();) {
				QuoteKey key = (QuoteKey) it.next();
				this.journal.recordQuote(key, (QuoteData) res.quotes.get(key), null);
			}
		}
		return res;
	}
}
