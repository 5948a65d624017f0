package com.solsario.fncharts;

/**
 * Receives the exchange name, the exchange symbol and the selected symbols.
 */
public interface SymbolSelectionListener {
  void currentlySelectedSymbols(String exchangeName, String exchangeSymbol,
      String[] symbols);
}
