/*
 * Holds nine BigDecimal amounts and a waluta string, all set and read independently through plain
 * accessors. SrodkiFinansoweMapDTO collects instances of this class under string keys. Nothing
 * here sums the parts into razem or converts razem into razemWWalucieSys. Both totals are stored
 * exactly as set, so the producer must fill them consistently.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SrodkiFinansoweDTO extends BaseDTO {

	private BigDecimal dostepneDoZlecen;
	private BigDecimal blokowane;
	private BigDecimal gotowka;
	private BigDecimal wolneNaleznosci;
	/**
	 * Here depozyty is a single BigDecimal, unlike the list of DepozytZabezpieczajacyDTO held
	 * under the same name in DepozytyZabezpieczajaceDTO.
	 */
	private BigDecimal depozyty;
	private BigDecimal zaangazowanieKredytowe;
	private BigDecimal zobowiazania;
	/**
	 * razem, like every amount here, may be null until set. Code that adds fields together should
	 * handle null explicitly, because BigDecimal.add throws NullPointerException for a null
	 * argument.
	 */
	private BigDecimal razem;
	private BigDecimal razemWWalucieSys;
	private String waluta;

	public BigDecimal getDostepneDoZlecen() {
		return dostepneDoZlecen;
	}

	public void setDostepneDoZlecen(BigDecimal dostepneDoZlecen) {
		this.dostepneDoZlecen = dostepneDoZlecen;
	}

	public BigDecimal getBlokowane() {
		return blokowane;
	}

	public void setBlokowane(BigDecimal blokowane) {
		this.blokowane = blokowane;
	}

	public BigDecimal getGotowka() {
		return gotowka;
	}

	public void setGotowka(BigDecimal gotowka) {
		this.gotowka = gotowka;
	}

	public BigDecimal getWolneNaleznosci() {
		return wolneNaleznosci;
	}

	public void setWolneNaleznosci(BigDecimal wolneNaleznosci) {
		this.wolneNaleznosci = wolneNaleznosci;
	}

	public BigDecimal getDepozyty() {
		return depozyty;
	}

	public void setDepozyty(BigDecimal depozyty) {
		this.depozyty = depozyty;
	}

	public BigDecimal getZaangazowanieKredytowe() {
		return zaangazowanieKredytowe;
	}

	public void setZaangazowanieKredytowe(BigDecimal zaangazowanieKredytowe) {
		this.zaangazowanieKredytowe = zaangazowanieKredytowe;
	}

	public BigDecimal getZobowiazania() {
		return zobowiazania;
	}

	public void setZobowiazania(BigDecimal zobowiazania) {
		this.zobowiazania = zobowiazania;
	}

	public BigDecimal getRazem() {
		return razem;
	}

	public void setRazem(BigDecimal razem) {
		this.razem = razem;
	}

	public BigDecimal getRazemWWalucieSys() {
		return razemWWalucieSys;
	}

	public void setRazemWWalucieSys(BigDecimal razemWWalucieSys) {
		this.razemWWalucieSys = razemWWalucieSys;
	}

	public String getWaluta() {
		return waluta;
	}

	public void setWaluta(String waluta) {
		this.waluta = waluta;
	}

}
