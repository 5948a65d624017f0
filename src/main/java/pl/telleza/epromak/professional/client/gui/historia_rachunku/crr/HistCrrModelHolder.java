/*
 * Creates one HistCrrTableModel with the holder and returns that same instance on every call.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

public class HistCrrModelHolder {
	private HistCrrTableModel tableModel;

	public HistCrrModelHolder() {
		tableModel = new HistCrrTableModel();
	}

	public HistCrrTableModel getTableModel() {
		return tableModel;
	}
}
