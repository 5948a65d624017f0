/*
 * Names the instrument groups, each tied to the text code used as a key in the group resource.
 * fromCode maps a code back to its constant.
 */
package pl.telleza.epromak.professional.common;

/**
 * Classification for instruments:
 * - group: continuous
 * - group: fixing
 * - group: base instruments
 */
public enum QuotationGroup {
	BONDSPOT("bondspot"),
	BASE_INSTRUMENTS("instrumenty_bazowe"),
	CONTINUOUS("notowania_ciagle"),
	FIXING("notowania_fixing"),
	FIRST_QUOTATION("pierwsze_notowanie"),
	OTHER_QUOTATION("pozostale_instrumenty"),
	CONTINUOUS_BONDS("continuous_bonds"),
	SINGLE_AUCTION("single_auction");

	String code;

	public static QuotationGroup[] copyOfValues() {
		return values().clone();
	}

	QuotationGroup(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public static QuotationGroup fromCode(String code) {
		QuotationGroup[] types = copyOfValues();
		for (int i = 0; i < types.length; i++) {
			if (types[i].getCode().equals(code)) {
				return types[i];
			}
		}
		// Reached for an unknown code and for null, since equals(null) is false.
		return null;
	}
}
