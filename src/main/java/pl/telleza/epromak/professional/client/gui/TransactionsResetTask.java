/*
 * Runnable that clears the transactions selection, has the model refresh its rows first, then
 * fires a full data change so tables redraw.
 */
package pl.telleza.epromak.professional.client.gui;

class TransactionsResetTask implements Runnable {
	final TableModelTransactions transactionsModel;

	TransactionsResetTask(TableModelTransactions _transactionsModel) {
		this.transactionsModel = _transactionsModel;
	}

	public void run() {
		transactionsModel.selectedRow = -1;
		transactionsModel.refreshRows();
		transactionsModel.fireTableDataChanged();
	}
}
