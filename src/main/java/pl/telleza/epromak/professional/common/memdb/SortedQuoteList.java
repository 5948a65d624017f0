/*
 * Keeps PapRecords in a list ordered by their natural ordering under this object's monitor. Every
 * insert first removes an equal record, then places the new one by binary search, so the list
 * stays sorted and holds each record once. addRecords announces inserts to an EventSink and
 * addQuotes merges silently; fetch, toArray and getRange return arrays or pairs taken from the
 * list. write and read carry the list through a text snapshot.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.PapRecord;

/**
 * PAP messages of the session, kept in PapRecord order (timestamp, then sequence number); a record
 * whose id is already held replaces the old one. Written to the snapshot as text frames.
 */
public class SortedQuoteList {

	private final ArrayList records = new ArrayList();

	private transient EventSink listener;

	/**
	 * Adds or replaces the given records and posts one ListChangedEvent per record: type 1 for a
	 * new id, 2 for a replaced one. Null entries are skipped.
	 */
	public void addRecords(PapRecord[] added) {
		if (added == null) {
			return;
		}
		for (int i = 0; i < added.length; i++) {
			PapRecord record = added[i];
			if (record == null) {
				continue;
			}
			boolean created;
			// Only the list update is locked; the event is posted after the lock is released, so
			// listeners run without holding this monitor.
			synchronized (this) {
				// remove relies on PapRecord.equals. When it finds a held record, the new one
				// counts as a replacement.
				created = !records.remove(record);
				int pos = Collections.binarySearch(records, record);
				// A negative search result encodes the insertion point as -pos - 1, and an equal
				// element puts the record right after it. For example, records timed 10, 20 and 30
				// with a new one at 25 give pos = -3 and index 2.
				records.add(pos < 0 ? -pos - 1 : pos + 1, record);
			}
			if (listener != null) {
				listener.post(new ListChangedEvent(created ? 1 : 2, record.recordId));
			}
		}
	}

	/**
	 * Merges the records of another list (loaded from a snapshot) without events.
	 */
	public synchronized void addQuotes(Object[] loaded) {
		if (loaded == null) {
			return;
		}
		for (int i = 0; i < loaded.length; i++) {
			PapRecord record = (PapRecord) loaded[i];
			if (record == null) {
				continue;
			}
			records.remove(record);
			int pos = Collections.binarySearch(records, record);
			records.add(pos < 0 ? -pos - 1 : pos + 1, record);
		}
	}

	public synchronized PapRecord[] toArray() {
		return (PapRecord[]) records.toArray(new PapRecord[records.size()]);
	}

	/**
	 * The records, in list order, whose title or text contains code and whose time of day
	 * ("HH:MM:SS", compared as text) lies between timeBegin and timeEnd, both included. A null
	 * filter matches every record, so fetch(null, null, null) equals toArray().
	 */
	public synchronized PapRecord[] fetch(String code, String timeBegin, String timeEnd) {
		ArrayList found = new ArrayList(records.size());
		for (int i = 0; i < records.size(); i++) {
			PapRecord record = (PapRecord) records.get(i);
			// The code test is a case-sensitive substring match on title and text.
			if (code != null && record.title.indexOf(code) < 0 && record.text.indexOf(code) < 0) {
				continue;
			}
			// Only the time of day is compared, so records of different days with the same clock
			// time fall into the same window.
			String time = new DateTime(record.timestamp).formatTime(":", false);
			// Text comparison orders correctly because the fixed-width form sorts like time, as in
			// 09:05:00 before 10:00:00.
			if ((timeBegin != null && time.compareTo(timeBegin) < 0) || (timeEnd != null && time.compareTo(timeEnd) > 0)) {
				continue;
			}
			found.add(record);
		}
		return (PapRecord[]) found.toArray(new PapRecord[found.size()]);
	}

	public synchronized int size() {
		return records.size();
	}

	/**
	 * Oldest and newest record, or null when the list is empty.
	 */
	public synchronized QuoteRange getRange() {
		if (records.isEmpty()) {
			return null;
		}
		return new QuoteRange((PapRecord) records.get(0), (PapRecord) records.get(records.size() - 1));
	}

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * A count line, then one STX/ETX frame per record (PapRecord.write).
	 */
	public synchronized void write(BufferedWriter out) throws IOException {
		out.write(Integer.toString(records.size()));
		out.newLine();
		for (int i = 0; i < records.size(); i++) {
			((PapRecord) records.get(i)).write(out);
		}
		// The extra line break ends the section; read consumes it with its final readLine.
		out.newLine();
	}

	public static SortedQuoteList read(BufferedReader in) throws IOException {
		SortedQuoteList list = new SortedQuoteList();
		String line = in.readLine();
		if (line == null) {
			throw new IOException("PAP list: missing count");
		}
		// A non-numeric count line throws NumberFormatException, not IOException.
		int count = Integer.parseInt(line.trim());
		for (int i = 0; i < count; i++) {
			PapRecord record = PapRecord.read(in);
			// Null records from PapRecord.read are dropped, so the loaded list may be shorter than
			// count.
			if (record != null) {
				list.records.add(record);
			}
		}
		in.readLine();
		// Records are sorted once after loading instead of being inserted one by one; this step
		// does not remove records that compare equal.
		Collections.sort(list.records);
		return list;
	}
}
