/*
 * Selects which kind of securities-operations statement is wanted; the constants carry no data.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypZestawieniaOperacjiNaPWEnum {
	PODSTAWOWE,
	BLOKADY,
	POSIADANE;
}
