/*
 * Stateless singleton that derives a row colour from the shared stripe colours of BaseCellRenderer
 * and the order's status group. Renderers call getOrderColor per cell, so a new Color object is
 * made on every call for finished orders.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.Color;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.BaseCellRenderer;

/**
 * Background colours of the rows of the orders tables: the table's stripe colours for orders still
 * in progress, and a darker shade of them for finished orders (status group 2: cancelled,
 * executed, rejected, invalidated, closed).
 */
public class OrderColorProvider {

	/**
	 * Created eagerly when the class loads; it has no state, so sharing it between tables is
	 * harmless.
	 */
	private static final OrderColorProvider INSTANCE = new OrderColorProvider();

	/**
	 * Share of the stripe colour kept for a finished order.
	 */
	private static final int FINISHED_SHADE_PERCENT = 90;

	public static OrderColorProvider getInstance() {
		return INSTANCE;
	}

	/**
	 * evenRow picks the even-row stripe colour, otherwise the odd-row one. A null record gets the
	 * plain stripe colour.
	 */
	public Color getOrderColor(Zlecenia.Record record, boolean evenRow) {
		// Index 0 selects the even stripe and 1 the odd one.
		Color stripe = BaseCellRenderer.getRowColor(evenRow ? 0 : 1, false, true, false);
		OrderStatusEnum status = record != null ? record.getStanEnum() : null;
		// Only status group 2 is shaded; every other group and a missing status keep the stripe.
		if (status != null && status.getOrdinalNumber() == 2) {
			// Integer arithmetic truncates: a channel of 255 becomes 255*90/100 = 229, and 240
			// becomes 216. The three-argument Color is opaque, so any alpha of the stripe is
			// dropped.
			return new Color(stripe.getRed() * FINISHED_SHADE_PERCENT / 100,
					stripe.getGreen() * FINISHED_SHADE_PERCENT / 100,
					stripe.getBlue() * FINISHED_SHADE_PERCENT / 100);
		}
		return stripe;
	}
}
