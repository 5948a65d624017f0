/*
 * Ways of looking up an instrument; copyValues returns a fresh array.
 */
package pl.telleza.epromak.professional.client.gui;

public enum NameLookupMode {
  BY_ISIN,

  BY_TICKER,

  BY_NAME,

  BY_PSEUDO_ISIN;

  public static NameLookupMode[] copyValues() {
    return values().clone();
  }
}
