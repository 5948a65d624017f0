/*
 * Groups the inputs that identify and describe one credit: a boxed Integer id, a TypKredytuEnum
 * value, two BigDecimal amounts and a String code. Each has a plain getter and setter with no
 * validation, and each stays null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SzczegolyKredytuInDTO extends BaseDTO {

    /**
     * Boxed, so it may be null, and unboxing a null idKredytu into an int throws
     * NullPointerException.
     */
    private Integer idKredytu;
    private TypKredytuEnum typKredytu;
    private BigDecimal zaangazowanie;
    private BigDecimal saldoKontaDebetowegoKredyt;
    /**
     * Stored as given, and both an empty string and null are accepted and kept distinct.
     */
    private String kodEmisji;

    public Integer getIdKredytu() {
        return idKredytu;
    }

    public void setIdKredytu(Integer idKredytu) {
        this.idKredytu = idKredytu;
    }

    public TypKredytuEnum getTypKredytu() {
        return typKredytu;
    }

    public void setTypKredytu(TypKredytuEnum typKredytu) {
        this.typKredytu = typKredytu;
    }

    public BigDecimal getZaangazowanie() {
        return zaangazowanie;
    }

    public void setZaangazowanie(BigDecimal zaangazowanie) {
        this.zaangazowanie = zaangazowanie;
    }

    public BigDecimal getSaldoKontaDebetowegoKredyt() {
        return saldoKontaDebetowegoKredyt;
    }

    public void setSaldoKontaDebetowegoKredyt(BigDecimal saldoKontaDebetowegoKredyt) {
        this.saldoKontaDebetowegoKredyt = saldoKontaDebetowegoKredyt;
    }


    public String getKodEmisji() {
        return kodEmisji;
    }

    public void setKodEmisji(String kodEmisji) {
        this.kodEmisji = kodEmisji;
    }
}
