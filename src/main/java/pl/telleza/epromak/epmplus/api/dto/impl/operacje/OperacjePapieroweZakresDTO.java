package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;

/**
 *  DTO reprezentuje dane requestu dla zapytania o operacje na rachunku papierów wartościowych klienta.
 */
public class OperacjePapieroweZakresDTO extends ZakresDTO {

	/**
	 * Fixed serialVersionUID. Changing it makes previously serialized request objects unreadable.
	 */
	private static final long serialVersionUID = 3624277973491069130L;
	
	/**
	 * Both filters are null until set; nothing here rejects or defaults a missing value.
	 */
	private SecurityBaseDTO walor;
	private OrderSideEnum typOferty;
	
	/**
	 * 
	 * @return
	 *  Walor
	 */
	public SecurityBaseDTO getWalor() {
		return walor;
	}
	
	/**
	 * 
	 * @param walor
	 *  Walor
	 */
	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}
	
	/**
	 * 
	 * @return
	 * Typ oferty. Wartość dla operacji na transze.
	 */
	public OrderSideEnum getTypOferty() {
		return typOferty;
	}
	
	/**
	 * 
	 * @param typOferty
	 * Typ oferty. Wartość dla operacji na transze.
	 */
	public void setTypOferty(OrderSideEnum typOferty) {
		this.typOferty = typOferty;
	}
	
}
