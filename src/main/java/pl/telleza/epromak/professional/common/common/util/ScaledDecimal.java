/*
 * BigDecimal rebuilt from the source's string form, carrying a boolean flag and its own copy of
 * the source's scale, which getScale returns.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.math.BigDecimal;

public class ScaledDecimal extends java.math.BigDecimal {
    boolean flag;
    private int scale;


    public ScaledDecimal(BigDecimal b, boolean flag) {
        super(String.valueOf(b));
        scale = b.scale();
        this.flag = flag;
    }


    public boolean getFlag() {
        return flag;
    }


    public int getScale() {
        return scale;
    }
}
