/*
 * Rounds order prices to the tick size of the price band that contains them, reports the decimal
 * scale of that tick, and formats prices with a comma as the decimal separator. getScale and
 * roundPrice both pick the band through findLimit, which walks the list in order and takes the
 * first band whose minimum is at or below the price and whose maximum is absent or at or above it.
 */
package pl.telleza.epromak.professional.client.utils;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.professional.common.common.util.ScaleNormalizer;
import pl.telleza.epromak.professional.util.Logf;

public class PriceRounding {

  private final static Logf log = new Logf(PriceRounding.class);

	public static int getScale(List<DokladnoscLimituDTO> limitList, BigDecimal price) {
		DokladnoscLimituDTO limit = findLimit(limitList, price);
		// Returns -1 when no band matches; otherwise a tick of 0.050 strips to 0.05 and gives
		// scale 2.
		return limit != null ? (limit.getDokladnosc().stripTrailingZeros()).scale() : -1;
	}
	
	private static DokladnoscLimituDTO findLimit(List<DokladnoscLimituDTO> limitList, BigDecimal price) {
	  DokladnoscLimituDTO retVal = null;
    if (limitList != null && price != null) {
      for (DokladnoscLimituDTO limit : limitList) {
        // Bands with no tick or no minimum are skipped, and a null list or null price yields no
        // band.
        if (limit.getDokladnosc() != null && limit.getCenaMin() != null && price.compareTo(limit.getCenaMin()) >= 0) {
          if (limit.getCenaMax() == null || (limit.getCenaMax() != null && price.compareTo(limit.getCenaMax()) <= 0)) {
            retVal = limit;
            break;
          }
        }
      }
    }
	  return retVal;
	}
	
	public static BigDecimal roundPrice(BigDecimal price, OrderSideEnum side, List<DokladnoscLimituDTO> limitList) {
		DokladnoscLimituDTO limit = findLimit(limitList, price);
		BigDecimal accuracy = limit != null ? limit.getDokladnosc() : null;
		if (accuracy != null && accuracy.compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal privateAccuracy = price;
			// kierunek zaokraglenia zalezy od strony zlecenia
			privateAccuracy = privateAccuracy.divide(accuracy, 0,
					side == OrderSideEnum.B ? BigDecimal.ROUND_DOWN : BigDecimal.ROUND_UP);
			privateAccuracy = new BigDecimal(String.valueOf(Math.round(privateAccuracy.doubleValue())));
			privateAccuracy = privateAccuracy.multiply(accuracy);
			price = privateAccuracy;
		} else if (accuracy != null && accuracy.compareTo(new BigDecimal("0")) == 0) {
		  // A zero tick rounds the price to a whole number, half up through Math.round, so 10.5
		  // becomes 11.
		  price = new BigDecimal(String.valueOf(Math.round(price.doubleValue())));
		}
		// A negative scale, as in 1E+1, is widened to 0 and anything past six decimals is cut back
		// half up, so the result always has between 0 and 6 decimal places.
		if (price.scale() < 0) {
			price = price.setScale(0);
		} else if (price.scale() > 6) {
			price = price.setScale(6, BigDecimal.ROUND_HALF_UP);
		}
		return price;
	}

	public static String formatPrice(BigDecimal limitPrice) {
		if (limitPrice != null) {
			limitPrice = ScaleNormalizer.normalize(limitPrice);
			// A null price gives null rather than a string.
			return limitPrice.toString().replace(".", ",");
		}
		return null;
	}
}
