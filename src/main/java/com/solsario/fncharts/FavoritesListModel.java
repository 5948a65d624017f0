/*
 * Keeps favourite symbols in a Swing list model, so a list bound to it updates as symbols are
 * added or removed; getSymbols copies them out as a String array.
 */
package com.solsario.fncharts;

import javax.swing.DefaultListModel;

/**
 * The favourite symbols, each once, in the order they were added.
 */
final class FavoritesListModel extends DefaultListModel {

    final void addSymbol(String symbol) {
        // Null and already listed symbols are ignored; contains compares with equals.
        if (symbol != null && !contains(symbol)) addElement(symbol);
    }

    final void removeSymbol(String symbol) {
        removeElement(symbol);
    }

    final String[] getSymbols() {
        final String[] result = new String[size()];
        for (int i = 0; i < result.length; i++) result[i] = (String) get(i);
        return result;
    }

    final void removeAllFavorites() {
        removeAllElements();
    }
}
