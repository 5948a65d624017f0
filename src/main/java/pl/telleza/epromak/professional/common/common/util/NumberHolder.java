package pl.telleza.epromak.professional.common.common.util;

public class NumberHolder {
	private String text;
	private Integer intValue;
	
	/**
	 * Only an Integer keeps an int value. A Long or a Double leaves it null.
	 */
	public NumberHolder(Number n) {
		if (n instanceof Integer) 
			intValue = ((Integer)n);
		text = String.valueOf(n);
	}
	
	public Integer getIntValue() {
		return intValue; 
	}

	/* The value under the names the order tables use. */

	public Integer getValue() {
		return getIntValue();
	}

	public Integer getId() {
		return getIntValue();
	}

	/**
	 * Unboxes the int value, so it is only for holders built from an Integer.
	 */
	public int intValue() {
		return getIntValue().intValue();
	}
	
	public String toString() {
		return text;
	}
}
