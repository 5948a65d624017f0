/*
 * Lists three classes for an ISIN set, as bare constants.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum MifidIsinSetClassEnum {
	TARGET_MARKET,
	NEGATIVE_MARKET,
	OUTSIDE_TARGET_MARKET;
}
