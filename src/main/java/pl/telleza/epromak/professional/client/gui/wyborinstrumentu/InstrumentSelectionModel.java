/*
 * Carries preset values into the selection dialog. The side picks the initial offer label,
 * currency is matched against exchange ids, offer is the currency to preselect, and selected
 * preselects an instrument once before the controller clears it.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

public class InstrumentSelectionModel {
	
    private String offer;
    private String currency;
    private OrderSideEnum side;
    private PasswordEntry selected;

	public String getOffer() {
		return this.offer;
	}
	
	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getCurrency() {
		return this.currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public OrderSideEnum getSide() {
		return this.side;
	}
	
	public void setSide(OrderSideEnum side) {
		this.side = side;
	}

	public PasswordEntry getSelected() {
		return this.selected;
	}
	
	public void setSelected(PasswordEntry pw) {
		this.selected = pw;
	}
	    
}
