/*
 * Runnable that makes the recent-transactions model rebuild its rows, fires a full data change so
 * tables repaint, then stamps the update marker with the current time.
 */
package pl.telleza.epromak.professional.client.gui;

class RecentTransactionsRefreshTask implements Runnable {
	final TableModelRecentTransactions transactionsModel;

	RecentTransactionsRefreshTask(
			TableModelRecentTransactions _transactionsModel) {
		this.transactionsModel = _transactionsModel;
	}

	public void run() {
		transactionsModel.refreshRows();
		transactionsModel.fireTableDataChanged();
		transactionsModel.updateMarker.setTime(System.currentTimeMillis());
	}
}
