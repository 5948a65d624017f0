/*
 * Holds open positions in a map keyed by PositionKey, which pairs an isin with a session date, and
 * moves them to and from snapshots. putPosition stores a value and, when a listener is set, posts
 * an added or updated PositionChangeEvent; the getters read the same map. writePositions writes a
 * count and then one record per position, and readPositions reads that layout into a new instance,
 * dropping positions whose instrument kind in the cache does not qualify. The instance methods
 * synchronize on this object.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Otwarte pozycje.
 */
public class OpenPositions {

	/**
	 * Open positions map.
	 */
	private Map positions = new ConcurrentHashMap(100);

	/**
	 * Set by setListener; while it is null, no events are posted.
	 */
	private transient EventSink listener;

	public synchronized PositionValue getPosition(PositionKey key) {
		return (PositionValue) positions.get(key);
	}

	/**
	 * Ustawia/dodaje nową wartość dla wskazanego klucza.
	 *
	 * @return {@code true} jeśli pozycję dodaliśmy (jest to nowy klucz);
	 *         {@code false} jeśli istniała a my ją nadpisaliśmy
	 */
	public synchronized boolean putPosition(PositionKey key, PositionValue value) {
		// Map.put returns the previous value, so null means the key was new. ConcurrentHashMap
		// throws NullPointerException for a null key or value.
		final boolean inserted = positions.put(key, value) == null;
		if (inserted) {
			if (listener != null)
				listener.post(new PositionChangeEvent(ChangeEvent2.TYPE_RECORD_ADDED, key));
		} else {
			if (listener != null)
				listener.post(new PositionChangeEvent(ChangeEvent2.TYPE_RECORD_UPDATED, key));
		}
		return inserted;
	}

	/**
	 * Unlike putPosition, this posts no events; a null map is ignored.
	 */
	public synchronized void putPositions(Map map) {
		if (map != null)
			positions.putAll(map);
	}

	/**
	 * Returns the live map, not a copy, so callers see later changes.
	 */
	public synchronized Map getPositions() {
		return positions;
	}

	public synchronized int positionCount() {
		return positions.size();
	}

	public synchronized PositionKey[] getKeys() {
		PositionKey[] keys = new PositionKey[positions.size()];
		// The array is sized and filled while the lock is held.
		positions.keySet().toArray(keys);
		return keys;
	}

	public synchronized void setListener(EventSink eventSink) {
		listener = eventSink;
	}

	/**
	 * Writes the positions to the snapshot.
	 */
	public synchronized void writePositions(SnapshotWriter out, Set isinSet) throws IOException {

		// With a filter, matching keys are collected first so that the count written before the
		// records equals the number of records that follow; 5 positions with 2 isins in the set
		// write 2 and then two records.
		if (isinSet != null) {
			List keys = new ArrayList();
			for (Map.Entry entry : (Set<Map.Entry>) positions.entrySet()) {
				if (isinSet != null && !isinSet.contains(((PositionKey) entry.getKey()).isin))
					continue;
				keys.add(entry.getKey());
			}
			out.writeFields(FieldCodec.formatInt(keys.size()));
			for (PositionKey key : (List<PositionKey>) keys) {
				// The day index written here is turned back into a timestamp by
				// DateTime.shiftToHour in readPositions.
				long day = DateTime.hourIndex(key.date);
				PositionValue value = (PositionValue) positions.get(key);
				value.writeRecord(out, key.isin, day);
			}
		} else {
			out.writeFields(FieldCodec.formatInt(positionCount()));
			for (Map.Entry entry : (Set<Map.Entry>) positions.entrySet()) {
				PositionKey key = (PositionKey) entry.getKey();
				long day = DateTime.hourIndex(key.date);
				PositionValue value = (PositionValue) entry.getValue();
				value.writeRecord(out, key.isin, day);
			}
		}
	}

	/**
	 * Reads the positions from the snapshot.
	 */
	final public static OpenPositions readPositions(SnapshotReader in, Map instrumentsCache) throws IOException {
		in.setSectionName("Otwarte pozycje");

		OpenPositions result = new OpenPositions();
		// COUNT and ISIN are both 0 because they index different records: the count record has one
		// field and each position record has four.
		final int COUNT = 0, ISIN = 0, SESSION_DATE = 1, UPDATE_TIME = 2, LOP = 3;

		in.readChecked(1);
		int positionCount = in.getNonNegativeInt(COUNT);
		for (int i = 0; i < positionCount; i++) {
			in.readChecked(4);
			String pseudoIsin = in.getString(ISIN);
			Integer rodzaj = (Integer) instrumentsCache.get(pseudoIsin);
			// Only instruments cached with a kind of -1 or above 0 are kept: kind 2 is kept, while
			// 0, -2 or a missing entry skip the position. Its fields have already been read, so
			// the next record still lines up.
			if (rodzaj == null || rodzaj == 0 || rodzaj < -1)
				continue;
			long hour = DateTime.shiftToHour(in.getNonNegativeLong(SESSION_DATE));
			PositionKey key = new PositionKey(pseudoIsin, hour);
			PositionValue value = new PositionValue();
			// The stored time is combined with the session hour to rebuild the update timestamp.
			value.updateTime = DateTime.combine(hour, in.getNonNegativeLong(UPDATE_TIME));
			value.lop = in.getNonNegativeInt(LOP);
			// Positions go straight into the map, so no events are posted while reading.
			result.positions.put(key, value);
		}

		return result;
	}

}
