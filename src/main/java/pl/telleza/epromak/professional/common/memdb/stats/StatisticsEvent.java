/*
 * Package-private constructor, so only classes in this package create these events, using the
 * types from ChangeEvent2.
 */
package pl.telleza.epromak.professional.common.memdb.stats;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

/**
 * Session-statistics change: type 66 with a StatisticsType name when a list arrived, type 67 with
 * a StatisticsRecord when an instrument's trend changed.
 */
public class StatisticsEvent extends ChangeEvent2 {

	StatisticsEvent(int type, Object primaryKey) {
		super(type, primaryKey);
	}
}
