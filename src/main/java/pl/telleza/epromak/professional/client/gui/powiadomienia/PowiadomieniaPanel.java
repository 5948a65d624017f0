/*
 * Master-detail view for notifications: a row-selectable table above a NotificationDetailPanel,
 * with no filter panel and no buttons built here. setData binds the table to a NotificationsData
 * model and keeps its detail map. RowSelectionListener reads that map, the table and the detail
 * panel fields to fill in the details for the selected row.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.powiadomienia.details.NotificationDetailPanel;
import pl.telleza.epromak.professional.client.utils.I18n;

public class PowiadomieniaPanel extends MasterDetailPanel {

	private String title = null;
	
	ConfigurableTable notificationsTable;
	NotificationDetailPanel detailController;
	Map detailsById;

	public PowiadomieniaPanel(Properties properties) {
		super(null, properties);
	}

	@Override
	protected JTable createTable() {
		
		// title starts as null and is never assigned in this class, so the table gets no title.
		notificationsTable = new ConfigurableTable(title, null, properties, true);
		
		if (properties == null) {
			// 2 is JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS, applied only when no saved properties
			// were given.
			notificationsTable.setAutoResizeMode(2);
		}

		notificationsTable.setCellSelectionEnabled(false);
		notificationsTable.setColumnSelectionAllowed(false);
		notificationsTable.setRowSelectionAllowed(true);
		notificationsTable.setTableName(I18n.getMessage("MainMenuBar.messages"));
		notificationsTable.getSelectionModel().addListSelectionListener(
				new RowSelectionListener(this));
		return notificationsTable;
	}

	public void setData(NotificationsData data) {
		// Does nothing for null data or before createTable has made the table. The map kept is the
		// data's own object, so later additions show up here.
		if (data != null && notificationsTable != null) {
			notificationsTable.setModel(data.getTableModel());
			detailsById = data.getDetailsById();
		}
	}

	@Override
	protected JPanel createFilterPanel() {
		return null;
	}

	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		detailController = new NotificationDetailPanel();
		return detailController;
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected List createButtons() { return null; }
}
