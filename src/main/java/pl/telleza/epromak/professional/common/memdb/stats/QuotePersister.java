/*
 * Contract StorageWriter implements. record follows fixing-quote changes, and the four getters
 * supply the journal rows a quote section ends with, in the order date, time, user name, user.
 */
package pl.telleza.epromak.professional.common.memdb.stats;

import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;

/**
 * Receives every change of a fixing quote (QuoteStore.putQuote) and of a loaded snapshot
 * (QuoteFixingLoader), and names the journal written into the snapshot.
 */
public interface QuotePersister {

	/**
	 * newQuote replaces oldQuote (null for a new key); live is false while a snapshot is loaded.
	 */
	void record(SecurityKey key, Quote2 newQuote, Quote2 oldQuote, boolean live);

	void flush();

	void loadFinished();

	String getDate();

	String getTime();

	String getUser();

	String getUserName();
}
