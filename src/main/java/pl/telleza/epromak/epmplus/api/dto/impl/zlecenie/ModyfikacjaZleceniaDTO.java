/*
 * Records one modification of an order, adding to the inherited
 * ParametryZleceniaPodlegajaceModyfikacjiDTO a state enum, a modification number, a registration
 * time and one Boolean flag per parameter. Each flag is set independently of the inherited values,
 * and nothing here compares old and new parameters. The code that builds the object decides which
 * flags are TRUE. All members are plain accessors with no validation, and every field starts as
 * null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.StanModyfikacjiZleceniaEnum;

public class ModyfikacjaZleceniaDTO extends ParametryZleceniaPodlegajaceModyfikacjiDTO {
    /**
     * stan has no default, so a freshly created object reports a null state until setStan is
     * called.
     */
    private StanModyfikacjiZleceniaEnum stan;
    /**
     * Flags are Boolean wrappers, so null, TRUE and FALSE are distinct; test them with
     * Boolean.TRUE.equals(flag) rather than unboxing, which throws NullPointerException on null.
     */
    private Boolean zmodyfikowanoDataSesji;
    private Boolean zmodyfikowanoDataWaznosci;
    private Boolean zmodyfikowanoIloscMinimalna;
    private Boolean zmodyfikowanoIloscNaZleceniu;
    private Boolean zmodyfikowanoIloscNaDyspozycji;
    private Boolean zmodyfikowanoIloscUjawniana;
    private Boolean zmodyfikowanoLimit;
    private Boolean zmodyfikowanoLimitAktywacji;
    private Boolean zmodyfikowanoTypLimitu;
    private Boolean zmodyfikowanoTypWaznosci;
    private Boolean zmodyfikowanoLimitPeg;
    /**
     * numerModyfikacji is stored as given; nothing here assigns it or checks that numbers within a
     * ModyfikacjeZleceniaDTO list are unique or ordered.
     */
    private Integer numerModyfikacji;
    private Date czasRejestracji;

    public Integer getNumerModyfikacji() {
        return numerModyfikacji;
    }

    public void setNumerModyfikacji(Integer numerModyfikacji) {
        this.numerModyfikacji = numerModyfikacji;
    }
    
    public StanModyfikacjiZleceniaEnum getStan() {
        return stan;
    }

    public void setStan(StanModyfikacjiZleceniaEnum stan) {
        this.stan = stan;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * object; the setter likewise keeps the caller's instance.
     */
    public Date getCzasRejestracji() {
        return czasRejestracji;
    }

    public void setCzasRejestracji(Date czasRejestracji) {
        this.czasRejestracji = czasRejestracji;
    }

    public Boolean getZmodyfikowanoLimitPeg() {
        return zmodyfikowanoLimitPeg;
    }

    public void setZmodyfikowanoLimitPeg(Boolean zmodyfikowanoLimitPeg) {
        this.zmodyfikowanoLimitPeg = zmodyfikowanoLimitPeg;
    }

    public Boolean getZmodyfikowanoDataSesji() {
        return zmodyfikowanoDataSesji;
    }

    public void setZmodyfikowanoDataSesji(Boolean zmodyfikowanoDataSesji) {
        this.zmodyfikowanoDataSesji = zmodyfikowanoDataSesji;
    }

    public Boolean getZmodyfikowanoDataWaznosci() {
        return zmodyfikowanoDataWaznosci;
    }

    public void setZmodyfikowanoDataWaznosci(Boolean zmodyfikowanoDataWaznosci) {
        this.zmodyfikowanoDataWaznosci = zmodyfikowanoDataWaznosci;
    }

    public Boolean getZmodyfikowanoIloscMinimalna() {
        return zmodyfikowanoIloscMinimalna;
    }

    public void setZmodyfikowanoIloscMinimalna(Boolean zmodyfikowanoIloscMinimalna) {
        this.zmodyfikowanoIloscMinimalna = zmodyfikowanoIloscMinimalna;
    }

    public Boolean getZmodyfikowanoIloscNaZleceniu() {
        return zmodyfikowanoIloscNaZleceniu;
    }

    public void setZmodyfikowanoIloscNaZleceniu(Boolean zmodyfikowanoIloscNaZleceniu) {
        this.zmodyfikowanoIloscNaZleceniu = zmodyfikowanoIloscNaZleceniu;
    }

    public Boolean getZmodyfikowanoIloscNaDyspozycji() {
        return zmodyfikowanoIloscNaDyspozycji;
    }

    public void setZmodyfikowanoIloscNaDyspozycji(Boolean zmodyfikowanoIloscNaDyspozycji) {
        this.zmodyfikowanoIloscNaDyspozycji = zmodyfikowanoIloscNaDyspozycji;
    }

    public Boolean getZmodyfikowanoIloscUjawniana() {
        return zmodyfikowanoIloscUjawniana;
    }

    public void setZmodyfikowanoIloscUjawniana(Boolean zmodyfikowanoIloscUjawniana) {
        this.zmodyfikowanoIloscUjawniana = zmodyfikowanoIloscUjawniana;
    }

    public Boolean getZmodyfikowanoLimit() {
        return zmodyfikowanoLimit;
    }

    public void setZmodyfikowanoLimit(Boolean zmodyfikowanoLimit) {
        this.zmodyfikowanoLimit = zmodyfikowanoLimit;
    }

    public Boolean getZmodyfikowanoLimitAktywacji() {
        return zmodyfikowanoLimitAktywacji;
    }

    public void setZmodyfikowanoLimitAktywacji(Boolean zmodyfikowanoLimitAktywacji) {
        this.zmodyfikowanoLimitAktywacji = zmodyfikowanoLimitAktywacji;
    }

    public Boolean getZmodyfikowanoTypLimitu() {
        return zmodyfikowanoTypLimitu;
    }

    public void setZmodyfikowanoTypLimitu(Boolean zmodyfikowanoTypLimitu) {
        this.zmodyfikowanoTypLimitu = zmodyfikowanoTypLimitu;
    }

    public Boolean getZmodyfikowanoTypWaznosci() {
        return zmodyfikowanoTypWaznosci;
    }

    public void setZmodyfikowanoTypWaznosci(Boolean zmodyfikowanoTypWaznosci) {
        this.zmodyfikowanoTypWaznosci = zmodyfikowanoTypWaznosci;
    }
    
}
