/*
 * Tracks the price field: on every edit it parses the full text into a limit and recomputes field
 * states from it together with the form's validity type, quantities and exchange.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

/**
 * OBSŁUGA WYBORU CENY ZLECENIA
 * 
 */

class PriceFieldListener implements DocumentListener {
	final OrderEntryController form;

	PriceFieldListener(OrderEntryController form) {
		this.form = form;
	}

	public void removeUpdate(DocumentEvent e) {
		processTextChange(e);
	}

	public void insertUpdate(DocumentEvent e) {
		processTextChange(e);
	}

	public void changedUpdate(DocumentEvent e) {
		processTextChange(e);
	}

	private void processTextChange(DocumentEvent e) {
		try {
			String input = e.getDocument().getText(0,
					e.getDocument().getLength());

			BigDecimal limit = null;

			if (UtStringHelper.isDecimal(input)) {

				// Accepts a comma as the decimal separator, e.g. " 12,5 " becomes "12.5" and then
				// the limit 12.5.
				String doubleParseable = input.trim().replace(',', '.');

				limit = new BigDecimal(doubleParseable);
			}

			// Text that is not a decimal, such as an empty field, still triggers an update with a
			// null limit, so cleared price dependencies are recomputed too.
			applyPrice(limit);

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	private void applyPrice(BigDecimal limit) {
		OrderValidityTypeEnum dataWaznosci = (OrderValidityTypeEnum) form.view
				.getValidityTypeCombo().getValue();

		Integer ilosc = form.view.getDisclosedQuantityField().getInteger();

		Integer limit_ = form.view.getMinQuantityField().getInteger();

		String gielda = (form.selectedPaper == null ? form
				.getDefaultExchangeId() : form.selectedPaper.getWalor()
				.getGielda());

		form.updateFieldStates(dataWaznosci, limit, ilosc, limit_, gielda);

	}
}
