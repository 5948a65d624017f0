/*
 * Holds the latest lists, their arrival times and the counts under this object's monitor. The JSON
 * setters store under the lock and then announce outside it, so a listener reading a getter sees
 * the new value and does not run while the monitor is held. The time and count setters only store.
 */
package pl.telleza.epromak.professional.common.memdb.stats;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventSink;

/**
 * Latest session-statistics lists from the feed (message 444): the JSON lists of rising, falling
 * and most traded instruments with the time each arrived, and the counts of rising and falling
 * instruments. Each new list is announced with event type 66 carrying its StatisticsType name.
 */
public class StatisticsSource {
	private String increases;
	private String declines;
	private String sales;
	private long increasesTime;
	private long declinesTime;
	private long salesTime;
	private long countsTime;
	private int increasesCount;
	private int declinesCount;

	/**
	 * With no listener set, changes are stored silently.
	 */
	private transient EventSink listener;

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	private void announce(StatisticsType type) {
		if (listener != null) {
			// The event key is the constant name, for example SALES, which StatisticsType.fromCode
			// maps back.
			listener.post(new StatisticsEvent(ChangeEvent2.TYPE_DATE_STATS, type.name()));
		}
	}

	public synchronized String getIncreasesJson() {
		return increases;
	}

	public synchronized String getDeclinesJson() {
		return declines;
	}

	public synchronized String getSalesJson() {
		return sales;
	}

	public void setIncreases(String json) {
		synchronized (this) {
			increases = json;
		}
		announce(StatisticsType.INCREASES);
	}

	public void setDeclines(String json) {
		synchronized (this) {
			declines = json;
		}
		announce(StatisticsType.DECLINES);
	}

	public void setSales(String json) {
		synchronized (this) {
			sales = json;
		}
		announce(StatisticsType.SALES);
	}

	public synchronized void setIncreasesTime(long time) {
		increasesTime = time;
	}

	public synchronized void setDeclinesTime(long time) {
		declinesTime = time;
	}

	public synchronized void setSalesTime(long time) {
		salesTime = time;
	}

	public synchronized void setCountsTime(long time) {
		countsTime = time;
	}

	public synchronized void setIncreasesCount(int count) {
		increasesCount = count;
	}

	public synchronized void setDeclinesCount(int count) {
		declinesCount = count;
	}
}
