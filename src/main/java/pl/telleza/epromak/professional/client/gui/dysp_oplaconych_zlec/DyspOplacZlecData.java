/*
 * Holds the table model shared with the dialog. It stays null until the controller's attachModel
 * sets it.
 */
package pl.telleza.epromak.professional.client.gui.dysp_oplaconych_zlec;

public class DyspOplacZlecData {

	private DyspOplacZlecTableModel tableModel;

	public DyspOplacZlecTableModel getTableModel() {
		return tableModel;
	}

	public void setTableModel(DyspOplacZlecTableModel tableModel) {
		this.tableModel = tableModel;
	}
}
