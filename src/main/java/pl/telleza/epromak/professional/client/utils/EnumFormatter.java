/*
 * Turns order enum values into display text and decides which order-action buttons are enabled.
 * Each formatter scans a label table (OrderStatusLabels, OrderSideLabels or OrderValidityLabels)
 * for the entry with the same constant, and gives "" for null or an unmatched value. The button
 * methods look up the selected row through the table model and unwrap it to a Zlecenia.Record.
 * They then apply canModify and canCancel, which both build on isWorking. All members are static
 * and hold no state, so calls may come in any order.
 */
package pl.telleza.epromak.professional.client.utils;

import java.util.Date;

import javax.swing.AbstractButton;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSourceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.StanZleceniaPromakEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.zlecenia.OrderSideLabels;
import pl.telleza.epromak.professional.client.zlecenia.OrderStatusLabels;
import pl.telleza.epromak.professional.client.zlecenia.OrderValidityLabels;

/**
 * Teksty wyswietlane dla wartosci wyliczeniowych zlecen (stan, strona, waznosc, zrodlo) oraz
 * dostepnosc akcji na zaznaczonym zleceniu (powtorz, modyfikuj, anuluj).
 */
public final class EnumFormatter {

	/**
	 * Private constructor: the class holds only static helpers and is never instantiated.
	 */
	private EnumFormatter() {
	}

	/*------------------------------------------------------------------*\
	 * 	Stan zlecenia
	\*------------------------------------------------------------------*/

	/**
	 * Short label, as shown in the order tables; "" for null.
	 */
	public static String format(OrderStatusEnum status) {
		// A status with no entry in the label table also yields "", the same as null.
		OrderStatusLabels labels = statusLabels(status);
		return labels != null ? labels.getShortLabel() : "";
	}

	/**
	 * Long label, as shown in the account history; "" for null.
	 */
	public static String formatStatus(OrderStatusEnum status) {
		OrderStatusLabels labels = statusLabels(status);
		return labels != null ? labels.getLongLabel() : "";
	}

	/**
	 * Tooltip of the status column listing every status. With shortLabels the column shows short
	 * labels, so each is followed by its long form.
	 */
	public static String format(boolean shortLabels) {
		// Example with two statuses and shortLabels true: <html><b>S1</b> - Long1<br><b>S2</b> -
		// Long2</html>. The <html> wrapper makes Swing render the br tags as line breaks.
		StringBuilder sb = new StringBuilder("<html>");
		OrderStatusLabels[] all = OrderStatusLabels.copyValues();
		for (int i = 0; i < all.length; i++) {
			// The separator goes before every entry but the first, so no trailing <br> is left.
			if (i > 0) {
				sb.append("<br>");
			}
			if (shortLabels) {
				sb.append("<b>").append(all[i].getShortLabel()).append("</b> - ");
			}
			sb.append(all[i].getLongLabel());
		}
		return sb.append("</html>").toString();
	}

	/**
	 * Linear scan of a fresh copy of the label table that returns the first entry holding the same
	 * constant. A null or unlisted status gives null, which both public status formatters turn
	 * into "".
	 */
	private static OrderStatusLabels statusLabels(OrderStatusEnum status) {
		if (status != null) {
			for (OrderStatusLabels labels : OrderStatusLabels.copyValues()) {
				if (labels.getStatus() == status) {
					return labels;
				}
			}
		}
		return null;
	}

	/*------------------------------------------------------------------*\
	 * 	Strona, waznosc, zrodlo
	\*------------------------------------------------------------------*/

	public static String format(OrderSideEnum side) {
		// Same scan as statusLabels, inlined: the first matching side wins, and null or an
		// unmatched side gives "".
		if (side != null) {
			for (OrderSideLabels labels : OrderSideLabels.copyValues()) {
				if (labels.getSide() == side) {
					return labels.getLabel();
				}
			}
		}
		return "";
	}

	public static String format(OrderValidityTypeEnum validity) {
		if (validity != null) {
			for (OrderValidityLabels labels : OrderValidityLabels.copyValues()) {
				if (labels.getValidity() == validity) {
					return labels.getLabel();
				}
			}
		}
		return "";
	}

	/**
	 * Validity as text: the date for orders valid until a date (GTD), the date and time for orders
	 * valid until a time (GTT), otherwise the label of the validity type.
	 */
	public static String formatValidity(OrderValidityTypeEnum validity, Date date, Date time) {
		// GTD.equals(validity) rather than validity.equals keeps a null validity from throwing. A
		// GTD order without a date falls through to the type label.
		if (OrderValidityTypeEnum.GTD.equals(validity) && date != null) {
			return DateUtils2.formatDate(date);
		}
		if (OrderValidityTypeEnum.GTT.equals(validity) && date != null) {
			// For GTT the time is optional: date and time give "date time", and a date alone gives
			// only the date. Without a date the label is used, as for GTD.
			return time != null ? DateUtils2.formatDate(date) + " " + DateUtils2.formatTime(time) : DateUtils2.formatDate(date);
		}
		// Every other type ends here, and a null validity becomes "" through format.
		return format(validity);
	}

