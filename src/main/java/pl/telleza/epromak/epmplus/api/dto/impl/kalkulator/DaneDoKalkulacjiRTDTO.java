/*
 * Adds an OrderSideEnum value and a portfolio to the base calculation input; portfel is declared
 * here because DaneDoKalkulacjiBaseDTO has none.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;

public class DaneDoKalkulacjiRTDTO extends DaneDoKalkulacjiBaseDTO {

	/**
	 * Keep this fixed so serialized instances stay readable.
	 */
	private static final long serialVersionUID = 7403361205275183811L;
	private OrderSideEnum ofertyEnum;
	private String portfel;
	
	public OrderSideEnum getOfertyEnum() {
		return ofertyEnum;
	}
	public void setOfertyEnum(OrderSideEnum ofertyEnum) {
		this.ofertyEnum = ofertyEnum;
	}
	public String getPortfel() {
		return portfel;
	}
	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

}
