/*
 * Describes one order that blocks funds. It adds four BigDecimal amounts and a portfel string to
 * the OrderBaseDTO order data, all stored and returned unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderBaseDTO;

public class ZlecenieBlokujaceSrodkiDTO extends OrderBaseDTO {

    /**
     * These four amounts pair by name with the razem fields of ZleceniaBlokujaceSrodkiDTO. Neither
     * class sums one into the other, so callers must do any aggregation.
     */
    private BigDecimal gotowka;
    private BigDecimal naleznosci;
    private BigDecimal kredyt;
    private BigDecimal krotkaSprzedaz;
    private String portfel;

    public BigDecimal getGotowka() {
        return gotowka;
    }

    public void setGotowka(BigDecimal gotowka) {
        this.gotowka = gotowka;
    }

    public BigDecimal getNaleznosci() {
        return naleznosci;
    }

    public void setNaleznosci(BigDecimal naleznosci) {
        this.naleznosci = naleznosci;
    }

    public BigDecimal getKredyt() {
        return kredyt;
    }

    public void setKredyt(BigDecimal kredyt) {
        this.kredyt = kredyt;
    }

    public BigDecimal getKrotkaSprzedaz() {
        return krotkaSprzedaz;
    }

    public void setKrotkaSprzedaz(BigDecimal krotkaSprzedaz) {
        this.krotkaSprzedaz = krotkaSprzedaz;
    }

    public void setPortfel(String portfel) {
        this.portfel = portfel;
    }

    public String getPortfel() {
        return portfel;
    }


}
