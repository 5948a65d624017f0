/*
 * Keeps the order form's dependent fields in step with the quantity field. Every document change
 * re-reads the whole text and turns it into an Integer or null. That value goes to the
 * controller's updateFieldStates together with the current validity type, activation limit,
 * disclosed quantity and market.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;

class QuantityFieldListener2 implements DocumentListener {

	final OrderEntryController controller;
	QuantityFieldListener2(OrderEntryController controller){
		this.controller=controller;
	}

	public void removeUpdate(DocumentEvent e) {
		parseQuantity(e);
	}
	public void insertUpdate(DocumentEvent e) {
		parseQuantity(e);

	}
	
	public void changedUpdate(DocumentEvent e) {
		parseQuantity(e);
	}
	private void parseQuantity(DocumentEvent e){
		try{
			String s = e.getDocument().getText(0, e.getDocument().getLength());
			Integer newQuantity = null;
			// Text that UtStringHelper does not accept as decimal gives a null quantity, which is
			// still applied. Any exception while parsing is caught and printed, so that edit
			// updates nothing.
			if (UtStringHelper.isDecimal(s)) {
				s = s.trim().replace(',', '.');
				newQuantity = new Integer(s.trim());
			}
			applyQuantity(newQuantity);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	private void applyQuantity(Integer newQuantity){
		OrderValidityTypeEnum validity =
			(OrderValidityTypeEnum) controller.view.getValidityTypeCombo().getValue();
		BigDecimal price = controller.view.getActivationLimitField().getDecimal();
		Integer quantity = controller.view.getDisclosedQuantityField().getInteger();
		// With no paper selected, the controller's default exchange is used as the market.
		String marketId = controller.selectedPaper == null ? controller.getDefaultExchangeId() : controller.selectedPaper.getWalor().getGielda();
		controller.updateFieldStates(validity, price, quantity, newQuantity, marketId );
		
	}

}
