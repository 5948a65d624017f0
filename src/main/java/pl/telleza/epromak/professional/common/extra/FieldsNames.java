/*
 * Holds upper-case field-name strings and static helpers that build numbered names for offer
 * levels and transactions. Several keys come in pairs with a dot added, as in czas_publ and
 * czas_publ_left or papier and papier_right. Each numbered name is built by plain concatenation of
 * the number, with no lookup or validation.
 */
package pl.telleza.epromak.professional.common.extra;

public class FieldsNames {

	/**
	 * Fields are public static and not final, so any code can reassign a key at runtime and every
	 * later reader sees the new value.
	 */
	public static String czas_publ = "CZAS_PUBL";

	public static String czas_publ_left = "CZAS_PUBL.";

	public static String data_i_czas_publ = "DATA_I_CZAS_PUBL";

	public static String kurs_odn = "KURS_ODN";

	public static String tko = "TKO";

	public static String kurs_lub_tko = "KURS_LUB_TKO";

	public static String kurs_otw = "KURS_OTW";

	public static String kurs_min = "KURS_MIN";

	public static String kurs_max = "KURS_MAX";

	public static String kurs_akt = "KURS_AKT";

	public static String wolumen = "WOLUMEN";

	public static String obrot = "OBROT";

	/**
	 * Contains the non-ASCII Ż, as zakaz_rejestracji_zlecen contains Ń, so the source must be
	 * compiled with a matching encoding or the key text changes.
	 */
	public static String kurs_waz_obr = "KURS_WAŻ_OBR";

	public static String widelki_dolne = "WIDELKI_DOLNE";

	public static String widelki_gorne = "WIDELKI_GORNE";

	public static String status_instrumenty = "STATUS_INSTRUMENTU";

	public static String powod_zawieszenia = "POWOD_ZAWIESZENIA";

	public static String faza_sesji = "FAZA_SESJI";

	public static String zakaz_rejestracji_zlecen = "ZAKAZ_REJESTRACJI_ZLECEŃ";

	public static String strona_zlecenia = "STRONA_ZLECENIA";

	/**
	 * The % sign is literal key text, not a format specifier; these strings are never formatted.
	 */
	public static String zmiana_proc = "ZMIANA%";

	public static String zmiana_proc_left = "ZMIANA%.";

	public static String zmiana = "ZMIANA";

	public static String tko_proc = "TKO%";

	public static String zmiana_proc_do_otw = "ZMIANA%_DO_OTW";

	public static String zmiana_do_otw = "ZMIANA_DO_OTW";

	public static String zmiana_proc_do_poprz_tr = "ZMIANA%_DO_POPRZ_TR";

	public static String zmiana_do_poprz_tr = "ZMIANA_DO_POPRZ_TR";

	public static String kurs_fix1 = "KURS_FIX1";

	public static String kurs_fix2 = "KURS_FIX2";

	public static String wol_fix1 = "WOL_FIX1";

	public static String wol_fix2 = "WOL_FIX2";

	public static String wol_otw_fix1 = "WOL_OTW_FIX1";

	public static String wol_otw_fix2 = "WOL_OTW_FIX2";

	public static String two = "TWO";

	public static String lop = "LOP";

	public static String papier = "PAPIER";

	public static String papier_right = ".PAPIER";

	public static String papier_isin = "PAPIER_ISIN";

	public static String papier_skrot = "PAPIER_SKROT";

	public static String papier_nazwa = "PAPIER_NAZWA";

	public static String grupa_notow = "GRUPA_NOTOW";

	public static String papier_waluta = "PAPIER_WALUTA";

	public static String papier_gielda = "PAPIER_GIELDA";

	public static String papier_gielda_waluta = "PAPIER_GIELDA_WALUTA";

	/**
	 * oferta_czas(3) returns "OFERTA_3_CZAS"; there is no range check, so 0 or negatives yield
	 * names such as "OFERTA_-1_CZAS"; every oferta_ builder follows this pattern.
	 */
	public static String oferta_czas(int poziom) {
		return "OFERTA_" + poziom + "_CZAS";
	}

	public static String oferta_wol_k(int poziom) {
		return "OFERTA_" + poziom + "_WOL_K";
	}

	public static String oferta_lk(int poziom) {
		return "OFERTA_" + poziom + "_LK";
	}

	public static String oferta_limit_k(int poziom) {
		return "OFERTA_" + poziom + "_LIMIT_K";
	}

	public static String oferta_wol_s(int poziom) {
		return "OFERTA_" + poziom + "_WOL_S";
	}

	public static String oferta_ls(int poziom) {
		return "OFERTA_" + poziom + "_LS";
	}

	public static String oferta_limit_s(int poziom) {
		return "OFERTA_" + poziom + "_LIMIT_S";
	}

	/**
	 * trans_czas(2) gives "TRANS_2_CZAS"; each trans_ builder shares the TRANS_<n>_ pattern with a
	 * different suffix.
	 */
	public static String trans_czas(int numer) {
		return "TRANS_" + numer + "_CZAS";
	}

	public static String trans_kurs(int numer) {
		return "TRANS_" + numer + "_KURS";
	}

	public static String trans_wolumen(int numer) {
		return "TRANS_" + numer + "_WOLUMEN";
	}

	public static String trans_obrot(int numer) {
		return "TRANS_" + numer + "_OBROT";
	}

	public static String trans_wartosc(int numer) {
		return "TRANS_" + numer + "_WARTOSC";
	}

	public static String trans_waluta(int numer) {
		return "TRANS_" + numer + "_WALUTA";
	}

}