	/**
	 * Validity of an order as a table value: its validity date when it is valid until a date or
	 * time, otherwise the validity type (drawn by the renderers with its label).
	 */
	public static Object formatValidity(OrderDTO order) {
		// The result is either a Date or an OrderValidityTypeEnum, so callers and renderers must
		// handle both. A GTD or GTT order with no date yields its enum, and a null validity type
		// yields null.
		OrderValidityTypeEnum validity = order.getValidityType();
		if ((OrderValidityTypeEnum.GTD.equals(validity) || OrderValidityTypeEnum.GTT.equals(validity))
				&& order.getValidityDate() != null) {
			return order.getValidityDate();
		}
		return validity;
	}

	/**
	 * Access channel code of the order source, the codes OrderSourceTypeEnum.convertToEnum reads.
	 */
	public static String formatSource(OrderSourceTypeEnum source) {
		if (source == null) {
			return "";
		}
		// Only CSP and TC are renamed; every other constant is shown by its enum name.
		switch (source) {
		case CSP:
			return "POK";
		case TC:
			return "KCC";
		default:
			return source.name();
		}
	}

	/*------------------------------------------------------------------*\
	 * 	Akcje na zaznaczonym zleceniu
	\*------------------------------------------------------------------*/

	/**
	 * Account history: repeat and details need a selected order, revising needs one that can
	 * still be modified.
	 */
	public static void updateButtons(Object key, ConfigurableTable table, AbstractButton repeatButton,
			AbstractButton reviseButton, AbstractButton showButton) {
		// findRecord returns null when nothing usable is selected, which disables all three
		// buttons together.
		Zlecenia.Record record = findRecord(key, table);
		repeatButton.setEnabled(record != null);
		reviseButton.setEnabled(record != null && canModify(record));
		showButton.setEnabled(record != null);
	}

	public static void applyState(Object key, ConfigurableTable table, AbstractButton repeatButton,
			AbstractButton modifyButton, AbstractButton cancelButton) {
		Zlecenia.Record record = findRecord(key, table);
		repeatButton.setEnabled(record != null);
		modifyButton.setEnabled(record != null && canModify(record));
		cancelButton.setEnabled(record != null && canCancel(record));
	}

	/**
	 * A null key, table or model all mean no selection. The model row may be an OrderRow wrapping
	 * a record or a record itself; any other row type gives null.
	 */
	private static Zlecenia.Record findRecord(Object key, ConfigurableTable table) {
		if (key == null || table == null || table.getTableModel() == null) {
			return null;
		}
		Object item = table.getTableModel().getRowObject(key);
		if (item instanceof OrderRow) {
			return ((OrderRow) item).getRecord();
		}
		return item instanceof Zlecenia.Record ? (Zlecenia.Record) item : null;
	}

	/**
	 * Orders still working on the market (sent, on the market, partly executed, inserted), except
	 * IPO orders, or orders in state I; never tender offer interventions or orders on a non-default
	 * exchange.
	 */
	private static boolean canModify(Zlecenia.Record record) {
		if ((record.isInterwencyjne && record.isPodwezwanie())
				|| StockExchangeUtils.isNonDefaultExchange(record.walorObject)) {
			return false;
		}
		// Example: a PARTIALLY_EXECUTED IPO order fails the first operand but still passes when
		// stanZleceniaPromak is I.
		return (isWorking(record.getStanEnum()) && !record.isIpo())
				|| StanZleceniaPromakEnum.I == record.stanZleceniaPromak;
	}

	/**
	 * Working and booked orders, and orders in state I; IPO orders only where their cancellation
	 * is allowed.
	 */
	private static boolean canCancel(Zlecenia.Record record) {
		if (record.isInterwencyjne && record.isPodwezwanie()) {
			return false;
		}
		if (StanZleceniaPromakEnum.I == record.stanZleceniaPromak) {
			return true;
		}
		// Example: a BOOKED IPO order can be cancelled only when isMoznaAnulowacIpo is true, while
		// a BOOKED non-IPO order always can.
		return (isWorking(record.getStanEnum()) || OrderStatusEnum.BOOKED.equals(record.getStanEnum()))
				&& (!record.isIpo() || record.isMoznaAnulowacIpo());
	}

	/**
	 * The constants come first in equals, so a null status simply gives false.
	 */
	private static boolean isWorking(OrderStatusEnum status) {
		return OrderStatusEnum.SENT.equals(status) || OrderStatusEnum.ON_MARKET.equals(status)
				|| OrderStatusEnum.PARTIALLY_EXECUTED.equals(status) || OrderStatusEnum.INSERTED.equals(status);
	}
}
