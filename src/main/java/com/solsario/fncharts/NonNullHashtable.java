package com.solsario.fncharts;

import java.util.Hashtable;

final class NonNullHashtable extends Hashtable {
    /**
     * A null key or value is silently skipped and returns null instead of throwing.
     */
    public final Object put(Object obj, Object obj1) {
        if(obj == null || obj1 == null) {
            return null;
        } else {
            return super.put(obj, obj1);
        }
    }

    public NonNullHashtable() {
    }
}
