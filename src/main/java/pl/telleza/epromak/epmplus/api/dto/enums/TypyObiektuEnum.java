/*
 * Ties each object type to a lowercase text code and looks a type up from such a code by suffix.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypyObiektuEnum {
	ZLEC_MAK("zlec_mak"), MOD_ZLEC_MAK("mod_zlec_mak"), ANUL_ZLEC_MAK("anul_zlec_mak"), NOTA_KONTRAKTOWA("nota_kontraktowa"), ZLEC_ZDM("zlec_zdm"), ANUL_ZLEC_ZDM(
			"anul_zlec_zdm"), OPLAC_TRANS("oplac_trans"), WYK_JEDN(
			"wyk_jedn"), ROLOW_OBLIG("rolow_oblig"), ZAPIS_PNE_1("zapis_pne_1"), ZAPIS_PNE_2("zapis_pne_2"), BLOK_PW_DRW("blok_pw_drw"), ODBL_PW_DRW("odbl_pw_drw"), PRZEL_WEW_DSP(
			"przel_wew_dysp"), OPLAC_ZLEC("oplac_zlec"),

	SPLATA_KRD("splata_krd"), TRANSZA_KRD("transza_krd"), EPM_WNIOSEK("epm_wniosek"),

	KRD_WYPL("krd_wypl"), KRD_ZDOLNOSC("krd_zdolnosc"), PRZELEW("przelew"), 
	
	ZAP_FIN_RACH_ZEW("zap_fin_rach_zew"), ZAP_DLOTP("zap_dlotp"), POBRANIE("pobranie"),
	
	ZLEC_SPEC_LO("zlec_spec_lo"), ZLEC_SPEC_ZO("zlec_spec_zo"), 
	
	ZAK_OBL_IKE("zak_obl_ike"), ZAM_OBL_IKE("zam_obl_ike"), WYK_OBL_IKE("wyk_obl_ike");
	

	/**
	 * Mostly the lowercased constant name, except PRZEL_WEW_DSP, whose code is przel_wew_dysp.
	 */
	private String name;

	private TypyObiektuEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the first constant in declaration order whose code ends with name. For example,
	 * "zdm" gives ZLEC_ZDM and not ANUL_ZLEC_ZDM, which would need the full "anul_zlec_zdm". No
	 * match gives null, and a null name throws from endsWith.
	 */
	public static TypyObiektuEnum parse(String name) {
		for (TypyObiektuEnum typObiektu : TypyObiektuEnum.values()) {
			if (typObiektu.getName().endsWith(name)) {
				return typObiektu;
			}
		}
		return null;
	}
}
