package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Four independent nullable BigDecimal results: dostepne, wymaganyDepozyt, blokadaFinansowa and
 * prowizja. No total or difference is derived here, so callers must combine them themselves.
 */
public class PrzeliczenieZleceniaRTDTO extends BaseDTO{

	private BigDecimal dostepne;
	private BigDecimal wymaganyDepozyt;
	private BigDecimal blokadaFinansowa;
	private BigDecimal prowizja;
	
	/**
	 * @return the dostepne
	 */
	public BigDecimal getDostepne() {
		return dostepne;
	}
	/**
	 * @param dostepne the dostepne to set
	 */
	public void setDostepne(BigDecimal dostepne) {
		this.dostepne = dostepne;
	}
	/**
	 * @return the wymaganyDepozyt
	 */
	public BigDecimal getWymaganyDepozyt() {
		return wymaganyDepozyt;
	}
	/**
	 * @param wymaganyDepozyt the wymaganyDepozyt to set
	 */
	public void setWymaganyDepozyt(BigDecimal wymaganyDepozyt) {
		this.wymaganyDepozyt = wymaganyDepozyt;
	}
	/**
	 * @return the blokadaFinansowa
	 */
	public BigDecimal getBlokadaFinansowa() {
		return blokadaFinansowa;
	}
	/**
	 * @param blokadaFinansowa the blokadaFinansowa to set
	 */
	public void setBlokadaFinansowa(BigDecimal blokadaFinansowa) {
		this.blokadaFinansowa = blokadaFinansowa;
	}
	/**
	 * @return the prowizja
	 */
	public BigDecimal getProwizja() {
		return prowizja;
	}
	/**
	 * @param prowizja the prowizja to set
	 */
	public void setProwizja(BigDecimal prowizja) {
		this.prowizja = prowizja;
	}
	
}
