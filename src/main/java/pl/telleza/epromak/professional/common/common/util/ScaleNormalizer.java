/*
 * Removes trailing zeros but keeps at least two decimals, e.g. 1.500 gives 1.50 and 100 gives
 * 100.00.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.math.BigDecimal;

public class ScaleNormalizer {

	public static BigDecimal normalize(BigDecimal d) {
		if (d == null) return null;
		
		BigDecimal r = d.stripTrailingZeros();
		if (r.scale() < 2) {
			r = r.setScale(2);
		}
		
		return r;
	}	
}
