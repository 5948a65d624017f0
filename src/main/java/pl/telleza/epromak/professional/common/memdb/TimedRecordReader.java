/*
 * Holds the snapshot reader and statistics source that subclasses share, and the journal values of
 * the last section read. QuoteCacheReader reads its own rows and calls readRecord only after its
 * journal flag row reads true.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;

import pl.telleza.epromak.professional.common.memdb.stats.StatisticsSource;

/**
 * Base of the snapshot readers of the quote sections (QuoteFixingLoader, QuoteCacheReader). Each
 * section may end with the four journal rows (date, time, user name, user) written by the store's
 * persister; readRecord reads them.
 */
public abstract class TimedRecordReader {
	protected final SnapshotReader reader;
	protected final StatisticsSource statistics;

	/**
	 * Journal values as read, kept as text; they stay null until readRecord runs.
	 */
	protected String recordDate;
	protected String recordTime;
	protected String recordUserName;
	protected String recordUser;

	protected TimedRecordReader(SnapshotReader reader, StatisticsSource statistics) {
		this.reader = reader;
		this.statistics = statistics;
	}

	/**
	 * Reads the four one-field journal rows in the order the stores write them.
	 */
	protected void readRecord() throws IOException {
		// Each journal row is read as a single field; the four reads follow the order
		// QuoteCache.write emits.
		this.reader.readChecked(1);
		this.recordDate = this.reader.getString(0);
		this.reader.readChecked(1);
		this.recordTime = this.reader.getString(0);
		this.reader.readChecked(1);
		this.recordUserName = this.reader.getString(0);
		this.reader.readChecked(1);
		this.recordUser = this.reader.getString(0);
	}
}
