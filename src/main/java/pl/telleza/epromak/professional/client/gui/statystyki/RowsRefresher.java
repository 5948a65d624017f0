/*
 * Runnable posted by addKnownNames to the Swing event thread; it passes the captured names to the
 * model's setSubscriptions.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

class RowsRefresher implements Runnable {

	final String[] names;
	final StatystykiSesjiTableModel model;

	RowsRefresher(StatystykiSesjiTableModel model, String[] names) {
		this.model = model;
		this.names = names;
	}

	@Override
	public void run() {
		model.setSubscriptions(names);
	}
}
