/*
 * Turns each NotificationParams into two records from the same params map: a PowiadomieniaRow for
 * the notifications table and an OrderNotification detail stored under the notification id. The
 * map is read with keys taken from NotificationLabel's localized text. The table model and the
 * detail map are created once in the constructor and handed out as the same objects. A panel bound
 * to them, as PowiadomieniaPanel.setData and RowSelectionListener do, therefore sees every row
 * added later.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.context.NotificationLabel;
import pl.telleza.epromak.professional.client.context.NotificationParams;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.powiadomienia.details.OrderNotification;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.Tagged;

public class NotificationsData {

	private PowiadomieniaTableModel tableModel;
	/**
	 * Maps a notification id (Integer) to its OrderNotification. A second addRow with the same id
	 * replaces the earlier entry.
	 */
	private Map detailsById;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	public NotificationsData() {
		detailsById = new HashMap();

		// Five headers in the same order as the cells built by PowiadomieniaTableModel.toCells:
		// type, event, account number, header, time.
		String[] columnIdentifiers = new String[] {
				I18n.getMessage("Powiadomienia.typ"),
				I18n.getMessage("Powiadomienia.zdarzenie"),
				I18n.getMessage("Powiadomienia.numerRachunku"),
				I18n.getMessage("Powiadomienia.naglowek"),
				I18n.getMessage("Powiadomienia.czas") };

		tableModel = new PowiadomieniaTableModel(columnIdentifiers);
		tableModel.setInsertAtTop(true);
	}

	/**
	 * A null or empty array adds nothing. Elements are added from the last down to index 0, so
	 * notes[0] is the final row given to the model, which the constructor set to insert at the
	 * top.
	 */
	public void addAll(NotificationParams notes[]) {
		if (notes != null && notes.length > 0) {
			for (int i = notes.length - 1; i > -1; i--) {
				addRow(notes[i]);
			}
		}
	}

	/**
	 * note must not be null, because its params map is read at once. Every value is cast to the
	 * type its setter takes, so a value of another type under a key throws ClassCastException.
	 */
	public void addRow(NotificationParams note) {

		Map params = note.params;
		
		// A row is built only when the model's rows do not already contain the notification id
		// value. While the client is offline a row is always built, so a repeated id adds another
		// row.
		if (!tableModel.getRows().contains(
						params.get(NotificationLabel.ID_POWIADOMIENIA
								.getLocalizedText()))
				|| WindowManager.getInstance().isOffline()) {
			PowiadomieniaRow row = new PowiadomieniaRow();

			row.setNotificationId((Integer) params
					.get(NotificationLabel.ID_POWIADOMIENIA.getLocalizedText()));
			row.setType((String) params.get(NotificationLabel.TYP
					.getLocalizedText()));
			row.setEvent((String) params.get(NotificationLabel.ZDARZENIE
					.getLocalizedText()));
			row.setAccountNumber((Integer) params.get(NotificationLabel.RACHUNEK
					.getLocalizedText()));
			row.setHeader((String) params.get(NotificationLabel.NAGLOWEK
					.getLocalizedText()));
			row.setTime((CalendarTime) params.get(NotificationLabel.CZAS
					.getLocalizedText()));

			tableModel.setItem(row);

			// The detail record is keyed by the same notification id that RowSelectionListener
			// later reads back from the selected row.
			OrderNotification order = new OrderNotification();

			Integer orderId = (Integer) note.params
					.get(NotificationLabel.ID_POWIADOMIENIA.getLocalizedText());

			order.setAccount((CalendarTime) note.params
					.get(NotificationLabel.CZAS.getLocalizedText()));
			order.setPricing((Tagged) note.params
					.get(NotificationLabel.DATA_SESJI.getLocalizedText()));
			Object o = note.params.get(NotificationLabel.DATA_WAZNOSCI
					.getLocalizedText());

			// A missing DATA_WAZNOSCI value becomes an empty string rather than null; any other
			// value is stored through its toString().
			String s = "";
			if (o != null) {
				s = o.toString();
			}

			order.setReference(s);

			order.setOrderId(orderId);

			order.setLimit((Integer) note.params
					.get(NotificationLabel.ID_ZLECENIA.getLocalizedText()));
			order.setQuantity((Integer) note.params
					.get(NotificationLabel.ID_ZLECENIA_MAK.getLocalizedText()));
			order.setVolume((Integer) note.params
					.get(NotificationLabel.ILOSC_NA_ZLECENIU.getLocalizedText()));
			order.setPayload(note.params.get(NotificationLabel.LIMIT
					.getLocalizedText()));
			order.setComment((String) note.params.get(NotificationLabel.PORTFEL
					.getLocalizedText()));
			order.setStatus((Integer) note.params.get(NotificationLabel.RACHUNEK
					.getLocalizedText()));
			order.setInstrumentName((String) note.params.get(NotificationLabel.TYP
					.getLocalizedText()));
			order.setSide((OrderSideEnum)note.params
					.get(NotificationLabel.TYP_OFERTY.getLocalizedText()));
			order.setCurrency((String) note.params.get(NotificationLabel.WALOR
					.getLocalizedText()));
			order.setClientName((String) note.params
					.get(NotificationLabel.ZDARZENIE.getLocalizedText()));
			order.setRemark((String) note.params.get(NotificationLabel.BLAD
					.getLocalizedText()));
			order.setPortfolio((String) note.params
					.get(NotificationLabel.WALUTA.getLocalizedText()));
			order.setTicker((String) note.params
					.get(NotificationLabel.GIELDA.getLocalizedText()));
			order.setAmount((BigDecimal) note.params
					.get(NotificationLabel.KURS_PRZEWALUTOWANIA
							.getLocalizedText()));
			detailsById.put(orderId, order);
		}
	}

	public PowiadomieniaTableModel getTableModel() {
		return tableModel;
	}

	public Map getDetailsById() {
		return detailsById;
	}

}
