/*
 * Holds continuous quotes in a concurrent map guarded by this object's monitor and saves them as
 * snapshot rows: the key, then every public QuoteData field. FIELDS fixes that column order once.
 * formatField and readField convert each field to text and back, so write and
 * QuoteCacheReader.read share one layout. A journal set through setJournal sees every putQuote
 * before the map changes, and its date, time and user rows end a written section.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.memdb.stats.StorageWriter;

/**
 * Map of QuoteKey to QuoteData for continuous quotes (MemDatabase.getOrders()). Change events and
 * journal records are produced only through putQuote; the twin of QuoteStore.
 */
public class QuoteCache {
	Map quotes;
	private transient EventSink listener;
	private StorageWriter journal;

	/**
	 * Public QuoteData fields in name order: the column layout of a snapshot row after the key.
	 */
	static final Field[] FIELDS;
	static {
		// Class.getFields returns public fields in no guaranteed order, so they are sorted by name
		// to give a stable column order. Adding, removing or renaming a public instance field of
		// QuoteData shifts the columns, so snapshots written before such a change no longer line
		// up.
		List fields = new ArrayList();
		Field[] all = QuoteData.class.getFields();
		for (int i = 0; i < all.length; i++) {
			if (!Modifier.isStatic(all[i].getModifiers())) {
				fields.add(all[i]);
			}
		}
		FIELDS = (Field[]) fields.toArray(new Field[fields.size()]);
		Arrays.sort(FIELDS, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Field) a).getName().compareTo(((Field) b).getName());
			}
		});
	}

	public QuoteCache() {
		// Concurrent, because QuoteCacheReader fills the map directly without this object's lock.
		this.quotes = new ConcurrentHashMap(200);
	}

	public synchronized QuoteData getQuote(QuoteKey key) {
		return (QuoteData) this.quotes.get(key);
	}

	/**
	 * Returns the backing map itself. Changes made through it skip the listener and the journal.
	 */
	public synchronized Map getQuotes() {
		return this.quotes;
	}

	/**
	 * Returns true when the key was new. The journal gets the new and the previous record; the
	 * listener gets QuoteChangedEvent type 1 for a new key, 2 for a replaced one.
	 */
	public synchronized boolean putQuote(QuoteKey key, QuoteData data) {
		if (this.journal != null) {
			// The previous record is read before put, so the journal sees the old value; for a new
			// key it gets null.
			this.journal.recordQuote(key, data, (QuoteData) this.quotes.get(key));
		}

		boolean created = this.quotes.put(key, data) == null;
		if (this.listener != null) {
			this.listener.post(new QuoteChangedEvent(created ? 1 : 2, key));
		}
		return created;
	}

	/**
	 * Bulk copy with no events and no journal records. A null argument does nothing.
	 */
	public synchronized void putAllQuotes(Map data) {
		if (data != null)
			this.quotes.putAll(data);
	}

	public synchronized int size() {
		return this.quotes.size();
	}

	public synchronized QuoteKey[] getKeys() {
		QuoteKey[] res = new QuoteKey[this.quotes.size()];
		this.quotes.keySet().toArray(res);
		return res;
	}

	public synchronized void setListener(EventSink listener) {
		this.listener = listener;
	}

	public synchronized void setJournal(StorageWriter journal) {
		this.journal = journal;
	}

	/**
	 * Writes a count row, then one row per quote (code, date, then every QuoteData field in name
	 * order), then a journal flag row followed by four journal rows when the flag is true; the
	 * layout QuoteCacheReader.read expects. With codes given, only those instruments are written.
	 */
	public synchronized void write(SnapshotWriter writer, Set codes) throws IOException {
		// Keys are gathered first so the count row equals the number of rows written after it. For
		// example, codes {A} with keys A/1, A/2 and B/1 gives a count of 2.
		List keys = new ArrayList();
		for (Iterator iter = this.quotes.keySet().iterator(); iter.hasNext();) {
			QuoteKey key = (QuoteKey) iter.next();
			if (codes == null || codes.contains(key.isin))
				keys.add(key);
		}

		writer.writeFields(FieldCodec.formatInt(keys.size()));
		for (Iterator iter = keys.iterator(); iter.hasNext();) {
			QuoteKey key = (QuoteKey) iter.next();
			QuoteData data = (QuoteData) this.quotes.get(key);
			// Two leading columns for the key, then one per field; QuoteCacheReader reads rows of
			// exactly FIELDS.length + 2 columns.
			String[] row = new String[FIELDS.length + 2];
			row[0] = FieldCodec.asString(key.isin);
			row[1] = FieldCodec.formatLong(key.time);
			for (int i = 0; i < FIELDS.length; i++) {
				row[i + 2] = formatField(FIELDS[i], data);
			}
			writer.writeFields(row);
		}

		if (this.journal != null) {
			// The flag is written as the text true or false, which QuoteCacheReader parses with
			// Boolean.parseBoolean.
			writer.writeFields(Boolean.valueOf(true).toString());
			writer.writeFields(this.journal.getDate());
			writer.writeFields(this.journal.getTime());
			writer.writeFields(this.journal.getUserName());
			writer.writeFields(this.journal.getUser());
		} else {
			writer.writeFields(Boolean.valueOf(false).toString());
		}
	}

	private static String formatField(Field field, QuoteData data) {
		try {
			Object value = field.get(data);
			// Only object fields can be null. A null String, BigDecimal or enum is written as a
			// null column and read back as null.
			if (value == null)
				return null;
			Class type = field.getType();
			if (type == double.class)
				return FieldCodec.formatDouble(((Double) value).doubleValue());
			if (type == boolean.class)
				return FieldCodec.formatBoolean(((Boolean) value).booleanValue());
			if (type == BigDecimal.class)
				return FieldCodec.formatDecimal((BigDecimal) value);
			// Enums are written by constant name so readField can restore them with Enum.valueOf.
			// Renaming a constant makes older snapshots fail there with IllegalArgumentException.
			if (value instanceof Enum)
				return ((Enum) value).name();
			// int, long and String fields fall through to toString.
			return value.toString();
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sets one field from column pos of the reader's current row.
	 */
	static void readField(Field field, QuoteData data, SnapshotReader reader, int pos) {
		try {
			Class type = field.getType();
			// Primitive columns are parsed by the reader's typed getters and never set to null;
			// text is consulted only for object fields.
			String text = reader.getString(pos);
			if (type == double.class)
				field.setDouble(data, reader.getDouble(pos));
			else if (type == int.class)
				field.setInt(data, reader.getInt(pos));
			else if (type == long.class)
				field.setLong(data, reader.getLong(pos));
			else if (type == boolean.class)
				field.setBoolean(data, reader.getBoolean(pos));
			else if (text == null)
				field.set(data, null);
			else if (type == BigDecimal.class)
				field.set(data, reader.getDecimal(pos));
			else if (type.isEnum())
				field.set(data, Enum.valueOf(type, text));
			else
				field.set(data, text);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
