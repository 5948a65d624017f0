/*
 * Carries one Integer quantity and five BigDecimal amounts as a plain holder: each setter stores
 * the given value unchanged and each getter returns it. Nothing is computed or validated, so a
 * null stays null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PrzeliczenieZleceniaDTO extends BaseDTO {

    private Integer ilosc;
    private BigDecimal dostepne;
    private BigDecimal wartoscNetto;
    private BigDecimal prowizja;
    private BigDecimal blokada;
    private BigDecimal otp;

    public BigDecimal getDostepne() {
        return dostepne;
    }

    public void setDostepne(BigDecimal dostepne) {
        this.dostepne = dostepne;
    }

    /**
     * The field wartoscNetto is reached only through getWartosc and setWartosc, so bean-property
     * tools see it under the name wartosc, not wartoscNetto.
     */
    public BigDecimal getWartosc() {
        return wartoscNetto;
    }

    public void setWartosc(BigDecimal wartosc) {
        this.wartoscNetto = wartosc;
    }

    public BigDecimal getProwizja() {
        return prowizja;
    }

    public void setProwizja(BigDecimal prowizja) {
        this.prowizja = prowizja;
    }

    public BigDecimal getBlokada() {
        return blokada;
    }

    public void setBlokada(BigDecimal blokada) {
        this.blokada = blokada;
    }

    public BigDecimal getOtp() {
        return otp;
    }

    public void setOtp(BigDecimal otp) {
        this.otp = otp;
    }

    public Integer getIlosc() {
        return ilosc;
    }

    public void setIlosc(Integer ilosc) {
        this.ilosc = ilosc;
    }
}
