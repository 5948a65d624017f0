package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;

/**
 * On validity type change, sets the validity date and validity field for that type, then refreshes
 * the dependent field states.
 */
class ValidityTypeActionListener extends AbstractOrderHandler {

	final OrderEntryController form;
	
	public ValidityTypeActionListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}
	
	@Override
	public void performAction(ActionEvent e) {

		// today is the later of now and the session date; e.g. a session date of tomorrow makes
		// today tomorrow.
		Date today = new Date();
		Date value =  (Date)view.getSecondPriceField().getValue();
		if ((value != null)&& (value.after(today))) {
			today = value;
		}
		
		OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)view.getSecondPortfolio().getValue();
	
		if (validityType != null) {
			
			// Only GTD and GTT call setFormEnabled(true). Only GTT enables the validity field, and
			// only GTT leaves its value as it is.
			switch (validityType) {
			
				case GTD:
					// przestawiamy logike pola waznosci
					
					view.getPriceField().setEnabled(true);
	
					// An existing GTD date is kept only if strictly after today; otherwise the
					// session date replaces it.
					if ((view.getPriceField().getValue() == null) || (!((Date)view.getPriceField().getValue()).after(today)))  {
						view.getPriceField().setValue((Date)view.getSecondPriceField().getValue());
					}
					
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
					view.setFormEnabled(true);			

					break;
					
				case DAY:					// do konca dnia
					view.getPriceField().setValue(today);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
					
					break;
											
				// IOC, FOK, GTC, VFA and VFC all clear and lock both the validity date and the
				// validity field.
				case IOC:
					view.getPriceField().setValue(null);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
					
					break;
					
				case FOK:					// calosc oferty, do realizacji / koniec
					view.getPriceField().setValue(null);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
					
					break;
					
				case GTC:					// bezterminowe
					view.getPriceField().setValue(null);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
					
					break;
					
				case VFA:
					view.getPriceField().setValue(null);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
					
					break;
					
				case VFC:
					view.getPriceField().setValue(null);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(false);
					view.getValidityField().setValue((Object) null);
	
					break;
					
				case GTT:
					view.getPriceField().setValue(null);
					view.getPriceField().setEnabled(false);
					view.getValidityField().setEnabled(true);
					view.setFormEnabled(true);		
				
					break;	
			}			
		}
		
		// Runs even when validityType is null, passing null on. As elsewhere, the offer field
		// gives quantity and the limit field gives offer.
		Integer quantity = view.getOfferField().getInteger();  
		
		Integer offer = view.getLimitField().getInteger();
		
		String exchange = form.selectedPaper == null ? form.getDefaultExchangeId() : form.selectedPaper.getWalor().getGielda();
		
		form.updateFieldStates(validityType, view.getTriggerField().getDecimal(), quantity, offer, exchange);		
	}
}
