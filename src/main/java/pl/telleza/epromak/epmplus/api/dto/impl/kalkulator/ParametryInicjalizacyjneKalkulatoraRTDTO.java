package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * Initial values for the RT calculator. Every amount is a BigDecimal that stays null until set.
 * The class computes nothing, so relations such as aktualneZaangazowanie against
 * maksymalneZaangazowanie, or depozytWFinansach against depozyWPapierach, are left to the code
 * that fills it.
 */
public class ParametryInicjalizacyjneKalkulatoraRTDTO extends BaseDTO{

	private BigDecimal srodkidostepneDoZlecen;
	private BigDecimal cenaRzliczeniowa;
	private BigDecimal wycenaPWPodDepozyt;
	
	/**
	 * Null until set. Consumers must handle a missing value rather than assume zero.
	 */
	private BigDecimal aktualnyKurs;
	private BigDecimal brakDepozytu;
	private BigDecimal depozytWFinansach;
	private BigDecimal depozyWPapierach;
	private BigDecimal aktualneZaangazowanie;
	private BigDecimal maksymalneZaangazowanie;
	
	public BigDecimal getSrodkidostepneDoZlecen() {
		return srodkidostepneDoZlecen;
	}
	/**
	 * @param srodkidostepneDoZlecen the srodkidostepneDoZlecen to set
	 */
	public void setSrodkidostepneDoZlecen(BigDecimal srodkidostepneDoZlecen) {
		this.srodkidostepneDoZlecen = srodkidostepneDoZlecen;
	}
	/**
	 * @return the cenaRzliczeniowa
	 */
	public BigDecimal getCenaRzliczeniowa() {
		return cenaRzliczeniowa;
	}
	/**
	 * @param cenaRzliczeniowa the cenaRzliczeniowa to set
	 */
	public void setCenaRzliczeniowa(BigDecimal cenaRzliczeniowa) {
		this.cenaRzliczeniowa = cenaRzliczeniowa;
	}
	/**
	 * @return the wycenaPWPodDepozyt
	 */
	public BigDecimal getWycenaPWPodDepozyt() {
		return wycenaPWPodDepozyt;
	}
	/**
	 * @param wycenaPWPodDepozyt the wycenaPWPodDepozyt to set
	 */
	public void setWycenaPWPodDepozyt(BigDecimal wycenaPWPodDepozyt) {
		this.wycenaPWPodDepozyt = wycenaPWPodDepozyt;
	}
	/**
	 * @return the aktualnyKurs
	 */
	public BigDecimal getAktualnyKurs() {
		return aktualnyKurs;
	}
	/**
	 * @param aktualnyKurs the aktualnyKurs to set
	 */
	public void setAktualnyKurs(BigDecimal aktualnyKurs) {
		this.aktualnyKurs = aktualnyKurs;
	}
	/**
	 * @return the brakDepozytu
	 */
	public BigDecimal getBrakDepozytu() {
		return brakDepozytu;
	}
	/**
	 * @param brakDepozytu the brakDepozytu to set
	 */
	public void setBrakDepozytu(BigDecimal brakDepozytu) {
		this.brakDepozytu = brakDepozytu;
	}
	/**
	 * @return the depozytWFinansach
	 */
	public BigDecimal getDepozytWFinansach() {
		return depozytWFinansach;
	}
	/**
	 * @param depozytWFinansach the depozytWFinansach to set
	 */
	public void setDepozytWFinansach(BigDecimal depozytWFinansach) {
		this.depozytWFinansach = depozytWFinansach;
	}
	/**
	 * @return the depozyWPapierach
	 */
	public BigDecimal getDepozyWPapierach() {
		return depozyWPapierach;
	}
	/**
	 * @param depozyWPapierach the depozyWPapierach to set
	 */
	public void setDepozyWPapierach(BigDecimal depozyWPapierach) {
		this.depozyWPapierach = depozyWPapierach;
	}
	/**
	 * @return the aktualneZaangazowanie
	 */
	public BigDecimal getAktualneZaangazowanie() {
		return aktualneZaangazowanie;
	}
	/**
	 * @param aktualneZaangazowanie the aktualneZaangazowanie to set
	 */
	public void setAktualneZaangazowanie(BigDecimal aktualneZaangazowanie) {
		this.aktualneZaangazowanie = aktualneZaangazowanie;
	}
	/**
	 * @return the maksymalneZaangazowanie
	 */
	public BigDecimal getMaksymalneZaangazowanie() {
		return maksymalneZaangazowanie;
	}
	/**
	 * @param maksymalneZaangazowanie the maksymalneZaangazowanie to set
	 */
	public void setMaksymalneZaangazowanie(BigDecimal maksymalneZaangazowanie) {
		this.maksymalneZaangazowanie = maksymalneZaangazowanie;
	}
	
	
}
