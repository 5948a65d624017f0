/*
 * Holds one position row for the terminowy list of StanPapierowyPortfelaDTO, extending
 * WalorFullDTO with its own position, kurs, depozyt and valuation fields. Every value comes from a
 * caller and is returned unchanged. Nothing here computes wycena, wartoscKontraktu or
 * zmianaProcentowaKursu from the other fields, so callers must keep them consistent. The fields
 * down to gielda are public, so they can also be written without a setter.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;

/**
 * DTO dla pozycji w raporcie Stan Papierów - PW Terminowych
 *
 */
public class StanPWTerminowyDTO extends WalorFullDTO{
	
	/**
	 * Public like the fields that follow it down to gielda, so direct assignment bypasses the
	 * setter; keep that in mind before adding logic to any setter.
	 */
	public String portfel;
	
	public Integer iloscOtwartychPozycji;
	
	public BigDecimal sredniaWazonaKursuOtwarciaPozycji;
	
	public BigDecimal kursBiezacy;
	
	public Date dataWygasniecia;
	
	public BigDecimal wstepnyDepozytZabezpieczajacy;
	
	public BigDecimal wstepnyDepozytZabezpieczajacyProcentowy;
	
	/**
	 * mnoznik and the two wstepnyDepozyt fields are stored independently; neither the amount nor
	 * the percentage is derived from the other here.
	 */
	public BigDecimal mnoznik;
	
	/**
	 * Not computed from mnoznik, kursBiezacy or iloscOtwartychPozycji; it stays null until a
	 * caller sets it.
	 */
	public BigDecimal wartoscKontraktu;
	
	public TypPWEnum typPW;
	
	public BigDecimal wycena;
	
	public String gielda;

	/**
	 * From here on the fields are private and reachable only through accessors.
	 * zmianaProcentowaKursu is stored as given, and the date it refers to is set separately
	 * through dataKursuOdniesieniaDlaZmianyProcentowej.
	 */
	private BigDecimal zmianaProcentowaKursu;
	private Boolean zoIndicator;

	private Date dataKursuOdniesieniaDlaZmianyProcentowej;

	public String getPortfel() {
		return portfel;
	}

	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}

	public Integer getIloscOtwartychPozycji() {
		return iloscOtwartychPozycji;
	}

	public void setIloscOtwartychPozycji(Integer iloscOtwartychPozycji) {
		this.iloscOtwartychPozycji = iloscOtwartychPozycji;
	}

	public BigDecimal getSredniaWazonaKursuOtwarciaPozycji() {
		return sredniaWazonaKursuOtwarciaPozycji;
	}

	public void setSredniaWazonaKursuOtwarciaPozycji(BigDecimal sredniaWazonaKursuOtwarciaPozycji) {
		this.sredniaWazonaKursuOtwarciaPozycji = sredniaWazonaKursuOtwarciaPozycji;
	}

	public BigDecimal getKursBiezacy() {
		return kursBiezacy;
	}

	public void setKursBiezacy(BigDecimal kursBiezacy) {
		this.kursBiezacy = kursBiezacy;
	}

	public Date getDataWygasniecia() {
		return dataWygasniecia;
	}

	public void setDataWygasniecia(Date dataWygasniecia) {
		this.dataWygasniecia = dataWygasniecia;
	}

	public BigDecimal getWstepnyDepozytZabezpieczajacy() {
		return wstepnyDepozytZabezpieczajacy;
	}

	public void setWstepnyDepozytZabezpieczajacy(BigDecimal wstepnyDepozytZabezpieczajacy) {
		this.wstepnyDepozytZabezpieczajacy = wstepnyDepozytZabezpieczajacy;
	}

	public BigDecimal getWstepnyDepozytZabezpieczajacyProcentowy() {
		return wstepnyDepozytZabezpieczajacyProcentowy;
	}

	public void setWstepnyDepozytZabezpieczajacyProcentowy(BigDecimal wstepnyDepozytZabezpieczajacyProcentowy) {
		this.wstepnyDepozytZabezpieczajacyProcentowy = wstepnyDepozytZabezpieczajacyProcentowy;
	}

	public BigDecimal getMnoznik() {
		return mnoznik;
	}

	public void setMnoznik(BigDecimal mnoznik) {
		this.mnoznik = mnoznik;
	}

	public BigDecimal getWartoscKontraktu() {
		return wartoscKontraktu;
	}

	public void setWartoscKontraktu(BigDecimal wartoscKontraktu) {
		this.wartoscKontraktu = wartoscKontraktu;
	}
	
	/**
	 * Overrides the WalorFullDTO accessor so the value lives in the typPW field declared here. Any
	 * call to getTypPW on this object, even through a WalorFullDTO reference, sees only this
	 * field.
	 */
	@Override
	public TypPWEnum getTypPW() {
		return typPW;
	}
	
	@Override
	public void setTypPW(TypPWEnum typPW) {
		this.typPW = typPW;
	}

	public BigDecimal getWycena() {
		return wycena;
	}

	public void setWycena(BigDecimal wycena) {
		this.wycena = wycena;
	}
	
	/**
	 * Redirects the gielda property onto the field declared here, the same way getTypPW does.
	 */
	@Override
	public String getGielda() {
		return gielda;
	}
	
	@Override
	public void setGielda(String gielda) {
		this.gielda = gielda;
	}

	public BigDecimal getZmianaProcentowaKursu() {
		return zmianaProcentowaKursu;
	}

	public void setZmianaProcentowaKursu(BigDecimal zmianaProcentowaKursu) {
		this.zmianaProcentowaKursu = zmianaProcentowaKursu;
	}
	
	public Boolean getZoIndicator() {
		return zoIndicator;
	}

	public void setZoIndicator(Boolean zoIndicator) {
		this.zoIndicator = zoIndicator;
	}

	public Date getDataKursuOdniesieniaDlaZmianyProcentowej() {
		return dataKursuOdniesieniaDlaZmianyProcentowej;
	}

	public void setDataKursuOdniesieniaDlaZmianyProcentowej(Date dataKursuOdniesieniaDlaZmianyProcentowej) {
		this.dataKursuOdniesieniaDlaZmianyProcentowej = dataKursuOdniesieniaDlaZmianyProcentowej;
	}

	
}
