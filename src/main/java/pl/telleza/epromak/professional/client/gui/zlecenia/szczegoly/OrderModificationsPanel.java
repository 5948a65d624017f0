/*
 * Lays out two tables in tablesPanel, the main one scrolling in the centre and the details one at
 * the bottom, and swaps that panel for a "no data" label through showEmptyMessage.
 * setModifications clears both table models, fills the main table with the modification list and
 * the details table with the DTO itself as its only row, then picks the label or the tables.
 * LinkedTable and SharedLayout let tables share one auto-resize mode: each table starts in a group
 * of its own, setSharedLayout adds it to another group, and setMode applies a mode to every table
 * in a group.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormattedTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.SzczegolyModyfikacjeDetailsTableModel;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.SzczegolyModyfikacjeMainTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Modifications tab of the order details dialog: one row per modification in the main table and,
 * below it, the original form of the order in the details table. Columns of the details table
 * follow the widths of the main table (see ColumnWidthSynchronizer).
 */
public class OrderModificationsPanel extends JPanel {

	private final LinkedTable mainTable = new LinkedTable(new SzczegolyModyfikacjeMainTableModel());

	private final LinkedTable detailsTable = new LinkedTable(new SzczegolyModyfikacjeDetailsTableModel());

	private final JLabel emptyLabel = new JLabel(I18n.getMessage("JPanelMasterDetail.noData"), SwingConstants.CENTER);

	private final JPanel tablesPanel = new JPanel(new BorderLayout());

	public OrderModificationsPanel() {
		setLayout(new BorderLayout());
		tablesPanel.add(new JScrollPane(mainTable), BorderLayout.CENTER);
		JScrollPane details = new JScrollPane(detailsTable);
		// BorderLayout.SOUTH uses only the preferred height and stretches the width, so 10 is a
		// placeholder; with a 16-pixel row the strip is 2 * 16 + 30 = 62 pixels high.
		details.setPreferredSize(new java.awt.Dimension(10, 2 * detailsTable.getRowHeight() + 30));
		tablesPanel.add(details, BorderLayout.SOUTH);
		add(tablesPanel, BorderLayout.CENTER);
	}

	public LinkedTable getMainTable() {
		return mainTable;
	}

	public LinkedTable getDetailsTable() {
		return detailsTable;
	}

	/**
	 * Shows the "no data" text instead of the tables (while the modifications are loaded, or when
	 * the order has none).
	 */
	public void showEmptyMessage(boolean empty) {
		// The panel is emptied and given exactly one child; revalidate and repaint are needed
		// because this can happen after the panel is already on screen.
		removeAll();
		add(empty ? emptyLabel : tablesPanel, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Replaces the rows with the modifications of the order and its original form.
	 */
	public void setModifications(ModyfikacjeZleceniaDTO modifications) {
		BaseTableModel main = mainTable.getTableModel();
		BaseTableModel details = detailsTable.getTableModel();
		// Both models are cleared first, so a null DTO leaves both tables empty.
		main.clearRows();
		details.clearRows();
		if (modifications != null) {
			if (modifications.getModyfikacje() != null) {
				// The rows come from a new list, not from the DTO's own list object.
				main.addRows(new ArrayList(modifications.getModyfikacje()));
			}
			// The DTO itself is the one row of the details table, added even when its modification
			// list is null or empty.
			List original = new ArrayList();
			original.add(modifications);
			details.addRows(original);
		}
		// The label is shown when the DTO, its list, or the list's contents are missing; in the
		// last two cases the details row is filled but hidden behind it.
		showEmptyMessage(modifications == null || modifications.getModyfikacje() == null || modifications.getModyfikacje().isEmpty());
	}

	/**
	 * A table that can share its resize settings with other tables.
	 */
	public static class LinkedTable extends FormattedTable {

		/**
		 * Every table starts in a group containing only itself.
		 */
		private SharedLayout sharedLayout = new SharedLayout(this);

		public LinkedTable(BaseTableModel model) {
			super(model);
		}

		public SharedLayout getSharedLayout() {
			return sharedLayout;
		}

		/**
		 * Joins this table to the group of another table: a later setMode applies to both.
		 */
		public void setSharedLayout(SharedLayout shared) {
			this.sharedLayout = shared;
			shared.tables.add(this);
			// The joining table takes the group's current mode at once, so it matches tables
			// already in the group.
			setAutoResizeMode(shared.mode);
		}
	}

	/**
	 * Auto-resize mode (a JTable.AUTO_RESIZE_* value) held once for a group of tables.
	 */
	public static class SharedLayout {

		final List<LinkedTable> tables = new ArrayList<LinkedTable>();

		/**
		 * Last mode set through setMode, or the first table's mode from construction until then.
		 */
		int mode;

		SharedLayout(LinkedTable first) {
			tables.add(first);
			mode = first.getAutoResizeMode();
		}

		public void setMode(int mode) {
			this.mode = mode;
			for (LinkedTable table : tables) {
				table.setAutoResizeMode(mode);
			}
		}
	}
}
