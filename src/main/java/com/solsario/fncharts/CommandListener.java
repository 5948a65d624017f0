/*
 * Callback interface through which the favourites list passes on the symbols to act on.
 */
package com.solsario.fncharts;

/**
 * Receives the symbols the user chose: cmd is the primary symbol, params the further symbols
 * selected with it (may be null).
 */
interface CommandListener {
    void handleMessage(String cmd, String[] params);
}
