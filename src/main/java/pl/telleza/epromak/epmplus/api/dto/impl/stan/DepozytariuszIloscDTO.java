/*
 * Pairs an idDepozytariusza string with an Integer ilosc, and both are null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DepozytariuszIloscDTO extends BaseDTO {
    
    private String idDepozytariusza;
    /**
     * This is a boxed Integer, so a value never set is null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer ilosc;

    public String getIdDepozytariusza() {
        return idDepozytariusza;
    }

    public void setIdDepozytariusza(String idDepozytariusza) {
        this.idDepozytariusza = idDepozytariusza;
    }

    public Integer getIlosc() {
        return ilosc;
    }

    public void setIlosc(Integer ilosc) {
        this.ilosc = ilosc;
    }
}
