/*
 * Builds two read-only code sets at class load from comma-separated properties, falling back to
 * built-in defaults. The maps are used only for their keys, and every value is null.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LookupTables {

  private static Map marketCodes;

  private static Map exchangeCodes;


  /**
   * Empty tokens are skipped. One DelimitedList is reused because each split clears the previous
   * tokens. "00" and "000" are always added whatever the properties hold, and calling this again
   * swaps in fresh maps.
   */
  public static void loadCodes() {
    DelimitedList bToken = new DelimitedList(",");
    bToken.split(AppProperties.getWithDefault("XDPFilter_KOD_RYNKU", "NM,DN,LE,IN,IX"));
    Map mcCodes = new HashMap(6);
    if (bToken.getCount() > 0) {
      for (int i = 0; i < bToken.getCount(); i++) {
        if (bToken.getToken(i) != null && bToken.getToken(i).length() > 0) {
          mcCodes.put(bToken.getToken(i), null);
        }
      }
    }
    mcCodes.put("00", null);
    marketCodes = Collections.unmodifiableMap(mcCodes);

    bToken.split(AppProperties.getWithDefault("XDPFilter_KOD_GIELDY", "243,986,987,988"));
    Map ecCodes = new HashMap(5);
    if (bToken.getCount() > 0) {
      for (int i = 0; i < bToken.getCount(); i++) {
        if (bToken.getToken(i) != null && bToken.getToken(i).length() > 0) {
          ecCodes.put(bToken.getToken(i), null);
        }
      }
    }
    ecCodes.put("000", null);
    exchangeCodes = Collections.unmodifiableMap(ecCodes);
  }

  public static Map getMarketCodes() {
    return marketCodes;
  }

  public static Map getExchangeCodes() {
    return exchangeCodes;
  }

  static {
    loadCodes();
  }
}
