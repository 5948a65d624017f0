/*
 * A list entry built from a registry Column: it displays "fieldName - displayName" and keeps
 * fieldName as the code that drag export hands out.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.memdb.universalAccess.Column;

class PaymentTypeItem {
	private final String label;
	public final String code;

	PaymentTypeItem(Column def) {
		label = def.fieldName + " - " + def.displayName;
		code = def.fieldName;
	}

	@Override
	public String toString() {
		return label;
	}

}
