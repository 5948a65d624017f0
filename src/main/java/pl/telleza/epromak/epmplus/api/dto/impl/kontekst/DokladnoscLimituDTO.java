/*
 * Holds three BigDecimal values, cenaMax, cenaMin and dokladnosc, each commented with its source
 * column.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DokladnoscLimituDTO extends BaseDTO {
	
	/**
	 * The setters store whatever they receive; nothing checks that cenaMin is not above cenaMax or
	 * that dokladnosc is positive.
	 */
	private BigDecimal cenaMax; //LIMCENA_OD 	
	private BigDecimal cenaMin; //LIMCENA_DO 	
	private BigDecimal dokladnosc; //LIMWIDEL

	public BigDecimal getCenaMax() {
		return cenaMax;
	}

	public void setCenaMax(BigDecimal cenaMax) {
		this.cenaMax = cenaMax;
	}

	public BigDecimal getCenaMin() {
		return cenaMin;
	}

	public void setCenaMin(BigDecimal cenaMin) {
		this.cenaMin = cenaMin;
	}

	public BigDecimal getDokladnosc() {
		return dokladnosc;
	}

	public void setDokladnosc(BigDecimal dokladnosc) {
		this.dokladnosc = dokladnosc;
	}

}
