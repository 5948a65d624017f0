/*
 * Stores one RateSchedule per instrument code in a map guarded by this object's monitor, announces
 * put calls to an optional EventSink, and saves and restores the whole map as snapshot rows. write
 * and read mirror each other row for row, so a change to one layout must be made in the other.
 * read fills the new map directly, so loading posts no events.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accrued-interest schedules (message 601) by instrument code, kept beside the settlements of
 * SettlementStore and written to the snapshot in the same way.
 */
public class InterestDayMap {

	/**
	 * A ConcurrentHashMap, so a null code or schedule passed to put or putAllEntries throws
	 * NullPointerException.
	 */
	private Map entries = new ConcurrentHashMap();

	private transient EventSink listener;

	public synchronized RateSchedule get(String name) {
		return (RateSchedule) entries.get(name);
	}

	/**
	 * Posts type 1 for a new instrument and type 2 when its schedule is replaced.
	 */
	public synchronized boolean put(String name, RateSchedule schedule) {
		// created is true only when no schedule was held under that code.
		boolean created = entries.put(name, schedule) == null;
		if (listener != null) {
			listener.post(new SettlementEvent(created ? 1 : 2, name));
		}
		return created;
	}

	/**
	 * Returns the stored map itself; changes made through it post no events.
	 */
	public synchronized Map getEntries() {
		return entries;
	}

	public synchronized void putAllEntries(Map map) {
		if (map != null) {
			entries.putAll(map);
		}
	}

	public synchronized int size() {
		return entries.size();
	}

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * One count row, then per instrument a row of name and point count followed by one row per
	 * point (value, date), the layout read expects.
	 */
	public synchronized void write(SnapshotWriter out) throws IOException {
		// The count comes from size() under the same lock, so it matches the rows that follow.
		out.writeFields(FieldCodec.formatInt(size()));

		for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
			RateSchedule schedule = (RateSchedule) entry.getValue();
			out.writeFields(FieldCodec.asString((String) entry.getKey()), FieldCodec.formatInt(schedule.points.size()));
			for (Iterator it = schedule.points.iterator(); it.hasNext();) {
				Amount point = (Amount) it.next();
				out.writeFields(FieldCodec.formatDecimal(point.getValue()), FieldCodec.formatLong(point.getCount()));
			}
		}
	}

	public static InterestDayMap read(SnapshotReader in) throws IOException {
		InterestDayMap map = new InterestDayMap();

		in.setSectionName("InterestDays");
		in.readChecked(1);
		int count = in.getNonNegativeInt(0);
		for (int i = 0; i < count; i++) {
			in.readChecked(2);
			String name = in.getString(0);
			// Each schedule row carries its point count, which tells the loop below how many
			// value/date rows belong to it. A schedule with zero points has no point rows.
			int points = in.getNonNegativeInt(1);
			RateSchedule schedule = new RateSchedule();
			for (int j = 0; j < points; j++) {
				in.readChecked(2);
				Amount point = new Amount();
				point.setValue(in.getDecimal(0));
				point.setCount(in.getLong(1));
				schedule.points.add(point);
			}
			// A code repeated in the snapshot keeps the last schedule read.
			map.entries.put(name, schedule);
		}

		return map;
	}
}
