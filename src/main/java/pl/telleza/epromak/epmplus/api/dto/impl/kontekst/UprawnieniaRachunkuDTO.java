/*
 * Groups one account's rights as nullable Boolean flags (derywaty, uprawnieniaOTP, rachunekForex,
 * umowaWUR, superIKE) plus related collections. These are a map from String to String sets, a list
 * of AneksOTP, a set of TypGrupyKomunikatu values and a RynkiZagraniczneDTO. Every value is stored
 * and returned by reference, without checks.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.telleza.epromak.epmplus.api.dto.enums.TypGrupyKomunikatu;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class UprawnieniaRachunkuDTO extends BaseDTO {

    /**
     * Boolean wrappers allow null for an unknown value, and auto-unboxing a null flag into boolean
     * throws NullPointerException, so callers test for null first.
     */
    private Boolean derywaty;
    private Map<String, Set<String>> derywatyStandardy;
    private Boolean uprawnieniaOTP;
    private Boolean rachunekForex;
    private List<AneksOTP> aneksyOTP;
    private Set<TypGrupyKomunikatu> uprawnieniaInfo;
    private RynkiZagraniczneDTO rynkiZagraniczne;
    private Boolean umowaWUR;
    private Boolean superIKE;

    public Boolean getDerywaty() {
        return derywaty;
    }

    public void setDerywaty(Boolean derywaty) {
        this.derywaty = derywaty;
    }

    public Map<String, Set<String>> getDerywatyStandardy() {
        return derywatyStandardy;
    }

    public void setDerywatyStandardy(Map<String, Set<String>> derywatyStandardy) {
        this.derywatyStandardy = derywatyStandardy;
    }

    public Boolean getUprawnieniaOTP() {
        return uprawnieniaOTP;
    }

    public void setUprawnieniaOTP(Boolean uprawnieniaOTP) {
        this.uprawnieniaOTP = uprawnieniaOTP;
    }

    public void setAneksyOTP(List<AneksOTP> aneksyOTP) {
        this.aneksyOTP = aneksyOTP;
    }

    public List<AneksOTP> getAneksyOTP() {
        return aneksyOTP;
    }

    /**
     * The accessors are named RachunekFOREX while the field is rachunekForex, so bean-based tools
     * see the property as rachunekFOREX.
     */
    public Boolean getRachunekFOREX() {
        return rachunekForex;
    }

    public void setRachunekFOREX(Boolean rachunekForex) {
        this.rachunekForex = rachunekForex;
    }

    public Set<TypGrupyKomunikatu> getUprawnieniaInfo() {
        return uprawnieniaInfo;
    }

    public void setUprawnieniaInfo(Set<TypGrupyKomunikatu> uprawnieniaInfo) {
        this.uprawnieniaInfo = uprawnieniaInfo;
    }
    
    public RynkiZagraniczneDTO getRynkiZagraniczne() {
        return rynkiZagraniczne;
    }

    public void setRynkiZagraniczne(RynkiZagraniczneDTO rynkiZagraniczne) {
        this.rynkiZagraniczne = rynkiZagraniczne;
    }

    public Boolean getUmowaWUR() {
        return umowaWUR;
    }

    public void setUmowaWUR(Boolean umowaWUR) {
        this.umowaWUR = umowaWUR;
    }

    /**
     * Uses the is prefix but returns a Boolean wrapper. JavaBeans introspection treats is-prefixed
     * getters as readers only for primitive boolean, so bean tools may see superIKE as write-only.
     */
    public Boolean isSuperIKE() {
        return superIKE;
    }

    public void setSuperIKE(Boolean superIKE) {
        this.superIKE = superIKE;
    }
}
