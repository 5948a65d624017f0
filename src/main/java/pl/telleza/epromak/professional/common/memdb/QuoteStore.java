/*
 * Keeps the latest Quote2 per SecurityKey in a ConcurrentHashMap whose public methods are also
 * synchronized. putQuote is the path that notifies: it records the change with the optional
 * persister, then posts a CacheEvent2 to the optional listener. writeSnapshot writes the count,
 * the quote records and a persister trailer in the layout QuoteFixingLoader reads.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.stats.QuotePersister;

public class QuoteStore {
	Map quotes;
	private transient EventSink listener;
	private QuotePersister persister;

	public QuoteStore() {
		this.quotes = new ConcurrentHashMap(200);
	}

	public synchronized Quote2 getQuote(SecurityKey key) {
		return (Quote2) this.quotes.get(key);
	}

	/**
	 * Returns the live map, not a copy, so changes made through it bypass the persister and the
	 * listener.
	 */
	public synchronized Map getQuotes() {
		return this.quotes;
	}

	/**
	 * The persister sees the new quote and the previous one, null for a new key, and is flushed
	 * before the map changes. Returns true and posts event 1 when the key was new, otherwise posts
	 * event 2.
	 */
	public synchronized boolean putQuote(SecurityKey key, Quote2 data) {
		if (this.persister != null) {
			this.persister.record(key, data, (Quote2) this.quotes.get(key), true);
			this.persister.flush();
		}

		boolean created = this.quotes.put(key, data) == null;
		if (created) {
			if (this.listener != null) {
				this.listener.post(new CacheEvent2(1, key));
			}
		} else if (this.listener != null)
			this.listener.post(new CacheEvent2(2, key));

		return created;
	}

	/**
	 * Bulk load with no persister call and no events; a null map is ignored.
	 */
	public synchronized void putAllQuotes(Map data) {
		if (data != null)
			this.quotes.putAll(data);
	}

	public synchronized int size() {
		return this.quotes.size();
	}

	public synchronized SecurityKey[] getKeys() {
		SecurityKey[] res = new SecurityKey[this.quotes.size()];
		this.quotes.keySet().toArray(res);
		return res;
	}

	public synchronized void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * With an ISIN filter, matching keys are collected first so the count written up front equals
	 * the number of records that follow. After the quotes, a true or false record tells whether
	 * date, time, user name and user follow, one record each.
	 */
	public synchronized void writeSnapshot(SnapshotWriter writer, Set isin) throws IOException {
		if (isin != null) {
			List keys = new ArrayList();
			for (Iterator iter = this.quotes.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();

				if ((isin != null) && (!isin.contains(((SecurityKey) entry.getKey()).isin)))
					continue;
				keys.add(entry.getKey());
			}

			writer.writeFields(FieldCodec.formatInt(keys.size()));
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				SecurityKey key = (SecurityKey) iter.next();
				long hour = DateTime.hourIndex(key.date);
				((Quote2) this.quotes.get(key)).writeTo(writer, key.isin, hour);
			}
		} else {
			writer.writeFields(FieldCodec.formatInt(size()));
			for (Iterator iter = this.quotes.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();

				SecurityKey key = (SecurityKey) entry.getKey();
				long hour = DateTime.hourIndex(key.date);
				((Quote2) entry.getValue()).writeTo(writer, key.isin, hour);
			}
		}

		if (this.persister != null) {
			writer.writeFields(Boolean.valueOf(true).toString());
			String date = this.persister.getDate();
			writer.writeFields(date);
			String time = this.persister.getTime();
			writer.writeFields(time);
			String userName = this.persister.getUserName();
			writer.writeFields(userName);
			String user = this.persister.getUser();
			writer.writeFields(user);
		} else {
			writer.writeFields(Boolean.valueOf(false).toString());
		}
	}

	public void setPersister(QuotePersister persister) {
		this.persister = persister;
	}
}
