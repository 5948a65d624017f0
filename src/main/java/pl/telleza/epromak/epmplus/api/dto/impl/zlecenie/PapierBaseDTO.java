/*
 * Holds the two string fields kodPW and skrot as plain mutable properties on top of BaseDTO;
 * PapierDTO, and through it PapierIpoDTO, inherit them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PapierBaseDTO extends BaseDTO {
    /**
     * Globalny Identyfikator papieru
     */
    private String kodPW;
    /**
     * Krótka nazwa papieru
     */
    private String skrot;

    public String getKodPW() {
        return kodPW;
    }

    public void setKodPW(String kodPW) {
        this.kodPW = kodPW;
    }

    public String getSkrot() {
        return skrot;
    }

    public void setSkrot(String skrot) {
        this.skrot = skrot;
    }
}
