/*
 * Pairs the two SkladanieZlecenEnum order-placement values with translated labels. fromEnum finds
 * the matching constant, getLabel turns a wrapped value into text, and reloadLabels refreshes the
 * labels after a language change.
 */
package pl.telleza.epromak.professional.client.status;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.SkladanieZlecenEnum;

public enum OrderPlacementPermission {

	/**
	 * The constructor takes the key before the label, which is the reverse of the sibling status
	 * enums, so keep that order when adding constants.
	 */
	DOZWOLONE(SkladanieZlecenEnum.DOZWOLONE,
			"SkladanieZlecenEnumPro.dozwolone",
			I18n.getMessage("SkladanieZlecenEnumPro.dozwolone")),
	ZABRONIONE(SkladanieZlecenEnum.ZABRONIONE,
			"SkladanieZlecenEnumPro.zabronione",
			I18n.getMessage("SkladanieZlecenEnumPro.zabronione"));

	private final SkladanieZlecenEnum statusEnum;
	private final String key;
	private String label;
	
	public static OrderPlacementPermission[] all() {
		return values().clone();
    }

	private OrderPlacementPermission(SkladanieZlecenEnum skladanieZlecenEnum, String key, String label) {
		this.statusEnum = skladanieZlecenEnum;
		this.key = key;
		this.label = label;
	}
	
	/**
	 * Scans both constants for the one whose wrapped value equals the argument. It returns null
	 * when the argument is null or unmatched.
	 */
	public static OrderPlacementPermission fromEnum(SkladanieZlecenEnum value) {
		OrderPlacementPermission result = null;
		if (null != value) {
			for (OrderPlacementPermission s : OrderPlacementPermission.all()) {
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
	 * Static and keyed by the wrapped value. It reads the label field directly and returns an
	 * empty string when fromEnum finds nothing.
	 */
	public static String getLabel(SkladanieZlecenEnum value) {
		String text = "";
		OrderPlacementPermission s = fromEnum(value);
		if (null != s) {
			text = s.label;
		}
		return text;
	}
	
	/**
	 * Re-fetches each label from its stored key, so text cached by callers earlier stays in the
	 * old language.
	 */
	public static void reloadLabels() {
		for (OrderPlacementPermission s : OrderPlacementPermission.all()) {
			s.label = I18n.getMessage(s.key);
		}
	}
}
