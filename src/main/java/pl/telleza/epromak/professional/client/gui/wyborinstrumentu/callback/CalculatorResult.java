/*
 * Holds a calculator outcome: an instrument code and name, an OrderSideEnum side and a
 * PasswordEntry owner, each null until set. ResultCallback.onResult receives it.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu.callback;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

public class CalculatorResult {
	
	private String code;

	private String name;

	private OrderSideEnum side;

	private PasswordEntry owner;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OrderSideEnum getSide() {
		return side;
	}

	public void setSide(OrderSideEnum side) {
		this.side = side;
	}

	public PasswordEntry getOwner() {
		return owner;
	}

	public void setOwner(PasswordEntry owner) {
		this.owner = owner;
	}

}
