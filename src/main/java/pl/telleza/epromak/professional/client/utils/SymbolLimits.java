package pl.telleza.epromak.professional.client.utils;

/**
 * Limity długości symboli instrumentów na wykresach.
 */
public final class SymbolLimits {

	private SymbolLimits() {
	}

	/**
	 * The same limit the symbol columns use (ColumnSettings).
	 */
	public static Integer getMaxSymbolLength() {
		return ColumnSettings.getMaxSymbolLength();
	}
}
