/*
 * Extends OrderDTO with two more BigDecimal amounts, prowizjaTransakcji and kwotaOdroczenia, each
 * stored and returned exactly as given, including null; every other value comes from the parent
 * type.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;

public class SzczegolyZleceniaDTO extends OrderDTO {

    private BigDecimal prowizjaTransakcji;
    private BigDecimal kwotaOdroczenia;

    public BigDecimal getProwizjaTransakcji() {
        return prowizjaTransakcji;
    }

    public void setProwizjaTransakcji(BigDecimal prowizjaTransakcji) {
        this.prowizjaTransakcji = prowizjaTransakcji;
    }

    public BigDecimal getKwotaOdroczenia() {
        return kwotaOdroczenia;
    }

    public void setKwotaOdroczenia(BigDecimal kwotaOdroczenia) {
        this.kwotaOdroczenia = kwotaOdroczenia;
    }

}
