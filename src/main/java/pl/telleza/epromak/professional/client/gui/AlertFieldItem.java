/*
 * Wraps one alert field code for the alert definition dialog. toString looks the code up in
 * AlertFieldEnum and falls back to the raw code. equals and hashCode compare only the code, so
 * items can serve as combo and table values.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.AlertFieldEnum;

/**
 * Pole alertu w komorce tabeli warunkow okna definicji alertu. Przechowuje kod pola
 * (np. "KURS AKTUALNY"), a wyswietla jego przetlumaczona nazwe.
 */
public class AlertFieldItem {

	final AlertDefinitionDialog owner;

	private final String fieldName;

	AlertFieldItem(AlertDefinitionDialog owner, String fieldName) {
		this.owner = owner;
		this.fieldName = fieldName;
	}

	/**
	 * Kod pola, ktory trafia do definicji alertu.
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Label shown by the combos and the table: the "AlertField.&lt;constant&gt;" message, or the
	 * code itself when the code is no known field or the message is missing.
	 */
	public String toString() {
		AlertFieldEnum field = AlertFieldEnum.fromRealValue(fieldName);
		if (field != null) {
			String label = I18n.getMessage("AlertField." + field.name());
			if (label != null && label.length() > 0) {
				return label;
			}
		}
		return fieldName;
	}

	/**
	 * The owner is ignored. String.valueOf turns a null code into the text null, so two null codes
	 * are equal.
	 */
	public boolean equals(Object o) {
		return o instanceof AlertFieldItem && String.valueOf(fieldName).equals(String.valueOf(((AlertFieldItem) o).fieldName));
	}

	public int hashCode() {
		return String.valueOf(fieldName).hashCode();
	}
}
