/*
 * Holds two BigDecimal amounts, uzyskane and wolne, and is used as the value type in
 * NaleznosciWPodzialeNaDniDTO's map. Both are null until set, and nothing here relates one to the
 * other.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class NaleznosciNaDzienDTO extends BaseDTO {

	private BigDecimal uzyskane;
	private BigDecimal wolne;

	public BigDecimal getUzyskane() {
		return uzyskane;
	}

	public void setUzyskane(BigDecimal uzyskane) {
		this.uzyskane = uzyskane;
	}

	public BigDecimal getWolne() {
		return wolne;
	}

	public void setWolne(BigDecimal wolne) {
		this.wolne = wolne;
	}
	
}
