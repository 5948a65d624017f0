/*
 * Lists client classifications as bare constants with no conversion.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum MifidClassificationEnum {
	RETAIL,
	PROFESSIONAL,
	ELIGIBLE_COUNTERPARTY,
	NO_INQUIRY;
}
