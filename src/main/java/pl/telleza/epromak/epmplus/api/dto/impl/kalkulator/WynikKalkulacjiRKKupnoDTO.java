/*
 * Result of the RK buy calculation. It holds the shared amounts, rates and quantity from the
 * abstract parent, plus five BigDecimal amounts and a nested DostepneSrodkiDlaKupnaRKDTO. Callers
 * fill it field by field through setters, and nothing is computed here.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

public class WynikKalkulacjiRKKupnoDTO extends WynikKalkulacjiRKDTO {
	private BigDecimal kwotaOdroczonaZTytuluOTP;
	/**
	 * The three wymaganaBlokada* fields below are stored independently of this one. Nothing here
	 * makes them add up to wymaganaBlokada, so the code that fills them must keep any such
	 * relation.
	 */
	private BigDecimal wymaganaBlokada;
	private BigDecimal wymaganaBlokadaBrak;
	private BigDecimal wymaganaBlokadaDostepneDoZlecen;
	private BigDecimal wymaganaBlokadaKwotaZKredytu;
	private DostepneSrodkiDlaKupnaRKDTO dostepneSrodkiDlaKupnaRKDTO;

	public BigDecimal getKwotaOdroczonaZTytuluOTP() {
		return kwotaOdroczonaZTytuluOTP;
	}

	public BigDecimal getWymaganaBlokada() {
		return wymaganaBlokada;
	}

	public BigDecimal getWymaganaBlokadaBrak() {
		return wymaganaBlokadaBrak;
	}

	public BigDecimal getWymaganaBlokadaDostepneDoZlecen() {
		return wymaganaBlokadaDostepneDoZlecen;
	}

	public BigDecimal getWymaganaBlokadaKwotaZKredytu() {
		return wymaganaBlokadaKwotaZKredytu;
	}

	public void setKwotaOdroczonaZTytuluOTP(BigDecimal kwotaOdroczonaZTytuluOTP) {
		this.kwotaOdroczonaZTytuluOTP = kwotaOdroczonaZTytuluOTP;
	}

	public void setWymaganaBlokada(BigDecimal wymaganaBlokada) {
		this.wymaganaBlokada = wymaganaBlokada;
	}

	public void setWymaganaBlokadaBrak(BigDecimal wymaganaBlokadaBrak) {
		this.wymaganaBlokadaBrak = wymaganaBlokadaBrak;
	}

	public void setWymaganaBlokadaDostepneDoZlecen(BigDecimal wymaganaBlokadaDostepneDoZlecen) {
		this.wymaganaBlokadaDostepneDoZlecen = wymaganaBlokadaDostepneDoZlecen;
	}

	public void setWymaganaBlokadaKwotaZKredytu(BigDecimal wymaganaBlokadaKwotaZKredytu) {
		this.wymaganaBlokadaKwotaZKredytu = wymaganaBlokadaKwotaZKredytu;
	}

	public DostepneSrodkiDlaKupnaRKDTO getDostepneSrodkiDlaKupnaRKDTO() {
		return dostepneSrodkiDlaKupnaRKDTO;
	}

	/**
	 * Stores the reference as given, so later changes to that object show through this result.
	 */
	public void setDostepneSrodkiDlaKupnaRKDTO(DostepneSrodkiDlaKupnaRKDTO dostepneSrodkiDlaKupnaRKDTO) {
		this.dostepneSrodkiDlaKupnaRKDTO = dostepneSrodkiDlaKupnaRKDTO;
	}
}
