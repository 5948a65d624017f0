/*
 * Adds a BigDecimal kwotaSplaty to BasePotwDyspKredytDTO from the zlecenie package; all other
 * fields come from that parent.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.BasePotwDyspKredytDTO;

public class PotwDyspSplatyKredytuDTO extends BasePotwDyspKredytDTO {

	private BigDecimal kwotaSplaty;	

	public BigDecimal getKwotaSplaty() {
		return kwotaSplaty;
	}

	public void setKwotaSplaty(BigDecimal kwotaSplaty) {
		this.kwotaSplaty = kwotaSplaty;
	}
	
}
