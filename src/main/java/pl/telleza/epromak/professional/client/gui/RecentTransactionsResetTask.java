/*
 * Runnable that clears the recent-transactions selection and fires a full data change without
 * rebuilding rows, then stamps the update marker.
 */
package pl.telleza.epromak.professional.client.gui;

class RecentTransactionsResetTask implements Runnable {
	final TableModelRecentTransactions transactionsModel;

	RecentTransactionsResetTask(
			TableModelRecentTransactions _transactionsModel) {
		this.transactionsModel = _transactionsModel;
	}

	public void run() {
		transactionsModel.selectedRow = -1;
		transactionsModel.fireTableDataChanged();
		transactionsModel.updateMarker.setTime(System.currentTimeMillis());
	}
}
