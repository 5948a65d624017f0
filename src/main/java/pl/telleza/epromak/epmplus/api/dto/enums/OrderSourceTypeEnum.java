/*
 * Converts source-channel names to constants, ignoring case, and returns null for unmatched names.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum OrderSourceTypeEnum {
	CSP,
	WEB,
	TC,
	MOB,
	AUTO;

	/**
	 * "pok" gives CSP and "KCC" gives TC, but the constant names "CSP" and "TC" themselves give
	 * null, as does null input.
	 */
	public static OrderSourceTypeEnum convertToEnum(String name) {
		OrderSourceTypeEnum target = null;
		if ("POK".equalsIgnoreCase(name)) {
			return CSP;
		} else if ("WEB".equalsIgnoreCase(name)) {
			return WEB;
		} else if ("KCC".equalsIgnoreCase(name)) {
			return TC;
		} else if ("MOB".equalsIgnoreCase(name)) {
			return MOB;
		} else if ("AUTO".equalsIgnoreCase(name)) {
			return AUTO;
		}
		return target;
	}
}
