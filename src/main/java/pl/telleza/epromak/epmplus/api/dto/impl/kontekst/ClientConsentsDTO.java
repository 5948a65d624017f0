/*
 * Holds three Boolean consent flags and one String, globalKIDSecurityTypes, as a plain mutable
 * bean.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ClientConsentsDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean, so each flag has three states: true, false, and null when never set. Unboxing
     * a null into boolean throws NullPointerException, so callers must check it before using it in
     * a condition.
     */
    private Boolean globalKID;
    private String globalKIDSecurityTypes;
    private Boolean electronicKID;
    private Boolean durableMedium;

    public Boolean getGlobalKID() {
        return globalKID;
    }

    public void setGlobalKID(Boolean globalKID) {
        this.globalKID = globalKID;
    }

    public String getGlobalKIDSecurityTypes() {
        return globalKIDSecurityTypes;
    }

    public void setGlobalKIDSecurityTypes(String globalKIDSecurityTypes) {
        this.globalKIDSecurityTypes = globalKIDSecurityTypes;
    }

    public Boolean getElectronicKID() {
        return electronicKID;
    }

    public void setElectronicKID(Boolean electronicKID) {
        this.electronicKID = electronicKID;
    }

    public Boolean getDurableMedium() {
        return durableMedium;
    }

    public void setDurableMedium(Boolean durableMedium) {
        this.durableMedium = durableMedium;
    }
}
