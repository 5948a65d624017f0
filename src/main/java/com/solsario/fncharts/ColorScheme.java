/*
 * Keeps two name-to-colour-array tables, overrides and defaults, and resolves a lookup by checking
 * the override table first.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Colours by chart element name. A colour set with setColors wins over the default set with
 * setDefaultColors for the same name.
 */
final class ColorScheme {

    private final Hashtable colors = new Hashtable();
    private final Hashtable defaults = new Hashtable();

    final void setDefaultColors(String name, Color[] c) {
        // Null names or arrays are ignored; storing a clone keeps later edits to the caller's
        // array from changing the scheme.
        if (name != null && c != null) defaults.put(name, c.clone());
    }

    final void setColors(String name, Color[] c) {
        if (name == null) return;
        // Passing null drops the override, so getColors falls back to the default again.
        if (c == null) colors.remove(name);
        else colors.put(name, c.clone());
    }

    /**
     * The colours for name, or null when none are known.
     */
    final Color[] getColors(String name) {
        if (name == null) return null;
        Color[] c = (Color[]) colors.get(name);
        if (c == null) c = (Color[]) defaults.get(name);
        // Returns a clone so a caller cannot alter the stored array.
        return c == null ? null : c.clone();
    }

    /**
     * Takes over every colour and default of other; names other lacks keep their colours.
     */
    final void copyFrom(ColorScheme other) {
        // Entries are put over existing ones, so a name present in both schemes ends up with
        // other's arrays.
        for (Enumeration e = other.defaults.keys(); e.hasMoreElements();) {
            final Object key = e.nextElement();
            defaults.put(key, other.defaults.get(key));
        }
        for (Enumeration e = other.colors.keys(); e.hasMoreElements();) {
            final Object key = e.nextElement();
            colors.put(key, other.colors.get(key));
        }
    }
}
