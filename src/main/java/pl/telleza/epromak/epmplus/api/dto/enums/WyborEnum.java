/*
 * Marks which of three selection modes applies; the constants carry no fields or methods.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum WyborEnum {
	BIEZACE,
	ODDO,
	OSTATNIE;
}
