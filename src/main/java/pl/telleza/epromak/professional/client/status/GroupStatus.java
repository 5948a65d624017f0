/*
 * Maps each StatusGrupyEnum group status to a client-side constant that carries a translated label
 * and the I18n key it came from. Labels are read from I18n once, when the enum class initialises.
 * reloadLabels re-reads every key, so a language change shows up only after it is called. fromEnum
 * finds the constant for a wrapped value by scanning the constants, and labelOf builds on it to
 * give display text.
 */
package pl.telleza.epromak.professional.client.status;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;

public enum GroupStatus {

	/**
	 * The key is repeated as the third argument so that reloadLabels can fetch the same message
	 * again later.
	 */
	ZAWIESZONY(StatusGrupyEnum.ZAWIESZONY, I18n.getMessage("StatusGrupyEnumPro.zawieszony"), "StatusGrupyEnumPro.zawieszony"),
	MONITORING_PORANNY(StatusGrupyEnum.MONITORING_PORANNY, I18n.getMessage("StatusGrupyEnumPro.porannyMonitoring"), "StatusGrupyEnumPro.porannyMonitoring"),
	PREOPENING_PODSTAWOWY(StatusGrupyEnum.PREOPENING_PODSTAWOWY, I18n.getMessage("StatusGrupyEnumPro.podstawowyPreopening"), "StatusGrupyEnumPro.podstawowyPreopening"),
	FIXING_PODSTAWOWY(StatusGrupyEnum.FIXING_PODSTAWOWY, I18n.getMessage("StatusGrupyEnumPro.podstawowyFixing"), "StatusGrupyEnumPro.podstawowyFixing"),
	NOTOWANIA_CIAGLE(StatusGrupyEnum.NOTOWANIA_CIAGLE, I18n.getMessage("StatusGrupyEnumPro.notowaniaCiagle"), "StatusGrupyEnumPro.notowaniaCiagle"),
	PREOPENING_NA_ZAMKNIECIE(StatusGrupyEnum.PREOPENING_NA_ZAMKNIECIE, I18n.getMessage("StatusGrupyEnumPro.preopeningZamkniecie"), "StatusGrupyEnumPro.preopeningZamkniecie"),
	FIXING_NA_ZAMKNIECIE(StatusGrupyEnum.FIXING_NA_ZAMKNIECIE, I18n.getMessage("StatusGrupyEnumPro.fixingZamkniecie"), "StatusGrupyEnumPro.fixingZamkniecie"),
	DOGRYWKA_LATE(StatusGrupyEnum.DOGRYWKA_LATE, I18n.getMessage("StatusGrupyEnumPro.dogrywkaLate"), "StatusGrupyEnumPro.dogrywkaLate"),
	DOGRYWKA_CORE(StatusGrupyEnum.DOGRYWKA_CORE, I18n.getMessage("StatusGrupyEnumPro.dogrywkaCore"), "StatusGrupyEnumPro.dogrywkaCore"),
	MONITORING_PODSTAWOWY(StatusGrupyEnum.MONITORING_PODSTAWOWY, I18n.getMessage("StatusGrupyEnumPro.podstawowyMonitoring"), "StatusGrupyEnumPro.podstawowyMonitoring"),
	MONITORING_WIECZORNY(StatusGrupyEnum.MONITORING_WIECZORNY, I18n.getMessage("StatusGrupyEnumPro.monitoringWieczorny"), "StatusGrupyEnumPro.monitoringWieczorny"),
	ZAMKNIETY(StatusGrupyEnum.ZAMKNIETY, I18n.getMessage("StatusGrupyEnumPro.zamkniety"), "StatusGrupyEnumPro.zamkniety");

	private final StatusGrupyEnum groupStatus;
	/**
	 * Not final because reloadLabels overwrites it. groupStatus and key never change after
	 * construction.
	 */
	private String label;
	private final String key;

	public static GroupStatus[] all() {
		// Returns a copy, so a caller that changes the returned array does not affect other
		// callers.
		return values().clone();
	}

	private GroupStatus(StatusGrupyEnum statusGroup, String statusLabel, String key) {
		this.groupStatus = statusGroup;
		this.label = statusLabel;
		this.key = key;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public StatusGrupyEnum getGroupStatus() {
		return this.groupStatus;
	}
	
	/**
	 * Scans the constants in declaration order, skips any without a wrapped value, and returns the
	 * first whose wrapped value equals the argument. For example,
	 * fromEnum(StatusGrupyEnum.ZAMKNIETY) returns ZAMKNIETY. A null argument or an unmatched value
	 * yields null.
	 */
	public static GroupStatus fromEnum(StatusGrupyEnum value) {
		GroupStatus result = null;
		if (null != value) {
			for (GroupStatus s : GroupStatus.all()) {
				if (null != s.getGroupStatus()) {
					if (s.getGroupStatus().equals(value)) {
						result = s;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Yields the current label, or an empty string for null or unmatched input, so callers can
	 * show the result without a null check.
	 */
	public static String labelOf(StatusGrupyEnum value) {
		String text = "";
		GroupStatus s = fromEnum(value);
		if (null != s) {
			text = s.getLabel();
		}
		return text;
	}
	
	/**
	 * Rebuilds each label from its stored key, using whatever messages I18n now serves. The
	 * wrapped status values are untouched.
	 */
	public static void reloadLabels() {
		for (GroupStatus s : GroupStatus.all()) {
			s.label = I18n.getMessage(s.key);
		}
	}
}
