/*
 * Runnable that clears the transactions selection, lets the model rebuild its row keys, then fires
 * a full data change; no update marker is stamped.
 */
package pl.telleza.epromak.professional.client.gui;

class TransactionsClearTask implements Runnable {
	final TableModelTransactions transactionsModel;

	TransactionsClearTask(TableModelTransactions _transactionsModel) {
		this.transactionsModel = _transactionsModel;
	}

	public void run() {
		transactionsModel.selectedRow = -1;
		transactionsModel.updateRowKeys();
		transactionsModel.fireTableDataChanged();
	}
}
