/*
 * Handles edits of the activation (trigger) price field for stop orders. The trigger text is
 * parsed and rounded. When a trigger is set, minimum and disclosed quantity are cleared and
 * disabled, and a trigger on the wrong side of the limit price is rejected. Without a trigger, the
 * code recomputes whether those two quantity fields may be enabled.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Listener obslugujacy aktualizacje wartosci pol dla zlecen stop.
 * 
 */
class PriceFieldListener2 implements ActionListener {

	final OrderEntryController form;
	
	PriceFieldListener2(OrderEntryController form) {
		this.form = form;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		BigDecimal triggerPrice = null;
		// Parsing is skipped only for null text; empty or non-numeric text makes the BigDecimal
		// constructor throw NumberFormatException.
		if (form.view.getActivationLimitField().getText() != null) {
			triggerPrice = new BigDecimal(form.view.getActivationLimitField().getText());
		}
				
		form.roundLimit(
				form.view.getActivationLimitField(), 
				triggerPrice,
				true,
				true,
				true);
		
		if (triggerPrice != null) {
			form.view.getMinQuantityField().setNumberValue(null);
			form.view.getMinQuantityField().setEnabled(false);
			form.view.getDisclosedQuantityField().setNumberValue(null);
			form.view.getDisclosedQuantityField().setEnabled(false);
			
			BigDecimal price = form.view.getPriceLimitCombo().getDecimalValue();
			if (price != null) {
				// The sign of compareTo decides rejection. For a sell, trigger 9 against limit 10
				// gives -1 and is rejected. For a buy, trigger 11 against limit 10 gives 1 and is
				// rejected. Equal prices pass on both sides.
				int result = triggerPrice.compareTo(price);
				OrderSideEnum orderSide = form.view.getOrderSide();
				
				// The side check is skipped when no side is chosen or when the limit combo holds
				// the MO price type.
				if ((orderSide != null) 
						&& !PriceTypeEnum.MO.equals(
								form.view.getPriceLimitCombo().getValue())) {
					
					if ((result < 0) && orderSide.equals(OrderSideEnum.S)) { 
						// sell order                                           
						
						// kazemy uzytkownikowi uzyc limitu                     
						form.view.showInvalidAmountError(
								I18n.getMessage("EpmZlecenieController.activateLimit"),
								price);
						
						// Clearing the trigger and moving focus back to it makes the user enter a
						// new activation price.
						form.view.getActivationLimitField().setNumberValue(null);
						form.view.getActivationLimitField().requestFocus();
						
					} else if ((result > 0) && orderSide.equals(OrderSideEnum.B)) { 
						// buy order
						
						// kazemy uzytkownikowi uzyc limitu
						form.view.showInvalidPriceError(
								I18n.getMessage("EpmZlecenieController.activateLimit"),
								price);
						
						form.view.getActivationLimitField().setNumberValue(null);
						form.view.getActivationLimitField().requestFocus();
					}
				}
			}
			
		} else {
			// Without a trigger, each quantity field is re-evaluated from the price type, the
			// validity type, the other field's value and the exchange's RNZ scope. The exchange
			// falls back to the default until a paper is selected. Minimum quantity is evaluated
			// first, and the disclosed check then reads the updated minimum field.
			PriceTypeEnum priceType = FormUtils.toPriceType(form.view.getPriceLimitCombo().getEditor().getItem());
			OrderValidityTypeEnum validityType = (OrderValidityTypeEnum)form.view.getValidityTypeCombo().getValue();
			
			Integer quantity = form.view.getQuantityField().getInteger();
			String gielda = form.selectedPaper == null ? form.getDefaultExchangeId() : form.selectedPaper.getWalor().getGielda();
			FormUtils.setComponentEnabled(form.view.getMinQuantityField(), FormUtils.computeFieldEnabled(priceType, validityType, form.view.getDisclosedQuantityField().getInteger(), form.view.getActivationLimitField().getDecimal(), StockExchangeUtils.getRnzScope(gielda).isRNZNiestandardowy()));
			FormUtils.setComponentEnabled(form.view.getDisclosedQuantityField(), FormUtils.computeFieldEnabled(priceType, validityType, quantity, form.view.getMinQuantityField().getInteger(), form.view.getActivationLimitField().getDecimal(), StockExchangeUtils.getRnzScope(gielda).isRNZNiestandardowy()));			
		}  
	}
	
}
