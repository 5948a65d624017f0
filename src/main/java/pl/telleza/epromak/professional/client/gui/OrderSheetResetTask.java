/*
 * Runnable that always clears pending updates and the selection, has the model refresh its rows
 * before listeners hear of the change, and stamps the update marker.
 */
package pl.telleza.epromak.professional.client.gui;

class OrderSheetResetTask implements Runnable {
	final TableModelArkuszZlecenBase orderSheetModel;

	OrderSheetResetTask(TableModelArkuszZlecenBase _orderSheetModel) {
		this.orderSheetModel = _orderSheetModel;
	}

	public void run() {
		orderSheetModel.hasPendingUpdates = false;
		orderSheetModel.selectedRow = -1;
		orderSheetModel.refreshRows();
		orderSheetModel.fireTableDataChanged();
		orderSheetModel.updateMarker.setTime(System.currentTimeMillis());
	}
}
