/*
 * Adds the order id, an amount with its currency and the kind of credit to the fields inherited
 * from PowiadomienieRPCDTO; all four are plain fields, null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;

/**
 * Credit tranche notification; the same class carries credit repayments (SPLATA_KRD).
 */
public class PowiadomienieKredytTranszaDTO extends PowiadomienieRPCDTO {
	private Integer idZlecenia;
	private BigDecimal kwota;
	/**
	 * Currency code of kwota, held as a separate string beside the amount.
	 */
	private String waluta;
	/**
	 * Kind of credit the amount refers to, kept as an enum value; null if never set.
	 */
	private TypKredytuEnum typKredytuEnum;

	public Integer getIdZlecenia() {
		return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}

	public BigDecimal getKwota() {
		return kwota;
	}

	public void setKwota(BigDecimal kwota) {
		this.kwota = kwota;
	}

	public String getWaluta() {
		return waluta;
	}

	public void setWaluta(String waluta) {
		this.waluta = waluta;
	}

	public TypKredytuEnum getTypKredytuEnum() {
		return typKredytuEnum;
	}

	public void setTypKredytuEnum(TypKredytuEnum typKredytuEnum) {
		this.typKredytuEnum = typKredytuEnum;
	}

}
