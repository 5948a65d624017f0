/*
 * Four list kinds. fromCode matches names case-insensitively after trimming, so " sales " gives
 * SALES and "SALE" gives null.
 */
package pl.telleza.epromak.professional.common.memdb.stats;

/**
 * Kind of a session-statistics list (message 444, field StatsType).
 */
public enum StatisticsType {
	INCREASES, DECLINES, SALES, COUNTS;

	/**
	 * The constant whose name equals the trimmed code, case ignored; null for any other code.
	 */
	public static StatisticsType fromCode(String code) {
		if (code == null) {
			return null;
		}
		StatisticsType[] all = values();
		for (int i = 0; i < all.length; i++) {
			if (all[i].name().equalsIgnoreCase(code.trim())) {
				return all[i];
			}
		}
		return null;
	}
}
