/*
 * Watches a text field's document and, whenever the whole text parses as a decimal, disables the
 * peg limit field and recomputes field states from the form's current values. Other text is
 * ignored.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

/**
 * OBSŁUGA USTAWIENIA POLA DOT. INFORMACJI O WYKONANEJ CZĘŚCI ZLECENIA
 * 
 */
class EmptyFieldListener implements DocumentListener {
	final OrderEntryController form;

	EmptyFieldListener(OrderEntryController form) {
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

	/**
	 * Reads the document's whole text rather than the changed part, so an edit is judged by the
	 * field's resulting content.
	 */
	private void processTextChange(DocumentEvent e) {
		try {

			String txt = e.getDocument().getText(0,
					e.getDocument().getLength());

			if (UtStringHelper.isDecimal(txt)) {
				applyEmptyFieldState();
			}

		} catch (BadLocationException ex) {
			// BadLocationException cannot occur for the range 0 to getLength(), so it is only
			// printed.
			ex.printStackTrace();
		}

	}

	/**
	 * The peg limit field is disabled before the recomputation, so updateFieldStates sees it
	 * already disabled.
	 */
	private void applyEmptyFieldState() {
		form.view.getPegLimitField().setEnabled(false);

		OrderValidityTypeEnum dataWaznosci = (OrderValidityTypeEnum) form.view
				.getValidityTypeCombo().getValue();

		Integer ilosc = form.view.getDisclosedQuantityField().getInteger();

		Integer limit = form.view.getMinQuantityField().getInteger();

		// With no paper selected, the controller's default exchange stands in, so the state update
		// always receives an exchange id.
		String gielda = (form.selectedPaper == null ? form
				.getDefaultExchangeId() : form.selectedPaper.getWalor()
				.getGielda());

		BigDecimal cena = form.view.getActivationLimitField().getDecimal();

		form.updateFieldStates(dataWaznosci, cena, ilosc, limit, gielda);
	}
}
