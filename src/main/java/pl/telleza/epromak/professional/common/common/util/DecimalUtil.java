/*
 * Small null-tolerant helpers for BigDecimal scale, rounding and sign.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.telleza.epromak.professional.util.Logf;

public class DecimalUtil {
  private static final Logf log = new Logf(DecimalUtil.class);

  public static int scaleOf(BigDecimal d, int defaultScale) {
    int scale = defaultScale;
    if (d != null) scale = d.scale();
    return scale;
  }
  
  /**
   * At least 2, e.g. 1.500 gives 2 and 1.23450 gives 4.
   */
  public static int effectiveScale(BigDecimal d) {
    int scale = 2;
    if (d != null) {
      d = d.stripTrailingZeros();
      int s = d.scale();
      if (s > scale) scale = s;
    }
    return scale;
  }

  public static BigDecimal toScaledDecimal(double value, int scale) {
    // Going through String.valueOf keeps the double's shortest decimal form, so 0.1 stays 0.1
    // rather than its exact binary value; exact halves round down.
    BigDecimal d = new BigDecimal(String.valueOf(value));
    d = d.setScale(scale, RoundingMode.HALF_DOWN);
    return d;
  }

  public static BigDecimal nonNegative(BigDecimal d) {
    if (d == null) d = BigDecimal.ZERO;
    else if (d.compareTo(BigDecimal.ZERO) < 0) d = BigDecimal.ZERO;
    return d;
  }

  public static boolean isPositive(BigDecimal d) {
    boolean positive = false;
    if (d != null && d.compareTo(BigDecimal.ZERO) > 0) positive = true;
    return positive;
  }
}
