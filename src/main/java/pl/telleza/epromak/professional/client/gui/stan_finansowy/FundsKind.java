/*
 * Six fund categories; FundsController.focusSelected maps each one to a panel button.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

public enum FundsKind {
  DOSTEPNE_DLA_ZLECEN, NALEZNOSCI_WOLNE, BLOKADY, DEPOZYTY, ZOBOWIAZANIA, KREDYTY;

  public static FundsKind[] copyValues() {
    return values().clone();
  }

}
