package pl.telleza.epromak.professional.common.extra;

/**
 * Klasa przechowująca parametry z zewnętrznej kontrolki
 */
public final class CustomFrameInfo {

	/**
	 * Identyfikator menu
	 */
	public final String menu;

	/**
	 * Identyfikator instrumentu, który ma być ustawiony w kontrolce
	 */
	public final String pseudoIsin;

	/**
	 * Both values are stored as given; null is not rejected. The object is immutable once built.
	 */
	public CustomFrameInfo(String menu, String pseudoIsin) {
		this.menu = menu;
		this.pseudoIsin = pseudoIsin;
	}

}
