/*
 * Maps the four StatusInstrumentuEnum instrument states to constants that hold a translated label
 * and its I18n key. Labels are fetched at class initialisation and refreshed by reloadLabels.
 * fromEnum and labelOf translate a wrapped value into a constant or display text.
 */
package pl.telleza.epromak.professional.client.status;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.StatusInstrumentuEnum;

public enum InstrumentStatus {

	FIXING(StatusInstrumentuEnum.FIXING, I18n.getMessage("StatusInstrumentuEnumPro.fixing"), "StatusInstrumentuEnumPro.fixing"),
	ZAWIESZONY(StatusInstrumentuEnum.ZAWIESZONY, I18n.getMessage("StatusInstrumentuEnumPro.zawieszony"), "StatusInstrumentuEnumPro.zawieszony"),
	ZAMKNIETY(StatusInstrumentuEnum.ZAMKNIETY, I18n.getMessage("StatusInstrumentuEnumPro.zamkniety"), "StatusInstrumentuEnumPro.zamkniety"),
	W_OBROCIE(StatusInstrumentuEnum.W_OBROCIE, I18n.getMessage("StatusInstrumentuEnumPro.w_obrocie"), "StatusInstrumentuEnumPro.w_obrocie");

	private StatusInstrumentuEnum instrumentStatus;
	private String label;
	/**
	 * Kept so that reloadLabels can look the label up again. Only label is reassigned after
	 * construction, although none of the fields is final.
	 */
	private String key;
	
	public static InstrumentStatus[] all() {
		return values().clone();
	}

	private InstrumentStatus(StatusInstrumentuEnum instrumentStatus, String statusLabel, String key) {
		this.instrumentStatus = instrumentStatus;
		this.label = statusLabel;
		this.key = key;
	}
	
	public StatusInstrumentuEnum getInstrumentStatus() {
		return instrumentStatus;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static InstrumentStatus fromEnum(StatusInstrumentuEnum value) {
		InstrumentStatus result = null;
		if (null != value) {
			// Scans in declaration order and returns the first constant whose wrapped value equals
			// the argument. For example, W_OBROCIE is found for StatusInstrumentuEnum.W_OBROCIE. A
			// null argument or no match gives null.
			for (InstrumentStatus s : InstrumentStatus.all()) {
				if (null != s.getInstrumentStatus()) {
					if (s.getInstrumentStatus().equals(value)) {
						result = s;
						break;
					}
				}
			}
		}
		return result;
	}
	
	public static String labelOf(StatusInstrumentuEnum value) {
		// Starts from an empty string so that null or unknown input gives "" rather than null.
		String text = "";
		InstrumentStatus s = fromEnum(value);
		if (null != s) {
			text = s.getLabel();
		}
		return text;
	}
	
	/**
	 * Replaces each cached label with a fresh I18n lookup of its key.
	 */
	public static void reloadLabels() {
		for (InstrumentStatus s : InstrumentStatus.all()) {
			s.label = I18n.getMessage(s.key);
		}
	}
}
