/*
 * Holds a token, an address and a Boolean flag named epmProfessionalHistTokenValidation as a plain
 * bean.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DaneIdentyfikacyjneHistDTO extends BaseDTO {
    /**
     * An explicit serialVersionUID keeps the serialized form version fixed across field changes
     * unless someone edits it by hand.
     */
    private static final long serialVersionUID = 8497483478603918920L;

    private String histToken;
    private String histAdress;
    /**
     * Boxed Boolean: null is distinct from false, and unboxing a null throws.
     */
    private Boolean epmProfessionalHistTokenValidation;

    public String getHistToken() {
        return histToken;
    }

    public void setHistToken(String histToken) {
        this.histToken = histToken;
    }

    public String getHistAdress() {
        return histAdress;
    }

    public void setHistAdress(String histAdress) {
        this.histAdress = histAdress;
    }

    public Boolean getEpmProfessionalHistTokenValidation() {
        return epmProfessionalHistTokenValidation;
    }

    public void setEpmProfessionalHistTokenValidation(Boolean epmProfessionalHistTokenValidation) {
        this.epmProfessionalHistTokenValidation = epmProfessionalHistTokenValidation;
    }
}
