/*
 * Reconfigures the validity date and time fields when the validity type changes, then recomputes
 * dependent field states through form.updateFieldStates. The reference date is now, or the session
 * date when that is later. DAY fixes the validity date to that reference. GTD enables the date and
 * keeps it only if it is later. GTT enables the time field instead, and the remaining types clear
 * and disable both fields.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;

class ValidityTypeActionListener extends AbstractOrderHandler {

	final OrderEntryController form;
	
	public ValidityTypeActionListener(OrderEntryController form, OrderEntryController owner) {
		super(owner);
		this.form = form;
	}
	
	@Override
	public void performAction(ActionEvent e) {

		// For example, a session date of tomorrow becomes the reference; a past or empty session
		// date keeps the current time.
		Date today = new Date();
		Date value =  (Date)view.getSessionDateField().getValue();
		if ((value != null)&& (value.after(today))) {
			today = value;
		}
		
		OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)view.getValidityTypeCombo().getValue();
	
		if (validityType != null) {
			
			// Only GTD and GTT call setAdvancedVisible(true). Only GTT enables the validity field, and
			// only GTT leaves its value as it is.
			switch (validityType) {
			
				case GTD:
					// przestawiamy logike pola waznosci
					
					view.getValidityDateField().setEnabled(true);
	
					// A GTD date that is not after the reference, such as yesterday, is replaced
					// by the session date, which is null when the session field is empty.
					if ((view.getValidityDateField().getValue() == null) || (!((Date)view.getValidityDateField().getValue()).after(today)))  {
						view.getValidityDateField().setValue((Date)view.getSessionDateField().getValue());
					}
					
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
					view.setAdvancedVisible(true);			

					break;
					
				// The validity date gets the reference date and is locked, so a DAY order cannot
				// pick another day.
				case DAY:					// do konca dnia
					view.getValidityDateField().setValue(today);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
					
					break;
											
				// IOC, FOK, GTC, VFA and VFC all carry no date or time, so both fields are cleared
				// and disabled.
				case IOC:
					view.getValidityDateField().setValue(null);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
					
					break;
					
				case FOK:					// calosc oferty, do realizacji / koniec
					view.getValidityDateField().setValue(null);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
					
					break;
					
				case GTC:					// bezterminowe
					view.getValidityDateField().setValue(null);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
					
					break;
					
				case VFA:
					view.getValidityDateField().setValue(null);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
					
					break;
					
				case VFC:
					view.getValidityDateField().setValue(null);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(false);
					view.getValidityTimeField().setValue((Object) null);
	
					break;
					
				// The time field is enabled, but its current value is not cleared.
				case GTT:
					view.getValidityDateField().setValue(null);
					view.getValidityDateField().setEnabled(false);
					view.getValidityTimeField().setEnabled(true);
					view.setAdvancedVisible(true);		
				
					break;	
			}			
		}
		
		// Runs even when no validity type is selected, in which case updateFieldStates receives
		// null.
		Integer quantity = view.getDisclosedQuantityField().getInteger();  
		
		Integer offer = view.getMinQuantityField().getInteger();
		
		String exchange = form.selectedPaper == null ? form.getDefaultExchangeId() : form.selectedPaper.getWalor().getGielda();
		
		form.updateFieldStates(validityType, view.getActivationLimitField().getDecimal(), quantity, offer, exchange);		
	}
}
