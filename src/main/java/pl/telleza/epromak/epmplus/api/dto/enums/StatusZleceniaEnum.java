package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Status zlecenia
 */
public enum StatusZleceniaEnum {
	/**
	 * No separate symbol is kept; valueOf is case-sensitive and throws on unknown input.
	 */
	A, // Aktywne
	H; // Historyczne
}
