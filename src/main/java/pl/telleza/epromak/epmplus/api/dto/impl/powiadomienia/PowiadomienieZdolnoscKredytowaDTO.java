/*
 * Holds an id, a TypKredytuEnum and a BigDecimal value beside the inherited header, each stored
 * and returned unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;

public class PowiadomienieZdolnoscKredytowaDTO extends PowiadomienieRPCDTO {
	private Integer idZlecenia;
	/**
	 * The accessors expose this as property typKredytuEnum, not typKredytu. It may be null, and no
	 * check links it to wartosc.
	 */
	private TypKredytuEnum typKredytuEnum;
	private BigDecimal wartosc;

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public TypKredytuEnum getTypKredytuEnum() {
		return typKredytuEnum;
	}

	public void setTypKredytuEnum(TypKredytuEnum typKredytuEnum) {
		this.typKredytuEnum = typKredytuEnum;
	}

	public BigDecimal getWartosc() {
		return wartosc;
	}

	public void setWartosc(BigDecimal wartosc) {
		this.wartosc = wartosc;
	}
}
