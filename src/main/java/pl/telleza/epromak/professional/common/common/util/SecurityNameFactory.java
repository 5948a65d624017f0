/*
 * Builds a display label for a security from its value, symbol and names.
 */
package pl.telleza.epromak.professional.common.common.util;

public class SecurityNameFactory {
  /**
   * A null value returns null. If shortName contains "_" and shares value's prefix before "_",
   * that prefix is returned, so "ABC_2" with "ABC_1" gives "ABC". Otherwise "(forDisplay)" is
   * appended when shortName's prefix differs from symbol and value has no "(" and differs from
   * shortName.
   */
  public static String buildName(String value, String symbol, String shortName, String forDisplay, String markerCode, String instrumentType) {
    if (value != null) {
      String valueCode = value.split("_")[0];
      String shortNameCode = shortName != null ? shortName.split("_")[0] : null;

      if (shortName != null && shortName.contains("_") && valueCode.equals(shortNameCode)) {
        return value.split("_")[0];
      }
      if (shortName != null && !shortNameCode.equals(symbol) && value != null && !value.contains("(") && !value.equals(shortName)) {
        return value + "(" + forDisplay + ")";
      }
      return value;
    } else {
      return value;
    }
  }
}
