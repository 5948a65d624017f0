/*
 * Maps YES and NO to the one-letter symbols Y and N and back.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum YesNoEnum {
    YES("Y"), NO("N");

    private String symbol;

    private YesNoEnum(String symbol) {
	this.symbol = symbol;
    }

    public String getSymbol() {
	return symbol;
    }

    /**
     * Null or blank input gives null, but any other input must equal a symbol exactly,
     * case-sensitive and untrimmed, so "y" or " Y" throws IllegalArgumentException.
     */
    public static YesNoEnum parse(String symbol) {
	if (symbol == null || symbol.trim().length() == 0) {
	    return null;
	}

	for (YesNoEnum value : YesNoEnum.values()) {
	    if (symbol.equals(value.getSymbol())) {
		return value;
	    }
	}

	throw new IllegalArgumentException("Incorrect symbol: " + symbol + ".");
    }
}
