/*
 * Serializable chart data point pairing a Date with two BigDecimal amounts and a string-keyed map
 * of BigDecimals. Values are only stored; none is computed here.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.crr;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class HistoriaWykresCRRDTO extends BaseDTO {

    private static final long serialVersionUID = 4771136244119752004L;
    private BigDecimal zyskStrataWDniu;
    private Date data;
    private BigDecimal zagregowanyZysk;
    /**
     * Starts as an empty HashMap, so the getter returns a usable map until the setter installs
     * another. The getter exposes the live map, so callers can put entries directly. HashMap keeps
     * no key order.
     */
    private Map<String, BigDecimal> paierNaZsyskStrataPozycja = new HashMap<>();

    public Map<String, BigDecimal> getPaierNaZsyskStrataPozycja() {
        return paierNaZsyskStrataPozycja;
    }

    public void setPaierNaZsyskStrataPozycja(Map<String, BigDecimal> paierNaZsyskStrataPozycja) {
        this.paierNaZsyskStrataPozycja = paierNaZsyskStrataPozycja;
    }

    public BigDecimal getZyskStrataWDniu() {
        return zyskStrataWDniu;
    }

    public Date getData() {
        return data;
    }

    public BigDecimal getZagregowanyZysk() {
        return zagregowanyZysk;
    }

    public void setZyskStrataWDniu(BigDecimal zyskStrataWDniu) {
        this.zyskStrataWDniu = zyskStrataWDniu;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setZagregowanyZysk(BigDecimal zagregowanyZysk) {
        this.zagregowanyZysk = zagregowanyZysk;
    }

}
