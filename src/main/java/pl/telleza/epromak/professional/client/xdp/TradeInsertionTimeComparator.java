/*
 * Orders trades by insertion time, and treats any pair where either time is null as equal.
 */
package pl.telleza.epromak.professional.client.xdp;

import java.util.Comparator;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;

class TradeInsertionTimeComparator implements Comparator {
	final TransactionsCallback callback;
	TradeInsertionTimeComparator(TransactionsCallback transactionsCallback) {
		this.callback = transactionsCallback;
	}

	/**
	 * Example: insertion times 10:00 and 09:00 give a positive result, so the 09:00 trade sorts
	 * first.
	 */
	public int compareInsertionTime(TradeDTO o1, TradeDTO o2) {
		if (o1.getInsertionTime() != null && o2.getInsertionTime() != null) {
			return o1.getInsertionTime().compareTo(o2.getInsertionTime());
		} else
			return 0;
	}
	
	public int compare(Object arg0, Object arg1) {
		return compareInsertionTime((TradeDTO)arg0, (TradeDTO)arg1);
	}
}
