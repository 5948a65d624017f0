package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enum definiuje typ operacji
 */
public enum TypOperacjiEnum {
	/**
	 * Single-letter constants; valueOf is case-sensitive and throws on unknown input.
	 */
	W, //wprowadzenie
	U, //usuniecie
	O; //odswiezenie
}
