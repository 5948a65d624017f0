/*
 * Tracks the quantity field: on every edit it parses the text as an integer and recomputes field
 * states from it together with the activation price, minimum quantity, validity type and exchange.
 * Insertions are handled later on the event thread, while removals and attribute changes are
 * handled at once.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

/**
 * OBSŁUGA WYBORU LICZBY SZTUK
 * 
 */
class QuantityFieldListener implements DocumentListener {
	final OrderEntryController form;

	QuantityFieldListener(OrderEntryController form) {
		this.form = form;
	}

	public void removeUpdate(DocumentEvent e) {
		processTextChange(e);
	}

	public void insertUpdate(DocumentEvent e) {
		final DocumentEvent event = e;
		// Defers the handling until after the current event is processed, so the update runs after
		// the insertion notification has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				processTextChange(event);
			}
		});
	};

	public void changedUpdate(DocumentEvent e) {
		processTextChange(e);
	}

	private void processTextChange(DocumentEvent e) {
		try {
			final String input = e.getDocument().getText(0,
					e.getDocument().getLength());

			Integer value = null;

			if (UtStringHelper.isDecimal(input)) {

				String doubleParseable = input.trim().replace(',', '.');

				// Integer parsing rejects fractions, e.g. "150" gives 150 but "1,5" becomes "1.5"
				// and throws NumberFormatException, which the catch below swallows, so no update
				// happens.
				value = new Integer(doubleParseable.trim());
			}

			// Non-decimal text, including an empty field, reaches here as null.
			applyQuantity(value);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	private void applyQuantity(Integer value) {
		OrderValidityTypeEnum dataWaznosci = (OrderValidityTypeEnum) form.view
				.getValidityTypeCombo().getValue();

		BigDecimal cena = form.view.getActivationLimitField().getDecimal();

		Integer ilosc = value;

		Integer limit = form.view.getMinQuantityField().getInteger();

		// Without a selected paper, the default exchange id is used.
		String gielda = (form.selectedPaper == null ? form.getDefaultExchangeId() : form.selectedPaper.getWalor().getGielda());

		form.updateFieldStates(dataWaznosci, cena, ilosc, limit, gielda);
	}
}
