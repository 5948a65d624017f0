/*
 * Serializable pair of a pseudoIsin and a double value; toString shows the value rounded half-up
 * to two decimals.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * DTO dla statystyk
 */
public class StatystykiDTO implements Serializable {

    private static final long serialVersionUID = 112341235213L;

    private String pseudoIsin;

    private double value;

    public String getPseudoIsin() {
        return this.pseudoIsin;
    }

    @Override
    public String toString() {
        // new BigDecimal(double) keeps the exact binary value, so 1.005, stored just below that,
        // prints as 1.0.
        BigDecimal result = new BigDecimal(this.value);
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return "[" + this.pseudoIsin + ", " + result.doubleValue() + "]";
    }
}
