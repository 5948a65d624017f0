/*
 * Maps each TypZdarzeniaEnum value to a message key and resolves that key to localized text
 * through I18n. getLabel scans a copy of all constants in declaration order and returns the text
 * of the first constant whose eventType equals its argument. It returns null when no constant
 * matches. Each constant only stores its pair; all lookups go through the static getLabel.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.epmplus.api.dto.enums.TypZdarzeniaEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

public enum EventTypeLabel {

	/**
	 * Each constant pairs one event type with the key passed unchanged to I18n.getMessage, so the
	 * key must match a bundle entry exactly. A TypZdarzeniaEnum value with no constant here gets
	 * null from getLabel. If two constants named the same type, the first one declared would win.
	 */
	ANUL(TypZdarzeniaEnum.ANUL, "TypZdarzeniaMapper.ANUL"), BLD_ANUL(TypZdarzeniaEnum.BLD_ANUL, "TypZdarzeniaMapper.BLD_ANUL"), BLD_MOD(TypZdarzeniaEnum.BLD_MOD,
			"TypZdarzeniaMapper.BLD_MOD"), BLD_ODF(TypZdarzeniaEnum.BLD_ODF, "TypZdarzeniaMapper.BLD_ODF"), BLD_ODP(TypZdarzeniaEnum.BLD_ODP,
			"TypZdarzeniaMapper.BLD_ODP"), BLD_REJ(TypZdarzeniaEnum.BLD_REJ, "TypZdarzeniaMapper.BLD_REJ"), BLD_TRN(TypZdarzeniaEnum.BLD_TRN,
			"TypZdarzeniaMapper.BLD_TRN"), BLD_PLW(TypZdarzeniaEnum.BLD_PLW, "TypZdarzeniaMapper.BLD_PLW"), BLD_ODRZ(TypZdarzeniaEnum.BLD_ODRZ,
			"TypZdarzeniaMapper.BLD_ODRZ"), DEP_ZAB(TypZdarzeniaEnum.DEP_ZAB, "TypZdarzeniaMapper.DEP_ZAB"), KSG(TypZdarzeniaEnum.KSG,
			"TypZdarzeniaMapper.KSG"), ODF(TypZdarzeniaEnum.ODF, "TypZdarzeniaMapper.ODF"), ODP(TypZdarzeniaEnum.ODP, "TypZdarzeniaMapper.ODP"), OTW(
			TypZdarzeniaEnum.OTW, "TypZdarzeniaMapper.OTW"), OTW_ANUL(TypZdarzeniaEnum.OTW_ANUL, "TypZdarzeniaMapper.OTW_ANUL"), PLW_WEW(
			TypZdarzeniaEnum.PLW_WEW, "TypZdarzeniaMapper.PLW_WEW"), POBR(TypZdarzeniaEnum.POBR, "TypZdarzeniaMapper.POBR"), REJ(TypZdarzeniaEnum.REJ,
			"TypZdarzeniaMapper.REJ"), ROZL(TypZdarzeniaEnum.ROZL, "TypZdarzeniaMapper.ROZL"), TRN(TypZdarzeniaEnum.TRN, "TypZdarzeniaMapper.TRN"), WYK(
			TypZdarzeniaEnum.WYK, "TypZdarzeniaMapper.WYK"), ODRZ(TypZdarzeniaEnum.ODRZ, "TypZdarzeniaMapper.ODRZ"), WS_ZP(TypZdarzeniaEnum.WS_ZP,
			"TypZdarzeniaMapper.WS_ZP"), WS_ZO(TypZdarzeniaEnum.WS_ZO, "TypZdarzeniaMapper.WS_ZO"), WS_ZU(TypZdarzeniaEnum.WS_ZU,
			"TypZdarzeniaMapper.WS_ZU"), WS_ZZ(TypZdarzeniaEnum.WS_ZZ, "TypZdarzeniaMapper.WS_ZZ"), WS_MO(TypZdarzeniaEnum.WS_MO,
			"TypZdarzeniaMapper.WS_MO"), WS_MP(TypZdarzeniaEnum.WS_MP, "TypZdarzeniaMapper.WS_MP"), WS_AP(TypZdarzeniaEnum.WS_AP,
			"TypZdarzeniaMapper.WS_AP"), WS_AO(TypZdarzeniaEnum.WS_AO, "TypZdarzeniaMapper.WS_AO"), GLD_POTW(TypZdarzeniaEnum.GLD_POTW,
			"TypZdarzeniaMapper.GLD_POTW"), WYSL(TypZdarzeniaEnum.WYSL, "TypZdarzeniaMapper.WYSL"), GLD_ODRZ(TypZdarzeniaEnum.GLD_ODRZ,
			"TypZdarzeniaMapper.GLD_ODRZ"), UNIEW(TypZdarzeniaEnum.UNIEW, "TypZdarzeniaMapper.UNIEW"), ZREAL(TypZdarzeniaEnum.ZREAL,
			"TypZdarzeniaMapper.ZREAL"), POTW_DC(TypZdarzeniaEnum.POTW_DC, "TypZdarzeniaMapper.POTW_DC"), ZMK(TypZdarzeniaEnum.ZMK,
			"TypZdarzeniaMapper.ZMK"), GLD_POTW_DC(TypZdarzeniaEnum.GLD_POTW_DC, "TypZdarzeniaMapper.GLD_POTW_DC"), PRZYDZ(TypZdarzeniaEnum.PRZYDZ,
			"TypZdarzeniaMapper.PRZYDZ"), GLD_REAL_CZESC(TypZdarzeniaEnum.GLD_REAL_CZESC, "TypZdarzeniaMapper.GLD_REAL_CZESC"), GLD_REAL_CALK(
			TypZdarzeniaEnum.GLD_REAL_CALK, "TypZdarzeniaMapper.GLD_REAL_CALK"), BLD_OBS_NOP(TypZdarzeniaEnum.BLD_OBS_NOP,
			"TypZdarzeniaMapper..BLD_OBS_NOP"), BLD_OBS_POP(TypZdarzeniaEnum.BLD_OBS_POP, "TypZdarzeniaMapper.BLD_OBS_POP"), GLD_UNIEW(
			TypZdarzeniaEnum.GLD_UNIEW, "TypZdarzeniaMapper.GLD_UNIEW"), PPIGPW_ODRZ(TypZdarzeniaEnum.PPIGPW_ODRZ,
			"TypZdarzeniaMapper.PPIGPW_ODRZ"), WS_NT(TypZdarzeniaEnum.WS_NT, "TypZdarzeniaMapper.WS_NT"), WS_NC(TypZdarzeniaEnum.WS_NC,
			"TypZdarzeniaMapper.WS_NC"), WEW_REJ(TypZdarzeniaEnum.WEW_REJ, "TypZdarzeniaMapper.WEW_REJ"), GLD_REJ(TypZdarzeniaEnum.GLD_REJ,
			"TypZdarzeniaMapper.GLD_REJ");

	/**
	 * The event type this constant labels; getLabel compares its argument against it.
	 */
	private TypZdarzeniaEnum eventType;

	/**
	 * Message key looked up at every getLabel call rather than once, so the text follows whatever
	 * I18n returns at that moment.
	 */
	private String labelKey;

	/**
	 * Returns a fresh array of all constants in declaration order, so a caller may change it
	 * without affecting other callers or getLabel.
	 */
	public static EventTypeLabel[] copyValues() {
		return values().clone();
	}

	private EventTypeLabel(TypZdarzeniaEnum eventType, String labelKey) {
		this.labelKey = labelKey;
		this.eventType = eventType;

	}

	/**
	 * The argument must not be null, because equals is called on it and a null argument throws
	 * NullPointerException. Each call is a linear scan over all constants.
	 */
	public static String getLabel(TypZdarzeniaEnum eventType) {

		for (EventTypeLabel label : EventTypeLabel.copyValues()) {
			if (eventType.equals(label.eventType)) {
				return I18n.getMessage(label.labelKey);
			}
		}
		// Reached only when no constant maps to the given type, so callers must handle a null
		// label.
		return null;
	}

}
