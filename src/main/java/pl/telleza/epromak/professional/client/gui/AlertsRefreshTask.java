package pl.telleza.epromak.professional.client.gui;

/**
 * Clears the alert flag and selection every time before notifying; the extra row event is sent
 * only while autoScrollToLatest is set.
 */
class AlertsRefreshTask implements Runnable {
	final TableModelAlerts alertsModel;

	AlertsRefreshTask(TableModelAlerts _alertsModel) {
		this.alertsModel = _alertsModel;
	}

	public void run() {
		alertsModel.alertRowPresent = false;
		alertsModel.selectedRow = -1;
		alertsModel.fireTableDataChanged();
		if (alertsModel.autoScrollToLatest)
			alertsModel.fireTableChanged(new RowChangeEvent(alertsModel, 2));
		alertsModel.updateMarker.setTime(System.currentTimeMillis());
	}
}
