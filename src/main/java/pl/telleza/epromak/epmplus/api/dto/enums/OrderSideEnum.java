/*
 * Holds the order sides, each with a message key for its display character, plus converters to and
 * from the one-letter codes "K", "S" and "A".
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum OrderSideEnum {
	B("MultiClass.buyChar"),
	S("MultiClass.sellChar"),
	A("MultiClass.allChar");
	
	
	/**
	 * Holds a message key such as MultiClass.buyChar, not the side letter itself.
	 */
	private String symbol;
	
	private OrderSideEnum(String symbol) {
		this.symbol = symbol;
	}
	
	public String getSymbol() {
		return symbol;
	}
	/**
	 * Matching is exact and case-sensitive. "K" yields B, while "B", "k" or null yield null.
	 */
	public static OrderSideEnum convertToEnum(String name) {
		OrderSideEnum target = null;
		if ("K".equals(name)) {
			return B;
		} else if ("S".equals(name)) {
			return S;
		} else if ("A".equals(name)) {
			return A;
		}
		return target;
	}
	
	/**
	 * Inverse of convertToEnum, so B gives "K". Null input gives null, because B.equals(null) is
	 * false.
	 */
	public static String convertFromEnum(OrderSideEnum name) {
		if (B.equals(name)) {
			return "K";
		} else if (S.equals(name)) {
			return "S";
		} else if (A.equals(name)) {
			return "A";
		}
		return null;
	}
	
}
