package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.professional.client.gui.ComboListModel;
import pl.telleza.epromak.professional.client.gui.NumericField;

/**
 * Listener obslugujacy zmiane rodzaju ceny. Dostosowuje
 * dostepnosc pozostalych pol formularza.
 * 
 */
class PriceTypeListener extends AbstractOrderHandler {

	/**
	 * When false, roundLimit is asked to skip its precision check; set through setPriceEditable.
	 */
	private boolean precisionCheck = true;
	
	final OrderEntryController form;
	
	public PriceTypeListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}

	/**
	 * With no type and an empty editor, the LIMIT layout is applied. Typed text with no selected
	 * type changes nothing.
	 */
	@Override
	public void performAction(ActionEvent e) {

		PriceTypeEnum type =  (PriceTypeEnum)view.getPortfolioCombo().getValue();
		
		if ((type == null) && (view.getPortfolioCombo().getEditor().getItem() == null)) {

			form.updateValidityTypes();
			getPriceField();
		} else if (type != null) {							
			// MTL drops offer and fill; MO also drops limit; PEG drops limit, offer and trigger
			// but enables fill.
			if (type.equals(PriceTypeEnum.MTL)) {
									
				disableField(view.getOfferField());
				disableField(view.getFillField());
			} else if (type.equals(PriceTypeEnum.MO)) {
									
				disableField(view.getLimitField());
				disableField(view.getOfferField());
				disableField(view.getFillField());

			} else if (type.equals(PriceTypeEnum.PEG)) {
				
				disableField(view.getLimitField());
				disableField(view.getOfferField());
				disableField(view.getTriggerField());
				view.getFillField().setEnabled(true);
				view.getFillField().setEditable(true);
				// Removal works only on a ComboListModel, and nothing here puts the removed
				// validity types back.
				removeValidity(OrderValidityTypeEnum.IOC);
				removeValidity(OrderValidityTypeEnum.FOK);
				removeValidity(OrderValidityTypeEnum.VFA);
				removeValidity(OrderValidityTypeEnum.VFC);					

			} else if (PriceTypeEnum.LIMIT.equals(type)) {
				getPriceField();
			}
		}
	}
	
	/**
	 * Disables fill, refreshes field states, rounds the price, then runs the limit and tab
	 * handlers in that order.
	 */
	private void getPriceField() {

		// dla typu LIMIT pole Fill jest wylaczane
		disableField(view.getFillField());			
		
		OrderValidityTypeEnum val = (OrderValidityTypeEnum)view.getSecondPortfolio().getValue();
	
		if (val != null) {
			
			// okreslamy propozycje dla offer / limit
			
			Integer quantity = view.getOfferField().getInteger();  
			
			Integer offer = view.getLimitField().getInteger();
			
			// Without a selected paper the default exchange id is used.
			String exchange = form.selectedPaper == null ? form.getDefaultExchangeId() : form.selectedPaper.getWalor().getGielda();
			
			form.updateFieldStates(val, view.getTriggerField().getDecimal(), quantity, offer, exchange);			
		}
	
		BigDecimal price = view.getPortfolioCombo().getDecimalValue();
		if (price != null) {
			// zaokraglamy wpisana cene do wlasciwej precyzji 
			// i aktualizujemy tekst pola cena
			
			if(form.roundLimit(
					view.getPortfolioCombo(), 
					price,
					false,
					precisionCheck,
					true)) {
				    showWarnings = false;			
					throw new  RPCBusinessException ("Bledna precyzja");
			}
			
			// The limit handler runs only when a price is present; the tab handler below runs
			// whenever nothing threw.
			form.limitHandler.actionPerformed(null);
		}

		form.tabHandler.actionPerformed(null);
	
	}

	protected void removeValidity(OrderValidityTypeEnum validity) {
		if (view.getSecondPortfolio().getModel() instanceof ComboListModel) {
			((ComboListModel)view.getSecondPortfolio().getModel()).removeElement(validity);
		}
	}

	protected void disableField(NumericField tf) {
		tf.setNumberValue(null);
		tf.setEnabled(false);
	}

	public void setPriceEditable(boolean precisionCheck) {
		this.precisionCheck = precisionCheck;
	}
}
