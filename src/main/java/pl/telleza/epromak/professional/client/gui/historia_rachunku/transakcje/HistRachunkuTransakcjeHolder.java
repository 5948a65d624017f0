/*
 * Creates one trade-history table model at construction and returns that same instance from every
 * getTableModel call.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

public class HistRachunkuTransakcjeHolder {
	
	private HistRachunkuTransakcjeTableModel tableModel;
	
	public HistRachunkuTransakcjeHolder() {
		tableModel = new HistRachunkuTransakcjeTableModel();
	}

	public HistRachunkuTransakcjeTableModel getTableModel() {
		return tableModel;
	}
}
