/*
 * Carries three independent BigDecimal amounts named naRynekKasowyDPlus3, naRynekKasowyDPlus2 and
 * naRynekTerminowy. Each is null until set, and the class keeps no relation between them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SrodkiDostepneDoZlecenDTO extends BaseDTO {

	/**
	 * BigDecimal equals also compares scale, so 10.0 and 10.00 differ under equals, while
	 * compareTo treats them as equal.
	 */
	private BigDecimal naRynekKasowyDPlus3;
	private BigDecimal naRynekKasowyDPlus2;
	private BigDecimal naRynekTerminowy;

	public BigDecimal getNaRynekKasowyDPlus3() {
		return naRynekKasowyDPlus3;
	}

	public void setNaRynekKasowyDPlus3(BigDecimal naRynekKasowyDPlus3) {
		this.naRynekKasowyDPlus3 = naRynekKasowyDPlus3;
	}

	public BigDecimal getNaRynekKasowyDPlus2() {
		return naRynekKasowyDPlus2;
	}

	public void setNaRynekKasowyDPlus2(BigDecimal naRynekKasowyDPlus2) {
		this.naRynekKasowyDPlus2 = naRynekKasowyDPlus2;
	}

	public BigDecimal getNaRynekTerminowy() {
		return naRynekTerminowy;
	}

	public void setNaRynekTerminowy(BigDecimal naRynekTerminowy) {
		this.naRynekTerminowy = naRynekTerminowy;
	}

}
