/*
 * Mutable bean holding one BigDecimal; the no-argument constructor leaves the value null until
 * setValue, and the other constructor stores the reference it is given.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.base;

import java.math.BigDecimal;

/**
 * Serializable holder for a single amount returned by an RPC call (e.g. getSaldoKontaPodstawowego,
 * wolneSrodkiRachunku).
 */
public class BigDecimalWrapper extends BaseDTO {

    private BigDecimal value;

    public BigDecimalWrapper() {
    }

    public BigDecimalWrapper(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
