/*
 * Callbacks for buy and sell actions, each receiving a symbol.
 */
package com.solsario.fncharts;

public interface BuySellButtonListener {

    void buyButtonPressed(String symbol);

    void sellButtonPressed(String symbol);

}
