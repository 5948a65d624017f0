/*
 * Plain constants with no fields or behaviour; the ordinal order is DNI, TYGODNI, MIESIECY.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Unit of ZakresDTO.ilosc when a history range is given as "the last n days/weeks/months".
 */
public enum OkresyEnum {
	DNI,
	TYGODNI,
	MIESIECY;
}
