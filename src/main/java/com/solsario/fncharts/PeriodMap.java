/*
 * Stores copies of line-width arrays in a Hashtable keyed by element name.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Line width indices by chart element name (index 0 is the thinnest line, as in the width combo
 * of the indicator dialog).
 */
final class PeriodMap {

    private final Hashtable widths = new Hashtable();

    final void setLineWidths(String name, int[] w) {
        if (name == null) return;
        // A null array clears the entry; a null name is ignored, since Hashtable rejects null
        // keys.
        if (w == null) widths.remove(name);
        else widths.put(name, w.clone());
    }

    /**
     * The widths for name, or null when none are set.
     */
    final int[] getLineWidths(String name) {
        final int[] w = name == null ? null : (int[]) widths.get(name);
        // Returns a copy, so the caller cannot change the stored widths.
        return w == null ? null : w.clone();
    }

    /**
     * Takes over every entry of other; names other lacks keep their widths.
     */
    final void copyFrom(PeriodMap other) {
        for (Enumeration e = other.widths.keys(); e.hasMoreElements();) {
            final Object key = e.nextElement();
            // Arrays are shared with other, not copied; this class only ever replaces stored
            // arrays and never writes into them.
            widths.put(key, other.widths.get(key));
        }
    }
}
