/*
 * Handles the order form's buttons. Every click first copies the view into the order DTO and
 * checks limits; a validation failure ends the handling silently. The calculator button then
 * builds OrderParams from the DTO and the selected paper and opens a calculator window, the browse
 * button opens instrument selection, submit validates and sends, and clear resets the form. Any
 * other failure is shown in a dialog and the view is re-enabled.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.xml.bind.ValidationException;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.calculator.CalculatorController;
import pl.telleza.epromak.professional.client.gui.calculator.OrderParams;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.InstrumentSelectionController;
import pl.telleza.epromak.professional.client.gui.wyborinstrumentu.InstrumentSelectionModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class ButtonsListener implements ActionListener {
	final OrderEntryController form;

	ButtonsListener(OrderEntryController form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		OrderEntryController.LOG.debug("ButtonsListener.actionPerformed(ActionEvent): actionCommand="
				+ e.getActionCommand());
		// This runs before the source is checked, so a ValidationException blocks every button,
		// Clear included.
		try {
			form.readViewIntoOrder();
			form.validateLimits();
		} catch (ValidationException ex) {
			return;
		}

		try {
			Object src = e.getSource();

			// The calculator needs a side and an instrument; each missing value produces an error
			// message and moves focus to the widget that supplies it.
			if (src == form.view.getCalculatorButton()) {

				OrderParams params = new OrderParams();

				if (form.orderDto.getOferta() == null) {
					form.view.showError(I18n
							.getMessage("EpmZlecenieController.offer"));
					form.view.getBuyRadio().requestFocus();
					return;
				}

				// Only side B counts as a purchase; any other non-null side becomes a sale.
				if (form.orderDto.getOferta().equals(OrderSideEnum.B)) {
					params.setPurchase(true);
				} else
					params.setPurchase(false);

				if (form.orderDto.getKodPW() == null) {
					form.view.showError(I18n
							.getMessage("EpmZlecenieController.walor"));
					form.view.getSecurityCombo().requestFocus();
					return;

				}

				params.setPaperName(((PasswordEntry) form.view
						.getSecurityCombo().getValue()).getTitle());

				params.setPortfolio(form.orderDto.getPortfel());

				// The selected entry's flag marks the non-cash market: true gives cashMarket
				// false, while null or false gives true.
				boolean unflagged = true;
				Boolean rnzExchangeFlag = ((PasswordEntry) form.view
						.getSecurityCombo().getSelectedItem()).getFlag();

				if (rnzExchangeFlag != null && rnzExchangeFlag)
					unflagged = false;

				params.setCashMarket(unflagged);

				params.setModifying(form.modifying);
				params.setOtp(form.orderDto.getOtp());
				params.setOtpEnabled(form.view.getOtpCheckBox().isEnabled());

				params.setSessionDate(form.orderDto.getDataSesji());

				params.setInstrumentCode(form.orderDto.getKodPW());

				// The order id is sent only for a modification, so a new order always reaches the
				// calculator with a null id.
				params.setOrderId(form.modifying ? form.orderDto
						.getIdZlecenia() : null);
				params.setSide(form.orderDto.getOferta());
				params.setQuantity(form.orderDto.getIloscPW());
				params.setPegLimit(form.orderDto.getLimitPeg());
				params.setPrice(form.orderDto.getLimit());
				params.setPriceType(form.orderDto.getTypLimitu());

				params.setValidityDate(form.orderDto.getDataWaznosci());
				params.setValidityType(form.orderDto.getTypDatyWaznosci());

				// For GTT validity the calculator needs a time; when the DTO has none, the
				// validity date is used in its place.
				if (OrderValidityTypeEnum.GTT.equals(form.orderDto.getTypDatyWaznosci())) {
					if (form.orderDto.getCzasWaznosci() != null)
						params.setValidityTime(form.orderDto.getCzasWaznosci());
					else
						params.setValidityTime(form.orderDto.getDataWaznosci());
				} else
					params.setValidityTime(form.orderDto.getCzasWaznosci());

				// These reads assume a paper is selected; a null selectedPaper throws, and that
				// exception is handled by the catch at the end.
				params.setExchange(form.selectedPaper.getWalor().getGielda());
				params.setCurrency(form.selectedPaper.getWalor().getWaluta());
				params.setMarketOrderOnly(StockExchangeUtils.isNonDefaultExchange(form.selectedPaper.getWalor().getGielda()));
				params.setPrecision(form.selectedPaper.getDokladnosci());
				params.setSettlementCurrency(form.getSettlementCurrency());

				// The calculator reports its result back through this listener, which holds a
				// reference to this ButtonsListener.
				PriceFormListener l = new PriceFormListener(this);

				CalculatorController f = new CalculatorController(WindowManager
						.getInstance().getContext(), params, l);

				WindowManager.getInstance().bindView(f,
						WindowManager.getInstance().getDesktopPane(), null);
			} else if (src == form.view.getBrowseButton()) {

				InstrumentSelectionModel model = new InstrumentSelectionModel();

				if (form.orderDto.getOferta() != null)
					model.setSide(form.orderDto.getOferta());

				// The instrument selection model is filled with the order's exchange and
				// settlement currency, and with the side only if one is chosen.
				model.setCurrency(form.orderDto.getGielda());
				model.setOffer(form.getSettlementCurrency());

				if ((PasswordEntry) form.view
						.getSecurityCombo().getValue() != null) {
				}

                // Like the calculator, the selection window reports back through a listener that
                // holds this ButtonsListener.
                ExchangeSelectionListener exchangeSelectionListener = new ExchangeSelectionListener(this);

				InstrumentSelectionController f = new InstrumentSelectionController(
						WindowManager.getInstance().getContext(), model,exchangeSelectionListener);

				WindowManager.getInstance().bindView(f,
						WindowManager.getInstance().getDesktopPane(), null);

			} else if (src == form.view.getSubmitButton()) {
				form.validateAndSubmit();

			} else if (src == form.view.getClearButton()) {
				form.reset();
			} else if ((src == form.view.getOrdersButton())
					|| (src == form.view.getSaveButton())) {

			}
		} catch (Throwable t) {
			// After any unexpected failure the view is re-enabled, because a failure could
			// otherwise leave the form disabled.
			t.printStackTrace();
			Dialogs.showMessage((Component) form.view, I18n
					.getMessage("EpmZlecenieController.message1")
					+ t.getLocalizedMessage(), I18n
					.getMessage("EpmZlecenieController.error"),
					0);
			form.view.setEnabled(true);
		}

	}
}
