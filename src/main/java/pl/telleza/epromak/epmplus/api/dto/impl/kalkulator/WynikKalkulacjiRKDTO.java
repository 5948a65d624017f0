/*
 * Abstract base for the RK calculation results; the buy and sell result classes extend it and add
 * their own fields. Every field is a nullable wrapper that stays null until its setter runs, and
 * no setter checks sign, scale or consistency between fields.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public abstract class WynikKalkulacjiRKDTO extends BaseDTO{
	/**
	 * BigDecimal is immutable, so storing the caller's reference as given is enough here.
	 */
	private BigDecimal wartoscZlecenia;
	private BigDecimal wartoscNettoZlecenia;
	private BigDecimal prowizja;
	/**
	 * Boxed Integer, so null means no quantity was set, which is distinct from zero.
	 */
	private Integer ilosc;
	// informyjamy z jakim kursem wyliczona kwota zlecenia
	private BigDecimal kursWyceny;
	// informyjemy o kursie waluty, ktora byla uzyta do wyceny (czyli po ktorej nastapi rozliczenie)
	private BigDecimal kursWaluty;

	public Integer getIlosc() {
		return ilosc;
	}
	public void setIlosc(Integer ilosc) {
		this.ilosc = ilosc;
	}
	public BigDecimal getWartoscZlecenia() {
		return wartoscZlecenia;
	}
	public void setWartoscZlecenia(BigDecimal wartoscZlecenia) {
		this.wartoscZlecenia = wartoscZlecenia;
	}
	public BigDecimal getWartoscNettoZlecenia() {
		return wartoscNettoZlecenia;
	}
	public void setWartoscNettoZlecenia(BigDecimal wartoscNettoZlecenia) {
		this.wartoscNettoZlecenia = wartoscNettoZlecenia;
	}
	public BigDecimal getProwizja() {
		return prowizja;
	}
	public void setProwizja(BigDecimal prowizja) {
		this.prowizja = prowizja;
	}
	public BigDecimal getKursWyceny() {
		return kursWyceny;
	}
	public void setKursWyceny(BigDecimal kursWyceny) {
		this.kursWyceny = kursWyceny;
	}
	public BigDecimal getKursWaluty() {
		return kursWaluty;
	}
	public void setKursWaluty(BigDecimal kursWaluty) {
		this.kursWaluty = kursWaluty;
	}


}
