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
	
	public String toString() {
		return text;
	}
}
