/*
 * Orders Transaction rows for the recent-transactions table; compare casts both arguments to
 * Transaction and delegates to compareRows, so any other type throws ClassCastException.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Comparator;

import pl.telleza.epromak.professional.common.memdb.Transaction;

class TransactionComparator implements Comparator {
	final TableModelRecentTransactions transactionsModel;

	TransactionComparator(TableModelRecentTransactions _transactionsModel) {
		this.transactionsModel = _transactionsModel;
	}

	// Newest first, then by descending number, then by ISIN.
	public int compareRows(Transaction first, Transaction second) {
		if (first.time == second.time) {
			// Zero comes only for equal time, number and ISIN, so a sorted set treats exactly
			// those rows as duplicates.
			if (sameKey(first, second))
				return 0;
			// Example: at equal times, number 7 sorts ahead of number 5.
			if (first.number < second.number)
				return 1;
			if (first.number > second.number)
				return -1;
			return first.isin.compareTo(second.isin);
		}

		if (first.time < second.time)
			return 1;
		return -1;
	}

	private boolean sameKey(Transaction first, Transaction second) {
		return (first.number == second.number && first.isin.equals(second.isin));
	}

	public int compare(Object o1, Object o2) {
		return compareRows((Transaction) o1, (Transaction) o2);
	}
}
