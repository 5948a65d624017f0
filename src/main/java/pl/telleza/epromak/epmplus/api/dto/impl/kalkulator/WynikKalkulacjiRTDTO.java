/*
 * Flat result holder for the RT calculation, separate from the RK hierarchy. It extends BaseDTO
 * directly and shares no fields with WynikKalkulacjiRKDTO, though both carry a prowizja. It holds
 * nine independent BigDecimal amounts that a calculator sets and a caller reads. Nothing here
 * derives one amount from another or checks sign and scale, and every field stays null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class WynikKalkulacjiRTDTO extends BaseDTO{
    private BigDecimal wymaganeZabezpieczenieZlecenia;
    private BigDecimal prowizja;
    /**
     * The getter and setter repeat this exact spelling, so bean-style mapping exposes the property
     * as blokadaFinanswoa. Renaming the field or its accessors changes the property name that
     * clients see.
     */
    private BigDecimal blokadaFinanswoa;
    private BigDecimal brakSrodkow;
    /**
     * wymaganyDepozyt, wymaganyDepozytFin and wymaganyDepozytPW are set separately, and no code
     * here ties the total to the two parts.
     */
    private BigDecimal wymaganyDepozyt;
    private BigDecimal wymaganyDepozytFin;
    private BigDecimal wymaganyDepozytPW;
    private BigDecimal przekroczenieZaangazowania;
    private BigDecimal widelki;

    public BigDecimal getWymaganeZabezpieczenieZlecenia() {
        return wymaganeZabezpieczenieZlecenia;
    }

    public void setWymaganeZabezpieczenieZlecenia(BigDecimal wymaganeZabezpieczenieZlecenia) {
        this.wymaganeZabezpieczenieZlecenia = wymaganeZabezpieczenieZlecenia;
    }

    public BigDecimal getProwizja() {
        return prowizja;
    }

    public void setProwizja(BigDecimal prowizja) {
        this.prowizja = prowizja;
    }

    public BigDecimal getBlokadaFinanswoa() {
        return blokadaFinanswoa;
    }

    public void setBlokadaFinanswoa(BigDecimal blokadaFinanswoa) {
        this.blokadaFinanswoa = blokadaFinanswoa;
    }

    public BigDecimal getBrakSrodkow() {
        return brakSrodkow;
    }

    public void setBrakSrodkow(BigDecimal brakSrodkow) {
        this.brakSrodkow = brakSrodkow;
    }

    public BigDecimal getWymaganyDepozyt() {
        return wymaganyDepozyt;
    }

    public void setWymaganyDepozyt(BigDecimal wymaganyDepozyt) {
        this.wymaganyDepozyt = wymaganyDepozyt;
    }

    public BigDecimal getWymaganyDepozytFin() {
        return wymaganyDepozytFin;
    }

    public void setWymaganyDepozytFin(BigDecimal wymaganyDepozytFin) {
        this.wymaganyDepozytFin = wymaganyDepozytFin;
    }

    public BigDecimal getWymaganyDepozytPW() {
        return wymaganyDepozytPW;
    }

    public void setWymaganyDepozytPW(BigDecimal wymaganyDepozytPW) {
        this.wymaganyDepozytPW = wymaganyDepozytPW;
    }

    public BigDecimal getPrzekroczenieZaangazowania() {
        return przekroczenieZaangazowania;
    }

    public void setPrzekroczenieZaangazowania(BigDecimal przekroczenieZaangazowania) {
        this.przekroczenieZaangazowania = przekroczenieZaangazowania;
    }

    public BigDecimal getWidelki() {
        return widelki;
    }

    public void setWidelki(BigDecimal widelki) {
        this.widelki = widelki;
    }
}
