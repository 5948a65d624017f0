/*
 * Runnable that acts only when the order-sheet model has pending updates: it clears that flag and
 * the selection, fires a full data change and stamps the update marker.
 */
package pl.telleza.epromak.professional.client.gui;

class OrderSheetPendingResetTask implements Runnable {
	final TableModelArkuszZlecenBase orderSheetModel;

	OrderSheetPendingResetTask(TableModelArkuszZlecenBase _orderSheetModel) {
		this.orderSheetModel = _orderSheetModel;
	}

	public void run() {
		if (orderSheetModel.hasPendingUpdates) {
			orderSheetModel.hasPendingUpdates = false;
			orderSheetModel.selectedRow = -1;
			orderSheetModel.fireTableDataChanged();
			orderSheetModel.updateMarker.setTime(System.currentTimeMillis());
		}
	}
}
