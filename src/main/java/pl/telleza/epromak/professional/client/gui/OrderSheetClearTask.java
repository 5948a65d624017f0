/*
 * Runnable that clears the pending flag and the selection, lets the model rebuild its row keys,
 * then fires a full data change and stamps the update marker.
 */
package pl.telleza.epromak.professional.client.gui;

class OrderSheetClearTask implements Runnable {
	final TableModelArkuszZlecenBase orderSheetModel;

	OrderSheetClearTask(TableModelArkuszZlecenBase _orderSheetModel) {
		this.orderSheetModel = _orderSheetModel;
	}

	public void run() {
		orderSheetModel.hasPendingUpdates = false;
		orderSheetModel.selectedRow = -1;
		orderSheetModel.updateRowKeys();
		orderSheetModel.fireTableDataChanged();
		orderSheetModel.updateMarker.setTime(System.currentTimeMillis());
	}
}
