/*
 * Ordering through compareKey: compareTo casts its argument to XdpOrderable, so comparing with any
 * other type throws ClassCastException.
 */
package pl.telleza.epromak.professional.xdp;

import java.io.Serializable;

/**
 * Interfejs porównywania obiektów.
 *
 */

public interface XdpOrderable extends Serializable, Cloneable, Comparable {

    public int compareKey(XdpOrderable other);

    @Override
    default public int compareTo(Object o) {

        return this.compareKey((XdpOrderable) o);

    }

}
