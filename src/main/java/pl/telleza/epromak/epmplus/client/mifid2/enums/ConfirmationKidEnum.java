package pl.telleza.epromak.epmplus.client.mifid2.enums;

/**
 * How the client confirmed acquaintance with the KID, as chosen in the MiFID II dialog. Client-side
 * twin of the dto enum of the same name: callers convert with
 * dto.enums.ConfirmationKidEnum.parse(getSymbol()), so the symbols must stay the same.
 */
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
