/*
 * Wraps the PrzypadekZmianyStatusuEnum status-change cases with translated, HTML-wrapped labels
 * for display. Each constant stores a bare key such as "PRZYPADEK_3". translate adds the
 * "PrzypadekZmianyStatusuEnumPro." prefix before asking I18n, both at class initialisation and in
 * reloadLabels. fromEnum finds a constant by scanning, and getLabel builds on it to produce text
 * that Swing components render as HTML.
 */
package pl.telleza.epromak.professional.client.status;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.PrzypadekZmianyStatusuEnum;

public enum StatusChangeCase {

	/**
	 * Labels are computed while the constants are created, before any static field of this enum is
	 * set. translate must therefore use only its argument and I18n.
	 */
	PRZYPADEK_1(PrzypadekZmianyStatusuEnum.PRZYPADEK_1, "PRZYPADEK_1", translate("PRZYPADEK_1")),
	PRZYPADEK_2(PrzypadekZmianyStatusuEnum.PRZYPADEK_2, "PRZYPADEK_2", translate("PRZYPADEK_2")),
	PRZYPADEK_3(PrzypadekZmianyStatusuEnum.PRZYPADEK_3, "PRZYPADEK_3", translate("PRZYPADEK_3")),
	PRZYPADEK_4(PrzypadekZmianyStatusuEnum.PRZYPADEK_4, "PRZYPADEK_4", translate("PRZYPADEK_4")),
	PRZYPADEK_5(PrzypadekZmianyStatusuEnum.PRZYPADEK_5, "PRZYPADEK_5", translate("PRZYPADEK_5")),
	PRZYPADEK_6(PrzypadekZmianyStatusuEnum.PRZYPADEK_6, "PRZYPADEK_6", translate("PRZYPADEK_6")),
	PRZYPADEK_7(PrzypadekZmianyStatusuEnum.PRZYPADEK_7, "PRZYPADEK_7", translate("PRZYPADEK_7")),
	PRZYPADEK_8_1(PrzypadekZmianyStatusuEnum.PRZYPADEK_8_1, "PRZYPADEK_8_1", translate("PRZYPADEK_8_1")),
	PRZYPADEK_8_2(PrzypadekZmianyStatusuEnum.PRZYPADEK_8_2, "PRZYPADEK_8_2", translate("PRZYPADEK_8_2")),
	PRZYPADEK_9(PrzypadekZmianyStatusuEnum.PRZYPADEK_9, "PRZYPADEK_9", translate("PRZYPADEK_9")),
	PRZYPADEK_10(PrzypadekZmianyStatusuEnum.PRZYPADEK_10, "PRZYPADEK_10", translate("PRZYPADEK_10")),
	PRZYPADEK_11(PrzypadekZmianyStatusuEnum.PRZYPADEK_11, "PRZYPADEK_11", translate("PRZYPADEK_11")),
	PRZYPADEK_12(PrzypadekZmianyStatusuEnum.PRZYPADEK_12, "PRZYPADEK_12", translate("PRZYPADEK_12")),
	PRZYPADEK_13(PrzypadekZmianyStatusuEnum.PRZYPADEK_13, "PRZYPADEK_13", translate("PRZYPADEK_13")),
	PRZYPADEK_19(PrzypadekZmianyStatusuEnum.PRZYPADEK_19, "PRZYPADEK_19", translate("PRZYPADEK_19")),
	PRZYPADEK_20(PrzypadekZmianyStatusuEnum.PRZYPADEK_20, "PRZYPADEK_20", translate("PRZYPADEK_20")),
	PRZYPADEK_21(PrzypadekZmianyStatusuEnum.PRZYPADEK_21, "PRZYPADEK_21", translate("PRZYPADEK_21")),
	PRZYPADEK_22(PrzypadekZmianyStatusuEnum.PRZYPADEK_22, "PRZYPADEK_22", translate("PRZYPADEK_22")),
	PRZYPADEK_23(PrzypadekZmianyStatusuEnum.PRZYPADEK_23, "PRZYPADEK_23", translate("PRZYPADEK_23")),
	PRZYPADEK_24(PrzypadekZmianyStatusuEnum.PRZYPADEK_24, "PRZYPADEK_24", translate("PRZYPADEK_24"));

	private final PrzypadekZmianyStatusuEnum statusEnum;
	/**
	 * Stored without the message prefix. translate adds it, so the full key for PRZYPADEK_8_1 is
	 * "PrzypadekZmianyStatusuEnumPro.PRZYPADEK_8_1".
	 */
	private final String key;
	/**
	 * Mutable so that reloadLabels can replace it. statusEnum and key stay fixed.
	 */
	private String label;
	
	public static StatusChangeCase[] all() {
		return values().clone();
    }

	private StatusChangeCase(PrzypadekZmianyStatusuEnum przypadekZmianyStatusuEnum, String key, String label) {
		this.statusEnum = przypadekZmianyStatusuEnum;
		this.key = key;
		this.label = label;
	}
	
	/**
	 * Returns an empty string for a null key instead of looking up the bare prefix. Otherwise it
	 * returns whatever I18n gives for the prefixed key.
	 */
	private static String translate(final String key) {
		String result = "";
		if (null != key) {
			result = I18n.getMessage("PrzypadekZmianyStatusuEnumPro." + key);
		}
		return result;
	}
	
	/**
	 * Scans in declaration order and returns the first constant whose wrapped value equals the
	 * argument. A null argument or no match yields null.
	 */
	public static StatusChangeCase fromEnum(PrzypadekZmianyStatusuEnum value) {
		StatusChangeCase result = null;
		if (null != value) {
			for (StatusChangeCase s : StatusChangeCase.all()) {
				if (null != s.statusEnum) {
					if (s.statusEnum.equals(value)) {
						result = s;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Wraps the label in html and p tags so that a Swing component renders it as HTML and can wrap
	 * long text. For example, an unmatched or null value gives "<html><p></p></html>", not an
	 * empty string, so callers cannot test for "" to detect a miss.
	 */
	public static String getLabel(PrzypadekZmianyStatusuEnum value) {
		String text = "";
		StatusChangeCase s = fromEnum(value);
		if (null != s) {
			text = s.label;
		}
		return "<html><p>" + text + "</p></html>";
	}
	
	/**
	 * Passes each stored key back through translate, so the prefix is added exactly as it was at
	 * initialisation.
	 */
	public static void reloadLabels() {
		for (StatusChangeCase s : StatusChangeCase.all()) {
			s.label = translate(s.key);
		}
	}
}
