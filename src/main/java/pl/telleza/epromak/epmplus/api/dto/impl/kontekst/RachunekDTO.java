/*
 * Bean with no logic of its own. Every field stays null until its setter runs. The getters return
 * the stored objects themselves, so changing the returned RachunekPokDTO or RachunekDaneDTO
 * changes this account as well.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.enums.TypWlasnosciRachunkuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * An account of the user: its key (pok and rachunek), the two owner name lines and the per-account
 * data (portfolios, permissions, personalisation). UserContextDTO keeps these by RachunekPokDTO.
 */
public class RachunekDTO extends BaseDTO {

    private RachunekPokDTO rachunekPok;
    private String nazwa1Wlasciciela;
    /**
     * Nothing here requires the second name line, so it may stay null while the first is set.
     */
    private String nazwa2Wlasciciela;
    /**
     * Nested per-account data, held by reference; replacing it swaps portfolios, permissions and
     * personalisation together.
     */
    private RachunekDaneDTO daneRachunku;
    /**
     * Null means the kind of ownership was never set; there is no default.
     */
    private TypWlasnosciRachunkuEnum typWlasnosci;

    public RachunekPokDTO getRachunekPok() {
        return rachunekPok;
    }

    public void setRachunekPok(RachunekPokDTO rachunekPok) {
        this.rachunekPok = rachunekPok;
    }

    public String getNazwa1Wlasciciela() {
        return nazwa1Wlasciciela;
    }

    public void setNazwa1Wlasciciela(String nazwa1Wlasciciela) {
        this.nazwa1Wlasciciela = nazwa1Wlasciciela;
    }

    public String getNazwa2Wlasciciela() {
        return nazwa2Wlasciciela;
    }

    public void setNazwa2Wlasciciela(String nazwa2Wlasciciela) {
        this.nazwa2Wlasciciela = nazwa2Wlasciciela;
    }

    public RachunekDaneDTO getDaneRachunku() {
        return daneRachunku;
    }

    public void setDaneRachunku(RachunekDaneDTO daneRachunku) {
        this.daneRachunku = daneRachunku;
    }

    public TypWlasnosciRachunkuEnum getTypWlasnosci() {
        return typWlasnosci;
    }

    public void setTypWlasnosci(TypWlasnosciRachunkuEnum typWlasnosci) {
        this.typWlasnosci = typWlasnosci;
    }
}
