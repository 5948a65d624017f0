/*
 * Adds amounts, a validity Date and a free-text kind to the inherited agreement fields. All of
 * them are set and read through plain accessors, with no derivation between them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt;

import java.math.BigDecimal;
import java.util.Date;

public class UmowaKredytowaDTO extends UmowaKredytowaBaseDTO {

    private BigDecimal kwotaKredytu;
    private Date waznoscUmowy;
    private BigDecimal saldoKontaDebetoweKredyt;
    /**
     * A String kept apart from the inherited TypKredytuEnum typ. Setting one never updates the
     * other, so the two can disagree.
     */
    private String rodzajKredytu;
    /**
     * Not computed here: with kwotaKredytu 1000 and zaangazowanie 400, dostepnyKredyt stays null
     * until setDostepnyKredyt supplies a value.
     */
    private BigDecimal dostepnyKredyt;
    private BigDecimal zaangazowanie;

    public BigDecimal getKwotaKredytu() {
        return kwotaKredytu;
    }

    public void setKwotaKredytu(BigDecimal kwotaKredytu) {
        this.kwotaKredytu = kwotaKredytu;
    }

    public Date getWaznoscUmowy() {
        return waznoscUmowy;
    }

    public void setWaznoscUmowy(Date waznoscUmowy) {
        this.waznoscUmowy = waznoscUmowy;
    }

    /**
     * The parameter name does not match the field, and the value is stored in
     * saldoKontaDebetoweKredyt.
     */
    public void setSaldoKontaDebetoweKredyt(BigDecimal saldoKontaAktywnego) {
        this.saldoKontaDebetoweKredyt = saldoKontaAktywnego;
    }
    public BigDecimal getSaldoKontaDebetoweKredyt(){
        return saldoKontaDebetoweKredyt;
    }
    public void setRodzajKredytu(String rodzajKredytu) {
        this.rodzajKredytu=rodzajKredytu;
    }

    public BigDecimal getDostepnyKredyt(){
        return  dostepnyKredyt;
    }

    public BigDecimal getZaangazowanie() {
        return zaangazowanie;
    }

    public void setZaangazowanie(BigDecimal zaangazowanie) {
        this.zaangazowanie = zaangazowanie;
    }

    public void setDostepnyKredyt(BigDecimal dostepnyKredyt) {
        this.dostepnyKredyt = dostepnyKredyt;
    }

    public String getRodzajKredytu() {
        return rodzajKredytu;
    }
}
