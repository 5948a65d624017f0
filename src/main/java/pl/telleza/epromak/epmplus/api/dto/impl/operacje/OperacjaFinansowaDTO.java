/*
 * Extends the base financial-operation DTO with an operation type, the balance after the operation
 * and a marker; the accessors only read and write these three fields and inherit everything else
 * from the base.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.ZnacznikOperacjiEnum;

public class OperacjaFinansowaDTO extends OperacjaFinansowaBaseDTO {
	
	private static final long serialVersionUID = -713409680233930089L;
	
	private TypOperacjiEnum  typOperacjiEnum;
	private BigDecimal saldoPoOperacji;
	private ZnacznikOperacjiEnum znacznik;
	
	/**
	 * 
	 * @return
	 * Typ operacji
	 */
	public TypOperacjiEnum getTypOperacjiEnum() {
		return typOperacjiEnum;
	}
	/**
	 * 
	 * @param typOperacji
	 * Typ operacji
	 */
	public void setTypOperacjiEnum(TypOperacjiEnum typOperacji) {
		this.typOperacjiEnum = typOperacji;
	}
	/**
	 * 
	 * @return
	 * Saldo po operacji
	 */
	
	public BigDecimal getSaldoPoOperacji() {
		return saldoPoOperacji;
	}
	
	/**
	 * 
	 * @param saldoPoOperacji
	 * Saldo po operacji
	 */
	public void setSaldoPoOperacji(BigDecimal saldoPoOperacji) {
		this.saldoPoOperacji = saldoPoOperacji;
	}
	
	/**
	 * The accessor pair is named znacznikOperacji while the field is znacznik, so bean-property
	 * tools see the property as znacznikOperacji.
	 */
	public void setZnacznikOperacji(ZnacznikOperacjiEnum znacznikOperacji) {
		this.znacznik = znacznikOperacji;
	}
	
	public ZnacznikOperacjiEnum getZnacznikOperacji() {
		return znacznik;
	}
}
