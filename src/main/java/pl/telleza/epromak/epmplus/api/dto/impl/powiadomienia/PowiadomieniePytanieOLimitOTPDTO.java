/*
 * Holds an id and two BigDecimal limits beside the inherited header, each set and read
 * independently with no validation.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

public class PowiadomieniePytanieOLimitOTPDTO extends PowiadomienieRPCDTO {
	private Integer 	idZlecenia;
	/**
	 * No method compares limitBiezacy with limitZUmowy or keeps one within the other, so any pair
	 * of values, including nulls, can be stored.
	 */
	private BigDecimal  limitBiezacy;
	private BigDecimal	limitZUmowy;

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public BigDecimal getLimitBiezacy() {
		return limitBiezacy;
	}

	public void setLimitBiezacy(BigDecimal limitBiezacy) {
		this.limitBiezacy = limitBiezacy;
	}

	public BigDecimal getLimitZUmowy() {
		return limitZUmowy;
	}

	public void setLimitZUmowy(BigDecimal limitZUmowy) {
		this.limitZUmowy = limitZUmowy;
	}
}
