/*
 * Tests one character at a time whether a symbol may contain it; the class only holds the static
 * test and cannot be instantiated.
 */
package com.solsario.fncharts;

/**
 * The characters a symbol may hold: letters, digits, space and . - _ / &amp; and the separators
 * of exchange names.
 */
final class SymbolCharFilter {

    private SymbolCharFilter() {
    }

    static boolean accept(char c) {
        // isLetterOrDigit accepts letters and digits of any script, not only ASCII.
        return Character.isLetterOrDigit(c) || c == ' ' || c == '.' || c == '-' || c == '_' || c == '/' || c == '&'
            || c == ':' || c == '^' || c == '!' || c == '$' || c == '#';
    }
}
