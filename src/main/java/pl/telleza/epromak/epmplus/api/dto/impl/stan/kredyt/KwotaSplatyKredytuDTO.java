/*
 * Carries five BigDecimal amounts as a plain mutable bean. Each field has one getter that returns
 * it and one setter that assigns it, with no checks, defaults or arithmetic. Every field stays
 * null until its setter is called, so readers must handle null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class KwotaSplatyKredytuDTO extends BaseDTO {
    private BigDecimal odsetkiBiezace;
    private BigDecimal odsetkiWymagane;
    private BigDecimal inneZobowiazania;
    /**
     * Not computed from the fields above: with odsetkiBiezace 10 and odsetkiWymagane 5,
     * razemDoSplaty stays null until setRazemDoSplaty is called.
     */
    private BigDecimal razemDoSplaty;
    private BigDecimal dostepneSrodki;

    public BigDecimal getOdsetkiBiezace() {
        return odsetkiBiezace;
    }

    public void setOdsetkiBiezace(BigDecimal odsetkiBiezace) {
        this.odsetkiBiezace = odsetkiBiezace;
    }

    public BigDecimal getOdsetkiWymagane() {
        return odsetkiWymagane;
    }

    public void setOdsetkiWymagane(BigDecimal odsetkiWymagane) {
        this.odsetkiWymagane = odsetkiWymagane;
    }

    public BigDecimal getInneZobowiazania() {
        return inneZobowiazania;
    }

    public void setInneZobowiazania(BigDecimal inneZobowiazania) {
        this.inneZobowiazania = inneZobowiazania;
    }

    public BigDecimal getRazemDoSplaty() {
        return razemDoSplaty;
    }

    public void setRazemDoSplaty(BigDecimal razemDoSplaty) {
        this.razemDoSplaty = razemDoSplaty;
    }

    public BigDecimal getDostepneSrodki() {
        return dostepneSrodki;
    }

    public void setDostepneSrodki(BigDecimal dostepneSrodki) {
        this.dostepneSrodki = dostepneSrodki;
    }
}
