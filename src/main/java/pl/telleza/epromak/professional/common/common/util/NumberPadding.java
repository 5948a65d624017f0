package pl.telleza.epromak.professional.common.common.util;

/**
 * Fixed-width decimal fields of the PAP record text format.
 */
public final class NumberPadding {

	private NumberPadding() {
	}

	/**
	 * The value with leading zeros up to the given number of digits: pad(57, 6) gives "000057". A
	 * value with more digits is returned whole.
	 */
	public static String pad(long value, int digits) {
		StringBuffer out = new StringBuffer(Long.toString(value));
		while (out.length() < digits) {
			out.insert(0, '0');
		}
		return out.toString();
	}
}
