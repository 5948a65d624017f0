/*
 * Maps indicator names to indicators, keeping the order of first registration in a separate list.
 */
package com.solsario.fncharts;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The built-in price indicators, each registered under its toString() name. getNames keeps the
 * order of registration, which is the order of the indicator toolbar.
 */
final class IndicatorRegistry {

    private final Hashtable byName = new Hashtable();
    private final Vector names = new Vector();

    final void register(Indicator indicator) {
        final String name = indicator.toString();
        // Hashtable.put returns the previous entry, so a repeated name replaces the indicator but
        // keeps its first place and is not listed twice.
        if (byName.put(name, indicator) == null) {
            names.addElement(name);
        }
    }

    /**
     * The indicator registered under name, or null.
     */
    final Indicator lookup(String name) {
        // Hashtable rejects null keys, so null is answered here.
        return name == null ? null : (Indicator) byName.get(name);
    }

    final String[] getNames() {
        final String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }
}
