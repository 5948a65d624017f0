/*
 * Immutable value posted by StorageWriter.update. oldTrend is 0 both for an unchanged previous
 * trend and for an instrument seen for the first time.
 */
package pl.telleza.epromak.professional.common.memdb.stats;

/**
 * Change of an instrument's trend against its reference price: 1 rising, -1 falling, 0 unchanged.
 * Carried by event type 67 (TYPE_DATE_STATS_CHART).
 */
public class StatisticsRecord {
	private final String isin;
	private final int newTrend;
	private final int oldTrend;

	public StatisticsRecord(String isin, int newTrend, int oldTrend) {
		this.isin = isin;
		this.newTrend = newTrend;
		this.oldTrend = oldTrend;
	}

	public String getIsin() {
		return isin;
	}

	public int getNewTrend() {
		return newTrend;
	}

	public int getOldTrend() {
		return oldTrend;
	}
}
