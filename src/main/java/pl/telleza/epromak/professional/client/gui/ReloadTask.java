/*
 * Rebuilds the rows and their sort keys before notifying listeners, then stamps the update time
 * and clears the full-refresh flag and the selection.
 */
package pl.telleza.epromak.professional.client.gui;

class ReloadTask implements Runnable {
	final QuotesTableModel model;
	ReloadTask(QuotesTableModel owner) {
        model = owner;
    }
    public void run() {
        model.refreshRows();
        model.updateSortKeys();
        model.fireTableDataChanged();
        model.updateMarker.setTime(System.currentTimeMillis());
        model.needsFullRefresh = false;
        model.selectedRow = -1;
    }
}
