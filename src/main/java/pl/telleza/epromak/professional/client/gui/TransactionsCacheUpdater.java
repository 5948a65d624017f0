/*
 * Runnable that keys the transactions of a transactions model by number and adds each number to
 * selectedKeys the first time it appears.
 */
package pl.telleza.epromak.professional.client.gui;

class TransactionsCacheUpdater implements Runnable {
	final TableModelTransactions transactionsModel;

	TransactionsCacheUpdater(TableModelTransactions _transactionsModel) {
		this.transactionsModel = _transactionsModel;
	}

	// Marks newly seen transactions and unmarks those older than the expiry time.
	public void run() {
		if (transactionsModel.transactions == null)
			return;
		Long time = null;
		long now = System.currentTimeMillis();
		Long key = null;
		for (int i = 0; i < transactionsModel.transactions.length; i++) {
			key = transactionsModel.transactions[i].number;
			if ((time = (Long) transactionsModel.valuesByKey.get(key)) == null) {
				transactionsModel.selectedKeys.add(key);
				// The time is stored only on first sight and never refreshed, so a mark lasts
				// about cacheExpiry from then; e.g. with an expiry of 2000, a number first seen
				// 2500 ms ago is unmarked.
				transactionsModel.valuesByKey.put(key, now);
			} else {
				long delta = now - time.longValue();
				if (delta >= transactionsModel.cacheExpiry.getValue())
					transactionsModel.selectedKeys.remove(key);
			}
		}
	}
}
