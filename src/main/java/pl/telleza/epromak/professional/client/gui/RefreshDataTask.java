/*
 * Loads rows only if none are loaded yet, then tells listeners all data changed, refreshes, stamps
 * the update time and clears the selection.
 */
package pl.telleza.epromak.professional.client.gui;

class RefreshDataTask implements Runnable {
	final QuotesTableModel model;
	RefreshDataTask(QuotesTableModel owner) {
        model = owner;
    }
    public void run() {
        if (model.rows == null) {
            model.reloadRows(false);
        }

        model.fireTableDataChanged();
        model.refresh();
        model.updateMarker.setTime(System.currentTimeMillis());
        model.selectedRow = -1;
    }
}
