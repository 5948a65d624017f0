/*
 * Extends PapierBaseDTO with typPW, rynkiZlecen and grupaNotowan as plain mutable properties with
 * no checks, so each may be null. PapierIpoDTO overrides the grupaNotowan accessors, so on its
 * instances they bypass the field declared here.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;

public class PapierDTO extends PapierBaseDTO {

    /**
     * Typ PW
     */
    private TypPWEnum typPW;

    /**
     * Kod rynku zlecen
     */
    private String rynkiZlecen;
    /**
     * nazwa grupy notowań
     */
    private String grupaNotowan;

    public TypPWEnum getTypPW() {
        return this.typPW;
    }

    public void setTypPW(TypPWEnum typPW) {
        this.typPW = typPW;
    }

    public String getRynkiZlecen() {
        return rynkiZlecen;
    }

    public void setRynkiZlecen(String rynkiZlecen) {
        this.rynkiZlecen = rynkiZlecen;
    }

    public String getGrupaNotowan() {
        return grupaNotowan;
    }

    public void setGrupaNotowan(String grupaNotowan) {
        this.grupaNotowan = grupaNotowan;
    }
}
