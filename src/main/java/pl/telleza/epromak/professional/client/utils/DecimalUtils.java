package pl.telleza.epromak.professional.client.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Helpers for BigDecimal scaling and normalization, and for comparing numbers.
 */
public class DecimalUtils {

	private static DecimalFormat fullFormat = new DecimalFormat("0.00####");
	private static DecimalFormat shortFormat = new DecimalFormat("#0.00");
	
	/**
	 * Metoda stosuje ustawienie skali we wskazanej liczbie 
	 * gdy wartosc jest rozna od null 
	 * lub w przeciwnym wypadku zwrocenie BigDecimal(0)
	 * @param value liczba ktora modyfikujemy
	 * @param scale wartosc skali do ustawienia
	 */
	public static BigDecimal scaleTo(BigDecimal value,int scale) {
		// A null value yields zero with scale 0, not with the requested scale.
		if (value == null) {
			return new BigDecimal(0);
		}
		// Rounds half up, for example 2.345 at scale 2 gives 2.35.
		return value.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Metoda normalizuje wartosc dziesietna: zaokragla do 6 cyfr po przecinku,
	 * usuwa koncowe zera i zostawia co najmniej 2 cyfry po przecinku.
	 * @return znormalizowana wartosc dziesietna lub null dla null
	 */
	public static BigDecimal normalize(BigDecimal value) {
		BigDecimal result; 
		if (null != value) {
			// Rounding to six places first means 1.23456789 becomes 1.234568 before trailing zeros
			// are stripped.
			result = value.setScale(6,BigDecimal.ROUND_HALF_UP);
			result = result.stripTrailingZeros();
			// This restores two decimals after stripping. For example, 1.500000 becomes 1.5 and
			// then 1.50, and 100 becomes 1E+2 (scale -2) and then 100.00. Zero is matched by
			// signum, so any zero ends up as 0.00.
			if (result.scale()<=2 || (0 == result.signum())) {
				result = result.setScale(2,BigDecimal.ROUND_HALF_UP);
			}
		} else {
			result = null;
		}
		return result;
	}
	
	/**
	 * Porownuje liczby tej samej klasy; dla null zwraca 0.
	 * @throws Exception gdy liczby sa roznych klas
	 */
	public static int compareNumbers(Number a, Number b) throws Exception {
		int result = 0;
		if (null != a && null != b) {
			// Classes must match exactly, so an Integer compared with a Long throws. If either
			// argument is null, the result is 0 (treated as equal).
			if (a.getClass().getName().equals(b.getClass().getName())) {
				result = ((Comparable)a).compareTo(b);
			} else {
				throw new Exception("Nie można porównać obiektów implementujących dwie różne klasy.");
			}
		}
		return result;
	}
	
}
