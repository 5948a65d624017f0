/*
 * A Hashtable whose put ignores a null key or a null value and returns null instead of throwing.
 */
package com.solsario.fncharts;

import java.util.Hashtable;

final class NonNullHashtable extends Hashtable {
    public final Object put(Object key, Object value) {
        if(key == null || value == null) {
            return null;
        } else {
            return super.put(key, value);
        }
    }

    public NonNullHashtable() {
    }
}
