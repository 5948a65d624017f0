/*
 * Target market membership, each constant tied to a one-letter symbol.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Przynaleznosc do rynku docelowego
 */
public enum TargetMarketEnum {
	TARGET_MARKET("Y"),
	NEGATIVE_MARKET("G"),
	OUTSIDE_TARGET_MARKET("N"),
	UNKNOWN_MARKET("U");
	
	private String symbol;
	
	private TargetMarketEnum(String symbol) {
		this.symbol = symbol;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * Null or blank input returns null; other input is compared untrimmed and case-sensitively, so
	 * " Y" or "y" throws IllegalArgumentException while "Y" gives TARGET_MARKET.
	 */
	public static TargetMarketEnum parse(String symbol) {
		if(symbol == null || symbol.trim().length() == 0) 
			return null;
		
		for(TargetMarketEnum value : values()) {
			if(symbol.equals(value.getSymbol()))
				return value;
		}
		
		throw new IllegalArgumentException("Incorrect symbol: " + symbol + ".");		
	}
}
