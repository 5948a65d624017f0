/*
 * Pairs a BigDecimal krokNotowania with an Integer skala. The no-argument constructor leaves both
 * null for setter-based filling, while the two-argument one sets both at once.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class XdpKrokNotowanDTO extends BaseDTO {

    private BigDecimal krokNotowania;
    private Integer skala;


    public XdpKrokNotowanDTO() {

    }

    public BigDecimal getKrokNotowania() {
        return krokNotowania;
    }

    public void setKrokNotowania(BigDecimal krokNotowania) {
        this.krokNotowania = krokNotowania;
    }

    public Integer getSkala() {
        return skala;
    }

    public void setSkala(Integer skala) {
        this.skala = skala;
    }

    /**
     * Stores both arguments as given, and either may be null.
     */
    public XdpKrokNotowanDTO(BigDecimal krokNotowania, Integer skala) {
        super();
        this.krokNotowania = krokNotowania;
        this.skala = skala;

    }
}
