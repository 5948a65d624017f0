package pl.telleza.epromak.professional.client.utils;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;

/**
 * Jednostka ceny instrumentu pokazywana przy kursach; reguly sa w PricePointUtils.
 */
public final class PriceUnitHelper {

	private PriceUnitHelper() {
	}

	public static String displayUnitOrNull(TypPWEnum tpw, String currencyQtn, boolean isIndex) {
		return PricePointUtils.displayUnitOrNull(tpw, currencyQtn, isIndex);
	}
}
