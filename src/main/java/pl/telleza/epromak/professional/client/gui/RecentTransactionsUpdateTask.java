/*
 * Runnable holding a transactions array captured at construction; running it passes that array to
 * the recent-transactions model's setTransactions.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.memdb.Transaction;

class RecentTransactionsUpdateTask implements Runnable {
	final Transaction[] rows;
	final TableModelRecentTransactions transactionsModel;

	RecentTransactionsUpdateTask(
			TableModelRecentTransactions _transactionsModel, Transaction[] transactions) {
		this.transactionsModel = _transactionsModel;
		// The array is kept by reference; the constructor makes no copy.
		this.rows = transactions;
	}

	public void run() {
		transactionsModel.setTransactions(rows);
	}
}
