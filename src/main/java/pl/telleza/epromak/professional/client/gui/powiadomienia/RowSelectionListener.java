/*
 * Fills the notification detail panel when a table row is selected, by looking up the row's
 * notification id in the panel's detail map.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.powiadomienia.details.OrderNotification;

class RowSelectionListener implements ListSelectionListener {
	
	final PowiadomieniaPanel view;

	RowSelectionListener(PowiadomieniaPanel view) {
		this.view = view;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		int row = view.notificationsTable.getSelectedRow();
		BaseTableModel model = view.notificationsTable
				.getTableModel();
		// -1 means no row is selected. A row without a stored detail record leaves the detail
		// panel as it was and the detail bar unexpanded.
		if (row != -1) {
			Object rowData = model.getItem(row);
			if (rowData != null && view.detailsById != null) {
				Integer orderId = ((PowiadomieniaRow) rowData)
						.getNotificationId();
				OrderNotification order = (OrderNotification) view.detailsById
						.get(orderId);

				if (order != null) {
					view.detailController.fillFields(order);
					view
							.getDetailBar()
							.expand();
				}
			}
		}
	}
}
