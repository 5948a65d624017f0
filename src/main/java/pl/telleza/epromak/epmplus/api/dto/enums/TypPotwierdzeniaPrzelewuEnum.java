/*
 * Names the three kinds of transfer confirmation; the constants carry no data.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypPotwierdzeniaPrzelewuEnum {
	PRZELEW_BANKOWY,
	PRZELEW_MAKLERSKI,
	POBRANIE;
}
