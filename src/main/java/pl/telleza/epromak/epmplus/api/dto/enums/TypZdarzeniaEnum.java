/*
 * Lists event types and parses a raw event code, remapping it by the kind of object the event
 * concerns.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypZdarzeniaEnum {
	KSG,
	ODF,
	BLD_REJ,
	BLD_ODF,
	OTW,
	OTW_ANUL,
	BLD_MOD,
	ANUL,
	BLD_ANUL,
	PLW_WEW,
	DEP_ZAB,
	ROZL,
	POBR,
	WYK,
	ODP,
	BLD_ODP,
	REJ,
	TRN,
	BLD_TRN,
	ODRZ,
	ODRZ_AKTYW,
	ODRZ_MOD,
	BLD_PLW,
	BLD_ODRZ,
	BLD_ROZL,
	ZMK,
	REAL,
	ZREAL,
	WS_ZP,
	WS_ZO,
	WS_ZU,
	WS_ZZ,
	WS_MO,
	WS_MP,
	WS_AP,
	WS_AO,
	KLS,
	BLD_KLS,
	UNIEW,
	BLD_UNIEW,
	ZAMR,
	BLD_ZAMR,
	BLD_ZREAL,
	BLD_PWD,
	BLD_ZMK,
	GLD_POTW,
	WYSL,
	GLD_ODRZ,
	POTW_DC,
	GLD_POTW_DC,
	PRZYDZ,
	GLD_REAL_CZESC,
	GLD_REAL_CALK,
	BLD_OBS_NOP,
	BLD_OBS_POP,
	GLD_UNIEW,
	PPIGPW_ODRZ,
	WS_NC,
	WS_NT,
	GLD_REJ,
	WEW_REJ,
	AKTYW,
	WYZW,
	MOD,
	DEZAKTYW,
	ODRZ_ANUL,
	ODRZ_DEZAKTYW,
	USUN,
	ODRZ_USUN,
	PRZYJ;

	/**
	 * Goes through valueOf, so a null or unknown code throws instead of returning null. An OTW
	 * event on an ANUL_ZLEC_MAK or ANUL_ZLEC_ZDM object becomes OTW_ANUL, and every other pair, or
	 * a null obiekt, keeps the parsed value; e.g. "OTW" with ZLEC_MAK stays OTW.
	 */
	public static TypZdarzeniaEnum parse(String typZdarzenia,TypyObiektowEnum obiekt){
		TypZdarzeniaEnum value = TypZdarzeniaEnum.valueOf(typZdarzenia);
		if(obiekt !=null ){
			if(TypZdarzeniaEnum.OTW.equals(value)){
				if(TypyObiektowEnum.ANUL_ZLEC_MAK.equals(obiekt) ||
						TypyObiektowEnum.ANUL_ZLEC_ZDM.equals(obiekt)){
					return TypZdarzeniaEnum.OTW_ANUL;
				}
			}
		}
		return value;
	}
}
