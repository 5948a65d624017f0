/*
 * Describes a charge tied to an order: a notification header, the order id, a credit type and a
 * BigDecimal amount.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PobranieDTO extends BaseDTO {

	private PowiadomienieNaglowekDTO naglowek;
	private Integer idZlecenia;
	private TypKredytuEnum typKredytuEnum;
	/**
	 * BigDecimal keeps the amount exact, and it is stored as passed with no rounding or change of
	 * scale.
	 */
	private BigDecimal wartosc;

	/**
	 * getPowiadomienieNaglowekDTO and getNaglowek read the same naglowek field, and both setters
	 * write it, so a header set under either name is returned under both.
	 */
	public PowiadomienieNaglowekDTO getPowiadomienieNaglowekDTO() {
		return naglowek;
	}

	public void setPowiadomienieNaglowekDTO(PowiadomienieNaglowekDTO powiadomienieNaglowekDTO) {
		this.naglowek = powiadomienieNaglowekDTO;
	}

	public PowiadomienieNaglowekDTO getNaglowek() {
		return naglowek;
	}

	public void setNaglowek(PowiadomienieNaglowekDTO naglowek) {
		this.naglowek = naglowek;
	}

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
