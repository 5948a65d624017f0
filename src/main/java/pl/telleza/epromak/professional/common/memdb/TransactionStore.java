/*
 * Keeps transaction books in a concurrent map keyed by session name and time, creating books on
 * demand. write emits a count line followed by each book's lines, optionally limited to a set of
 * session names. read parses that layout back, requires transaction numbers to rise strictly
 * within each book, and keeps only books whose session appears in the supplied map with a positive
 * count or -1.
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
import pl.telleza.epromak.professional.util.Logf;

public class TransactionStore {

	static final Logf log = new Logf(TransactionStore.class);

	private Map transactions = new ConcurrentHashMap(1000);

	transient EventSink listener;

	/**
	 * Gets the transaction book for the given session and date, creating a new
	 * one if that book doesn't exist yet
	 * 
	 * @param sessionName
	 * @param sessionStart
	 * @return the transaction book for the given key
	 */
	public synchronized TransactionBook getOrCreate(String sessionName, long sessionStart) {
		// Lookups build a fresh key and rely on TransactionKey comparing by name and time; since a
		// null-name key matches nothing, getOrCreate(null, t) adds a new book on every call.
		TransactionKey key = new TransactionKey(sessionName, sessionStart);
		TransactionBook book = (TransactionBook) transactions.get(key);

		if (book == null) {
			book = new TransactionBook(this, key, 10);
			transactions.put(key, book);
		}

		return book;
	}

	/**
	 * Finds the transaction book for the given session and date
	 * 
	 * @param sessionName
	 * @param sessionStart
	 * @return the transaction book for the given key, or null
	 */
	public synchronized TransactionBook find(String sessionName, long sessionStart) {
		TransactionKey key = new TransactionKey(sessionName, sessionStart);
		return (TransactionBook) transactions.get(key);
	}

	/**
	 * Sizing the array to the map lets toArray fill it in place with the keys present at call
	 * time.
	 */
	public synchronized TransactionKey[] getKeys() {
		TransactionKey[] result = new TransactionKey[transactions.size()];
		transactions.keySet().toArray(result);
		return result;
	}

	public synchronized void addAll(Map map) {
		if (map != null)
			transactions.putAll(map);
	}

	/**
	 * Returns the live map itself, so changes made through it are not guarded by this object's
	 * lock.
	 */
	public synchronized Map getTransactions() {
		return transactions;
	}

	public synchronized void setListener(EventSink listener) {
		this.listener = listener;
	}

	public synchronized void write(SnapshotWriter out, Set symbolSet) throws IOException {
		// Matching keys are collected first because the count line comes before the books and must
		// hold the filtered number; with books for A and B and filter {A}, 1 is written and then
		// A's book.
		if (symbolSet != null) {
			List keys = new ArrayList();
			Iterator i = transactions.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				if (symbolSet != null && !symbolSet.contains(((TransactionKey) entry.getKey()).name))
					continue;
				keys.add(entry.getKey());
			}
			out.writeFields(FieldCodec.formatInt(keys.size()));

			final Iterator keyIter = keys.iterator();
			while (keyIter.hasNext()) {
				final TransactionKey key = (TransactionKey) keyIter.next();
				final long lastHour = DateTime.hourIndex(key.time);
				final TransactionBook book = (TransactionBook) transactions.get(key);
				book.write(out, key.name, lastHour);
			}
		} else {
			out.writeFields(FieldCodec.formatInt(transactions.size()));

			final Iterator i = transactions.entrySet().iterator();
			while (i.hasNext()) {
				final Map.Entry entry = (Map.Entry) i.next();
				final TransactionKey key = (TransactionKey) entry.getKey();
				final long lastHour = DateTime.hourIndex(key.time);
				final TransactionBook book = (TransactionBook) entry.getValue();
				book.write(out, key.name, lastHour);
			}
		}
	}

	/**
	 * Odczyt store z danymi
	 * 
	 * @param in
	 * @param sesje
	 * @return
	 * @throws IOException
	 */
	public static TransactionStore read(SnapshotReader in, Map sesje) throws IOException {
		TransactionStore rv = new TransactionStore();

		in.setSectionName("Transakcje");
		in.readChecked(1);
		int count = in.getNonNegativeInt(0);
		for (int i = 0; i < count; i++) {
			// Each book has a header line of name, time and transaction count, followed by that
			// many nine-field transaction lines.
			in.readChecked(3);
			String nazwa = in.getString(0);
			// The stored time passes through DateTime.shiftToHour, and each entry time is rebuilt
			// from it with DateTime.combine.
			long sessionStart = DateTime.shiftToHour(in.getNonNegativeLong(1));
			int sessionTxCnt = in.getNonNegativeInt(2);

			TransactionKey key = new TransactionKey(nazwa, sessionStart);
			TransactionBook book = new TransactionBook(rv, key, sessionTxCnt);
			// Starting at -1 lets the first entry pass the order check, since every number read is
			// non-negative.
			long expectNum = -1L;
			for (int j = 1; j <= sessionTxCnt; j++) {
				in.readChecked(9);
				int num = in.getNonNegativeInt(0);
				if (num == 0)
					num = j; // brak numeru - numer kolejny wiersza

				TransactionEntry entry = new TransactionEntry(num);
				entry.lop = in.getNonNegativeLong(1);
				entry.time = DateTime.combine(sessionStart, in.getNonNegativeLong(2));
				entry.price = in.getNonNegativeDouble(3);
				entry.label = in.getString(4);
				entry.volume = in.getNonNegativeLong(5);
				// Turnover is stored as a whole number of hundredths; 12345 reads back as 123.45.
				entry.turnover = (double) in.getNonNegativeLong(6) / 100D;
				
				// Numbers must strictly increase within a book; 3 after 5, or a repeated 5, aborts
				// the whole read with an IOException.
				if (entry.number > expectNum) 
					book.entries.add(entry);
				else
					throw new IOException("Transakcje: Invalid transaction order: "
											+ "numer=" + num + "; "
											+ "lastNum=" + expectNum);
				expectNum = entry.number;
				
				entry.scale = in.getInt(7);
				entry.note = in.getString(8);
			}
			// Every book is fully parsed even when dropped, which keeps the reader on the next
			// header line; a session missing from sesje, or with 0 or a negative count other than
			// -1, is discarded.
			Integer liczbaTran = (Integer) sesje.get(nazwa);
			if (liczbaTran != null && (liczbaTran.intValue() > 0 || liczbaTran.intValue() == -1)) {
				rv.transactions.put(key, book);
			}
		}

		return rv;
	}

}
