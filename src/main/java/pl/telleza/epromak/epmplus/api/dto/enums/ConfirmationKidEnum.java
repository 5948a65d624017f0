/*
 * Maps each confirmation kind to a one-character symbol, and back through parse, which scans the
 * constants in declaration order.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum ConfirmationKidEnum {
	NOT_APPLICABLE("N"),
	GLOBAL_AGREEMENT("G"),
	AGREEMENT("A"),
	ELECTRONIC("E"),
	END_OF_DAY("D"),
	UNDEFINED("-");
	
	String symbol;
	
	private ConfirmationKidEnum(String symbol) {
		this.symbol = symbol;
	}
	
	public String getSymbol(){
		return symbol;
	}
	
	public static ConfirmationKidEnum parse(String symbol) {
		// Null, empty or whitespace-only input yields null. Other text must match a symbol exactly
		// and untrimmed, so " N" throws.
		if (symbol == null || symbol.trim().length() == 0) {
			return null;
		}
		for (ConfirmationKidEnum value : values()) {
			if (symbol.equals(value.getSymbol())) {
				return value;
			}
		}
		throw new IllegalArgumentException("Incorrect symbol: " + symbol + ".");
	}
}
