/*
 * Adds a BigDecimal kwotaTranszy to BasePotwDyspKredytDTO from the zlecenie package; all other
 * fields come from that parent.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.BasePotwDyspKredytDTO;

public class PotwDyspUruchomienieTranszyKredytuDTO extends BasePotwDyspKredytDTO {

	private BigDecimal kwotaTranszy;	

	public BigDecimal getKwotaTranszy() {
		return kwotaTranszy;
	}

	public void setKwotaTranszy(BigDecimal kwotaTranszy) {
		this.kwotaTranszy = kwotaTranszy;
	}
	
}
