/*
 * Orders Quote objects by last update time, oldest first; both arguments are cast to Quote.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.util.Comparator;

class ByTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		long t1 =((Quote)o1).getLastUpdateTime();
		long t2 =((Quote)o2).getLastUpdateTime();

		if (t1 > t2) {
			return 1;
		}
		if (t1 < t2) {
			return -1;
		}
		return 0;
	}

	ByTimeComparator(MemDatabase owner) {
		this.owner =owner;
	}

	final MemDatabase owner;
}
