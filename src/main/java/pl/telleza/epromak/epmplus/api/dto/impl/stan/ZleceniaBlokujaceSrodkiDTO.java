/*
 * Carries the totals of funds blocked by orders. They are split into four BigDecimal components
 * plus a grand total, and each is set and read as-is.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZleceniaBlokujaceSrodkiDTO extends BaseDTO {

    private BigDecimal razemGotowka;
    private BigDecimal razemNaleznosci;
    private BigDecimal razemKredyt;
    private BigDecimal razemKrotkaSprzedaz;
    /**
     * razem is an independent field, since nothing here adds up the four components. A caller
     * setting 10, 5, 0 and 0 must also set razem to 15 itself, or it stays null.
     */
    private BigDecimal razem;

    public BigDecimal getRazemGotowka() {
        return razemGotowka;
    }

    public void setRazemGotowka(BigDecimal razemGotowka) {
        this.razemGotowka = razemGotowka;
    }

    public BigDecimal getRazemNaleznosci() {
        return razemNaleznosci;
    }

    public void setRazemNaleznosci(BigDecimal razemNaleznosci) {
        this.razemNaleznosci = razemNaleznosci;
    }

    public BigDecimal getRazemKredyt() {
        return razemKredyt;
    }

    public void setRazemKredyt(BigDecimal razemKredyt) {
        this.razemKredyt = razemKredyt;
    }

    public BigDecimal getRazemKrotkaSprzedaz() {
        return razemKrotkaSprzedaz;
    }

    public void setRazemKrotkaSprzedaz(BigDecimal razemKrotkaSprzedaz) {
        this.razemKrotkaSprzedaz = razemKrotkaSprzedaz;
    }

    public BigDecimal getRazem() {
        return razem;
    }

    public void setRazem(BigDecimal razem) {
        this.razem = razem;
    }
}
