/*
 * Selects which kind of financial-operations statement is wanted; the constants carry no data.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypZestawieniaOperacjiFinansowychEnum {
	PODSTAWOWE,
	BLOKADY,
	NALEZNOSCI,
	DEPOZYTY,
	PODSTAWOWE_FOREX,
	ZYSKI_FOREX;
}
