/*
 * Runnable that acts only while the alerts model has an alert row flagged: it clears the flag and
 * the selection, fires a full data change, then stamps the update marker with the current time.
 */
package pl.telleza.epromak.professional.client.gui;

class AlertsPendingRefreshTask implements Runnable {
	final TableModelAlerts alertsModel;

	AlertsPendingRefreshTask(TableModelAlerts _alertsModel) {
		this.alertsModel = _alertsModel;
	}

	public void run() {
		if (alertsModel.alertRowPresent) {
			alertsModel.alertRowPresent = false;
			alertsModel.selectedRow = -1;
			alertsModel.fireTableDataChanged();
			alertsModel.updateMarker.setTime(System.currentTimeMillis());
		}
	}
}
