/*
 * Table-only master/detail panel. It builds a FormattedTable over a DyspOplacZlecTableModel with
 * four localized headers, and returns null for the filter panel, detail panel, title and buttons.
 */
package pl.telleza.epromak.professional.client.gui.dysp_oplaconych_zlec;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class DyspOplacZlecTablePanel extends MasterDetailPanel {

	public DyspOplacZlecTablePanel(Dimension size) {
		super(size);
	}

	@Override
	protected JTable createTable() {
		String[] names = new String[]{
				I18n.getMessage("DyspOplacZlecPanel.idDyspozycji"),
				I18n.getMessage("DyspOplacZlecPanel.idZlecenia"),
				I18n.getMessage("DyspOplacZlecPanel.walor"),
				I18n.getMessage("DyspOplacZlecPanel.kwotaDoOplacenia"),
		};

		DyspOplacZlecTableModel model = new DyspOplacZlecTableModel(names);
		FormattedTable table = new FormattedTable(model, false);


		// usuniecie ukrytych kolumn
		for(int i=4; i < model.getColumnCount(); i++) {
			table.removeColumn((table.getColumnModel().getColumn(4)));
		}

		// Column reordering is blocked, so view column indexes keep matching model column indexes.
		table.getTableHeader().setReorderingAllowed(false);
		return table;
	}

	public FormattedTable getFormattedTable() {
		return (FormattedTable) super.getTable();
	}

	@Override
	protected JPanel createFilterPanel() {
		return null;
	}

	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		return null;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected List createButtons() {
		return null;
	}

	@Override
	public JTable getTable() {
		return getFormattedTable();
	}
}
