package pl.telleza.epromak.epmplus.client.mifid2.enums;

/**
 * Przynaleznosc do rynku docelowego, as used by the MiFID II dialog states. Client-side twin of
 * the dto enum of the same name: callers convert by symbol (parse) and by name (valueOf), and
 * Mifid2PropertiesBuilder maps MifidIsinSetClassEnum names onto it, so names and symbols must match.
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
