/*
 * Bean with two string fields, set and read through plain accessors; nothing here checks, trims or
 * normalises the values.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * One portfolio of an account: its code (e.g. "00", "01") and the name of the standards set it
 * belongs to, which PortfelUtils matches against UprawnieniaRachunkuDTO.getDerywatyStandardy keys.
 */
public class PortfelDTO extends BaseDTO {

    private String portfel;
    /**
     * Null until setZbiorStandardow is called; the string is kept exactly as given, so its case
     * and spacing are not adjusted.
     */
    private String zbiorStandardow;

    public String getPortfel() {
        return portfel;
    }

    public void setPortfel(String portfel) {
        this.portfel = portfel;
    }

    public String getZbiorStandardow() {
        return zbiorStandardow;
    }

    public void setZbiorStandardow(String zbiorStandardow) {
        this.zbiorStandardow = zbiorStandardow;
    }
}
