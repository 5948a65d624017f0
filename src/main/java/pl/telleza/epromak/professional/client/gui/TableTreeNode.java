/*
 * Defines the fixed set of column descriptors for the client's table-definition tree, each holding
 * a code, a display name and an optional description, plus the resource keys needed to look those
 * texts up again. The class initializer arranges the constants into a three-level tree kept in
 * shared static maps, each keyed by child and valued by parent: group headers under ROOT in
 * rootNodes, their direct children in parentNodes, and third-level entries in leafIndexes.
 * Separate flat maps list the columns offered for the order and transaction tables, all parented
 * by ROOT, and tableColumns lists the columns for three table kinds. Registering a node also
 * stamps an integer index onto the constant, taken from the size of another map at that moment.
 * reloadLocalizedNames re-reads the texts through I18n and rebuilds every map as a new instance in
 * the same order, so a map obtained earlier through a getter no longer reflects current state.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Each constant passes, in order, its code, its name key, the name already resolved from a message
 * key, its description key and the resolved description, so the key comes before the text it
 * belongs to. Resolution happens while the constants are built, so I18n must be usable as soon as
 * this enum is loaded. Group headers pass null for both description arguments and use a resolved
 * message as their code.
 */
public enum TableTreeNode {
	/**
	 * Group header whose code and display name are both the message resolved when the enum loads,
	 * so its code depends on the locale active at that moment and is not changed by a reload. It
	 * is put into rootNodes directly rather than through registerChild, so its index keeps the
	 * default 0.
	 */
	INSTRUMENTY(I18n.getMessage("INSTRUMENTY_Name"), "INSTRUMENTY_Name", I18n.getMessage("INSTRUMENTY_Name"), null, null),
	/**
	 * Parent of every group header and of every order and transaction column. Its name starts as
	 * the literal text root and becomes the message for its key only after reloadLocalizedNames.
	 * Its description is null, so toString prints the name found under the code ROOT.
	 */
	ROOT("ROOT", "DefinicjaTabeliTreeEnum.root", "root", null, null),
	/**
	 * Typical leaf: the code equals the constant name and both texts come from keys ending in
	 * _Name and _FullDesc. toString prints it as the code, a dash and the description. It is the
	 * first entry of the QUOTES_TABLE column list.
	 */
	PAPIER("PAPIER", "PAPIER_Name", I18n.getMessage("PAPIER_Name"), "PAPIER_FullDesc", I18n.getMessage("PAPIER_FullDesc")),
	/**
	 * The leading dot in the code keeps this entry apart from PAPIER in the code-keyed maps,
	 * although both sit under INSTRUMENTY and are listed together for QUOTES_TABLE.
	 */
	_PAPIER(".PAPIER", "_PAPIER_Name", I18n.getMessage("_PAPIER_Name"), "_PAPIER_FullDesc", I18n.getMessage("_PAPIER_FullDesc")),
	GRUPA_NOTOW("GRUPA_NOTOW", "GRUPA_NOTOW_Name", I18n.getMessage("GRUPA_NOTOW_Name"), "GRUPA_NOTOW_FullDesc", I18n.getMessage("GRUPA_NOTOW_FullDesc")),
	PAPIER_ISIN("PAPIER_ISIN", "PAPIER_ISIN_Name", I18n.getMessage("PAPIER_ISIN_Name"), "PAPIER_ISIN_FullDesc", I18n.getMessage("PAPIER_ISIN_FullDesc")),
	PAPIER_NAZWA("PAPIER_NAZWA", "PAPIER_NAZWA_Name", I18n.getMessage("PAPIER_NAZWA_Name"), "PAPIER_NAZWA_FullDesc", I18n.getMessage("PAPIER_NAZWA_FullDesc")),
	/**
	 * The name key does not follow the PREFIX_Name pattern of its neighbours, but the same key
	 * produces both the initial name and the name after a reload.
	 */
	PAPIER_SKROT("PAPIER_SKROT", "_PAPIER_SKROTName", I18n.getMessage("_PAPIER_SKROTName"), "PAPIER_SKROT_FullDesc", I18n.getMessage("PAPIER_SKROT_FullDesc")),
	PAPIER_WALUTA("PAPIER_WALUTA", "PAPIER_WALUTA_Name", I18n.getMessage("PAPIER_WALUTA_Name"), "PAPIER_WALUTA_FullDesc", I18n.getMessage("PAPIER_WALUTA_FullDesc")),
	PAPIER_GIELDA("PAPIER_GIELDA", "PAPIERGIELDA_Name", I18n.getMessage("PAPIER_GIELDA_Name"), "PAPIER_GIELDA_FullDesc", I18n.getMessage("PAPIER_GIELDA_FullDesc")),
	PAPIER_GIELDA_WALUTA("PAPIER_GIELDA_WALUTA", "PAPIER_GIELDA_WALUTA_Name", I18n.getMessage("PAPIER_GIELDA_WALUTA_Name"), "PAPIER_GIELDA_WALUTA_FullDesc", I18n.getMessage("PAPIER_GIELDA_WALUTA_FullDesc")),
	STATUS_INSTRUMENTU("STATUS_INSTRUMENTU", "STATUS_INSTRUMENTU_Name", I18n.getMessage("STATUS_INSTRUMENTU_Name"), "STATUS_INSTRUMENTU_FullDesc", I18n.getMessage("STATUS_INSTRUMENTU_FullDesc")),
	FAZA_SESJI("FAZA_SESJI", "FAZA_SESJI_Name", I18n.getMessage("FAZA_SESJI_Name"), "FAZA_SESJI_FullDesc", I18n.getMessage("FAZA_SESJI_FullDesc")),
	STRONA_ZLECENIA("STRONA_ZLECENIA", "STRONA_ZLECENIA_Name", I18n.getMessage("STRONA_ZLECENIA_Name"), "STRONA_ZLECENIA_FullDesc", I18n.getMessage("STRONA_ZLECENIA_FullDesc")),
	WIDELKI_DOLNE("WIDELKI_DOLNE", "WIDELKI_DOLNE_Name", I18n.getMessage("WIDELKI_DOLNE_Name"), "WIDELKI_DOLNE_FullDesc", I18n.getMessage("WIDELKI_DOLNE_FullDesc")),
	WIDELKI_GORNE("WIDELKI_GORNE", "WIDELKI_GORNE_Name", I18n.getMessage("WIDELKI_GORNE_Name"), "WIDELKI_GORNE_FullDesc", I18n.getMessage("WIDELKI_GORNE_FullDesc")),
	/**
	 * Group header for the ten price columns registered under it, from KURS_AKT through TKO. Its
	 * code is its localized name at load time.
	 */
	KURS(I18n.getMessage("KURS_Name"), "KURS_Name", I18n.getMessage("KURS_Name"), null, null),
	KURS_AKT("KURS_AKT", "KURS_AKT_Name", I18n.getMessage("KURS_AKT_Name"), "KURS_AKT_FullDesc", I18n.getMessage("KURS_AKT_FullDesc")),
	KURS_FIX1("KURS_FIX1", "KURS_FIX1_Name", I18n.getMessage("KURS_FIX1_Name"), "KURS_FIX1_FullDesc", I18n.getMessage("KURS_FIX1_FullDesc")),
	KURS_FIX2("KURS_FIX2", "KURS_FIX2_Name", I18n.getMessage("KURS_FIX2_Name"), "KURS_FIX2_FullDesc", I18n.getMessage("KURS_FIX2_FullDesc")),
	KURS_LUB_TKO("KURS_LUB_TKO", "KURS_LUB_TKO_Name", I18n.getMessage("KURS_LUB_TKO_Name"), "KURS_LUB_TKO_FullDesc", I18n.getMessage("KURS_LUB_TKO_FullDesc")),
	KURS_MAX("KURS_MAX", "KURS_MAX_Name", I18n.getMessage("KURS_MAX_Name"), "KURS_MAX_FullDesc", I18n.getMessage("KURS_MAX_FullDesc")),
	KURS_MIN("KURS_MIN", "KURS_MIN_Name", I18n.getMessage("KURS_MIN_Name"), "KURS_MIN_FullDesc", I18n.getMessage("KURS_MIN_FullDesc")),
	KURS_ODN("KURS_ODN", "KURS_ODN_Name", I18n.getMessage("KURS_ODN_Name"), "KURS_ODN_FullDesc", I18n.getMessage("KURS_ODN_FullDesc")),
	KURS_OTW("KURS_OTW", "KURS_OTW_Name", I18n.getMessage("KURS_OTW_Name"), "KURS_OTW_FullDesc", I18n.getMessage("KURS_OTW_FullDesc")),
	KURS_WAZ_OBR("KURS_WAZ_OBR", "KURS_WAZ_OBR_Name", I18n.getMessage("KURS_WAZ_OBR_Name"), "KURS_WAZ_OBR_FullDesc", I18n.getMessage("KURS_WAZ_OBR_FullDesc")),
	TKO("TKO", "TKO_Name", I18n.getMessage("TKO_Name"), "TKO_FullDesc", I18n.getMessage("TKO_FullDesc")),
	/**
	 * Group header for the eight change columns registered under it, from TKO_PROC through
	 * ZMIANA_DO_POPRZ_TR.
	 */
	ZMIANA_KURSU(I18n.getMessage("ZMIANA_KURSU_Name"), "ZMIANA_KURSU_Name", I18n.getMessage("ZMIANA_KURSU_Name"), null, null),
	/**
	 * The code TKO% differs from the constant name. The code is what toString prints and what
	 * getLocalizedName is keyed by, so lookups must use TKO%, not TKO_PROC.
	 */
	TKO_PROC("TKO%", "TKO_PROC_Name", I18n.getMessage("TKO_PROC_Name"), "TKO_PROC_FullDesc", I18n.getMessage("TKO_PROC_FullDesc")),
	ZMIANA("ZMIANA", "ZMIANA_Name", I18n.getMessage("ZMIANA_Name"), "ZMIANA_FullDesc", I18n.getMessage("ZMIANA_FullDesc")),
	ZMIANA_PROC("ZMIANA%", "ZMIANA_PROC_Name", I18n.getMessage("ZMIANA_PROC_Name"), "ZMIANA_PROC_FullDesc", I18n.getMessage("ZMIANA_PROC_FullDesc")),
	/**
	 * Shares both keys with ZMIANA_PROC, so the two show the same name and description. Only the
	 * trailing dot in the code keeps them apart in localizedNameByCode and nodeByCode.
	 */
	ZMIANA_PROC_(
			"ZMIANA%.",
			"ZMIANA_PROC_Name",
			I18n.getMessage("ZMIANA_PROC_Name"),
			"ZMIANA_PROC_FullDesc",
			I18n.getMessage("ZMIANA_PROC_FullDesc")),
	/**
	 * Its code starts with a dot, and unlike ZMIANA_PROC_ it has keys of its own.
	 */
	_ZMIANA_PROC(".ZMIANA%", "_ZMIANA_PROC_Name", I18n.getMessage("_ZMIANA_PROC_Name"), "_ZMIANA_PROC_FullDesc", I18n
			.getMessage("_ZMIANA_PROC_FullDesc")),
	ZMIANA_PROC_DO_OTW(
			"ZMIANA%_DO_OTW",
			"ZMIANA_PROC_DO_OTW_Name",
			I18n.getMessage("ZMIANA_PROC_DO_OTW_Name"),
			"ZMIANA_PROC_DO_OTW_FullDesc",
			I18n.getMessage("ZMIANA_PROC_DO_OTW_FullDesc")),
	ZMIANA_PROC_DO_POPRZ_TR(
			"ZMIANA%_DO_POPRZ_TR",
			"ZMIANA_PROC_DO_POPRZ_TR_Name",
			I18n.getMessage("ZMIANA_PROC_DO_POPRZ_TR_Name"),
			"ZMIANA_PROC_DO_POPRZ_TR_FullDesc",
			I18n.getMessage("ZMIANA_PROC_DO_POPRZ_TR_FullDesc")),
	ZMIANA_DO_OTW(
			"ZMIANA_DO_OTW",
			"ZMIANA_DO_OTW_Name",
			I18n.getMessage("ZMIANA_DO_OTW_Name"),
			"ZMIANA_DO_OTW_FullDesc",
			I18n.getMessage("ZMIANA_DO_OTW_FullDesc")),
	ZMIANA_DO_POPRZ_TR(
			"ZMIANA_DO_POPRZ_TR",
			"ZMIANA_DO_POPRZ_TR_Name",
			I18n.getMessage("ZMIANA_DO_POPRZ_TR_Name"),
			"ZMIANA_DO_POPRZ_TR_FullDesc",
			I18n.getMessage("ZMIANA_DO_POPRZ_TR_FullDesc")),
	/**
	 * This is the one header whose subtree has a third level. WOLUMEN_OCZD and OBROT_OCZD each
	 * parent four entries, and those entries are stored in leafIndexes rather than parentNodes.
	 */
	WOLUMEN_I_OBROT(I18n.getMessage("WOLUMEN_I_OBROT_Name"), "WOLUMEN_I_OBROT_Name", I18n.getMessage("WOLUMEN_I_OBROT_Name"), null, null),
	WOLUMEN("WOLUMEN", "WOLUMEN_Name", I18n.getMessage("WOLUMEN_Name"), "WOLUMEN_FullDesc", I18n.getMessage("WOLUMEN_FullDesc")),
	/**
	 * Second-level node under WOLUMEN_I_OBROT that is itself the parent of WOLUMEN_O, WOLUMEN_C,
	 * WOLUMEN_Z and WOLUMEN_D.
	 */
	WOLUMEN_OCZD("WOLUMEN_OCZD", "WOLUMEN_OCZD_Name", I18n.getMessage("WOLUMEN_OCZD_Name"), "WOLUMEN_OCZD_FullDesc", I18n.getMessage("WOLUMEN_OCZD_FullDesc")),
	WOLUMEN_O("WOLUMEN_O", "WOLUMEN_O_Name", I18n.getMessage("WOLUMEN_O_Name"), "WOLUMEN_O_FullDesc", I18n.getMessage("WOLUMEN_O_FullDesc")),
	WOLUMEN_C("WOLUMEN_C", "WOLUMEN_C_Name", I18n.getMessage("WOLUMEN_C_Name"), "WOLUMEN_C_FullDesc", I18n.getMessage("WOLUMEN_C_FullDesc")),
	WOLUMEN_Z("WOLUMEN_Z", "WOLUMEN_Z_Name", I18n.getMessage("WOLUMEN_Z_Name"), "WOLUMEN_Z_FullDesc", I18n.getMessage("WOLUMEN_Z_FullDesc")),
	WOLUMEN_D("WOLUMEN_D", "WOLUMEN_D_Name", I18n.getMessage("WOLUMEN_D_Name"), "WOLUMEN_D_FullDesc", I18n.getMessage("WOLUMEN_D_FullDesc")),
	OBROT("OBROT", "OBROT_Name", I18n.getMessage("OBROT_Name"), "OBROT_FullDesc", I18n.getMessage("OBROT_FullDesc")),
	OBROT_OCZD("OBROT_OCZD", "OBROT_OCZD_Name", I18n.getMessage("OBROT_OCZD_Name"), "OBROT_OCZD_FullDesc", I18n.getMessage("OBROT_OCZD_FullDesc")),
	OBROT_O("OBROT_O", "OBROT_O_Name", I18n.getMessage("OBROT_O_Name"), "OBROT_O_FullDesc", I18n.getMessage("OBROT_O_FullDesc")),
	OBROT_C("OBROT_C", "OBROT_C_Name", I18n.getMessage("OBROT_C_Name"), "OBROT_C_FullDesc", I18n.getMessage("OBROT_C_FullDesc")),
	OBROT_Z("OBROT_Z", "OBROT_Z_Name", I18n.getMessage("OBROT_Z_Name"), "OBROT_Z_FullDesc", I18n.getMessage("OBROT_Z_FullDesc")),
	OBROT_D("OBROT_D", "OBROT_D_Name", I18n.getMessage("OBROT_D_Name"), "OBROT_D_FullDesc", I18n.getMessage("OBROT_D_FullDesc")),
	TWO("TWO", "TWO_Name", I18n.getMessage("TWO_Name"), "TWO_FullDesc", I18n.getMessage("TWO_FullDesc")),
	WOL_FIX1("WOL_FIX1", "WOL_FIX1_Name", I18n.getMessage("WOL_FIX1_Name"), "WOL_FIX1_FullDesc", I18n.getMessage("WOL_FIX1_FullDesc")),
	WOL_FIX2("WOL_FIX2", "WOL_FIX2_Name", I18n.getMessage("WOL_FIX2_Name"), "WOL_FIX2_FullDesc", I18n.getMessage("WOL_FIX2_FullDesc")),
	WOL_OTW_FIX1("WOL_OTW_FIX1", "WOL_OTW_FIX1_Name", I18n.getMessage("WOL_OTW_FIX1_Name"), "WOL_OTW_FIX1_FullDesc", I18n.getMessage("WOL_OTW_FIX1_FullDesc")),
	WOL_OTW_FIX2("WOL_OTW_FIX2", "WOL_OTW_FIX2_Name", I18n.getMessage("WOL_OTW_FIX2_Name"), "WOL_OTW_FIX2_FullDesc", I18n.getMessage("WOL_OTW_FIX2_FullDesc")),
	/**
	 * Group header for six second-level groups: time, two limit groups, LK, LS and two volume
	 * groups. Each group parents five numbered entries held in leafIndexes.
	 */
	OFERTY(I18n.getMessage("OFERTY_Name"), "OFERTY_Name", I18n.getMessage("OFERTY_Name"), null, null),
	OFERTY_CZAS("OFERTY_CZAS", "OFERTY_CZAS_Name", I18n.getMessage("OFERTY_CZAS_Name"), "OFERTY_CZAS_FullDesc", I18n.getMessage("OFERTY_CZAS_FullDesc")),
	OFERTA_1_CZAS(
			"OFERTA_1_CZAS",
			"OFERTA_1_CZAS_Name",
			I18n.getMessage("OFERTA_1_CZAS_Name"),
			"OFERTA_1_CZAS_FullDesc",
			I18n.getMessage("OFERTA_1_CZAS_FullDesc")),
	OFERTA_2_CZAS(
			"OFERTA_2_CZAS",
			"OFERTA_2_CZAS_Name",
			I18n.getMessage("OFERTA_2_CZAS_Name"),
			"OFERTA_2_CZAS_FullDesc",
			I18n.getMessage("OFERTA_2_CZAS_FullDesc")),
	OFERTA_3_CZAS(
			"OFERTA_3_CZAS",
			"OFERTA_3_CZAS_Name",
			I18n.getMessage("OFERTA_3_CZAS_Name"),
			"OFERTA_3_CZAS_FullDesc",
			I18n.getMessage("OFERTA_3_CZAS_FullDesc")),
	OFERTA_4_CZAS(
			"OFERTA_4_CZAS",
			"OFERTA_4_CZAS_Name",
			I18n.getMessage("OFERTA_4_CZAS_Name"),
			"OFERTA_4_CZAS_FullDesc",
			I18n.getMessage("OFERTA_4_CZAS_FullDesc")),
	OFERTA_5_CZAS(
			"OFERTA_5_CZAS",
			"OFERTA_5_CZAS_Name",
			I18n.getMessage("OFERTA_5_CZAS_Name"),
			"OFERTA_5_CZAS_FullDesc",
			I18n.getMessage("OFERTA_5_CZAS_FullDesc")),
	OFERTY_LIMIT_K(
			"OFERTY_LIMIT_K",
			"OFERTY_LIMIT_K_Name",
			I18n.getMessage("OFERTY_LIMIT_K_Name"),
			"OFERTY_LIMIT_K_FullDesc",
			I18n.getMessage("OFERTY_LIMIT_K_FullDesc")),
	OFERTA_1_LIMIT_K(
			"OFERTA_1_LIMIT_K",
			"OFERTA_1_LIMIT_K_Name",
			I18n.getMessage("OFERTA_1_LIMIT_K_Name"),
			"OFERTA_1_LIMIT_K_FullDesc",
			I18n.getMessage("OFERTA_1_LIMIT_K_FullDesc")),
	OFERTA_2_LIMIT_K(
			"OFERTA_2_LIMIT_K",
			"OFERTA_2_LIMIT_K_Name",
			I18n.getMessage("OFERTA_2_LIMIT_K_Name"),
			"OFERTA_2_LIMIT_K_FullDesc",
			I18n.getMessage("OFERTA_2_LIMIT_K_FullDesc")),
	OFERTA_3_LIMIT_K(
			"OFERTA_3_LIMIT_K",
			"OFERTA_3_LIMIT_K_Name",
			I18n.getMessage("OFERTA_3_LIMIT_K_Name"),
			"OFERTA_3_LIMIT_K_FullDesc",
			I18n.getMessage("OFERTA_3_LIMIT_K_FullDesc")),
	OFERTA_4_LIMIT_K(
			"OFERTA_4_LIMIT_K",
			"OFERTA_4_LIMIT_K_Name",
			I18n.getMessage("OFERTA_4_LIMIT_K_Name"),
			"OFERTA_4_LIMIT_K_FullDesc",
			I18n.getMessage("OFERTA_4_LIMIT_K_FullDesc")),
	OFERTA_5_LIMIT_K(
			"OFERTA_5_LIMIT_K",
			"OFERTA_5_LIMIT_K_Name",
			I18n.getMessage("OFERTA_5_LIMIT_K_Name"),
			"OFERTA_5_LIMIT_K_FullDesc",
			I18n.getMessage("OFERTA_5_LIMIT_K_FullDesc")),
	OFERTY_LIMIT_S(
			"OFERTY_LIMIT_S",
			"OFERTY_LIMIT_S_Name",
			I18n.getMessage("OFERTY_LIMIT_S_Name"),
			"OFERTY_LIMIT_S_FullDesc",
			I18n.getMessage("OFERTY_LIMIT_S_FullDesc")),
	OFERTA_1_LIMIT_S(
			"OFERTA_1_LIMIT_S",
			"OFERTA_1_LIMIT_S_Name",
			I18n.getMessage("OFERTA_1_LIMIT_S_Name"),
			"OFERTA_1_LIMIT_S_FullDesc",
			I18n.getMessage("OFERTA_1_LIMIT_S_FullDesc")),
	OFERTA_2_LIMIT_S(
			"OFERTA_2_LIMIT_S",
			"OFERTA_2_LIMIT_S_Name",
			I18n.getMessage("OFERTA_2_LIMIT_S_Name"),
			"OFERTA_2_LIMIT_S_FullDesc",
			I18n.getMessage("OFERTA_2_LIMIT_S_FullDesc")),
	OFERTA_3_LIMIT_S(
			"OFERTA_3_LIMIT_S",
			"OFERTA_3_LIMIT_S_Name",
			I18n.getMessage("OFERTA_3_LIMIT_S_Name"),
			"OFERTA_3_LIMIT_S_FullDesc",
			I18n.getMessage("OFERTA_3_LIMIT_S_FullDesc")),
	OFERTA_4_LIMIT_S(
			"OFERTA_4_LIMIT_S",
			"OFERTA_4_LIMIT_S_Name",
			I18n.getMessage("OFERTA_4_LIMIT_S_Name"),
			"OFERTA_4_LIMIT_S_FullDesc",
			I18n.getMessage("OFERTA_4_LIMIT_S_FullDesc")),
	OFERTA_5_LIMIT_S(
			"OFERTA_5_LIMIT_S",
			"OFERTA_5_LIMIT_S_Name",
			I18n.getMessage("OFERTA_5_LIMIT_S_Name"),
			"OFERTA_5_LIMIT_S_FullDesc",
			I18n.getMessage("OFERTA_5_LIMIT_S_FullDesc")),
	OFERTY_LK("OFERTY_LK", "OFERTY_LK_Name", I18n.getMessage("OFERTY_LK_Name"), "OFERTY_LK_FullDesc", I18n.getMessage("OFERTY_LK_FullDesc")),
	OFERTA_1_LK(
			"OFERTA_1_LK",
			"OFERTA_1_LK_Name",
			I18n.getMessage("OFERTA_1_LK_Name"),
			"OFERTA_1_LK_FullDesc",
			I18n.getMessage("OFERTA_1_LK_FullDesc")),
	OFERTA_2_LK(
			"OFERTA_2_LK",
			"OFERTA_2_LK_Name",
			I18n.getMessage("OFERTA_2_LK_Name"),
			"OFERTA_2_LK_FullDesc",
			I18n.getMessage("OFERTA_2_LK_FullDesc")),
	OFERTA_3_LK(
			"OFERTA_3_LK",
			"OFERTA_3_LK_Name",
			I18n.getMessage("OFERTA_3_LK_Name"),
			"OFERTA_3_LK_FullDesc",
			I18n.getMessage("OFERTA_3_LK_FullDesc")),
	OFERTA_4_LK(
			"OFERTA_4_LK",
			"OFERTA_4_LK_Name",
			I18n.getMessage("OFERTA_4_LK_Name"),
			"OFERTA_4_LK_FullDesc",
			I18n.getMessage("OFERTA_4_LK_FullDesc")),
	OFERTA_5_LK(
			"OFERTA_5_LK",
			"OFERTA_5_LK_Name",
			I18n.getMessage("OFERTA_5_LK_Name"),
			"OFERTA_5_LK_FullDesc",
			I18n.getMessage("OFERTA_5_LK_FullDesc")),
	OFERTY_LS("OFERTY_LS,", "OFERTY_LS_Name", I18n.getMessage("OFERTY_LS_Name"), "OFERTY_LS_FullDesc", I18n.getMessage("OFERTY_LS_FullDesc")),
	OFERTA_1_LS(
			"OFERTA_1_LS",
			"OFERTA_1_LS_Name",
			I18n.getMessage("OFERTA_1_LS_Name"),
			"OFERTA_1_LS_FullDesc",
			I18n.getMessage("OFERTA_1_LS_FullDesc")),
	OFERTA_2_LS(
			"OFERTA_2_LS",
			"OFERTA_2_LS_Name",
			I18n.getMessage("OFERTA_2_LS_Name"),
			"OFERTA_2_LS_FullDesc",
			I18n.getMessage("OFERTA_2_LS_FullDesc")),
	OFERTA_3_LS(
			"OFERTA_3_LS",
			"OFERTA_3_LS_Name",
			I18n.getMessage("OFERTA_3_LS_Name"),
			"OFERTA_3_LS_FullDesc",
			I18n.getMessage("OFERTA_3_LS_FullDesc")),
	OFERTA_4_LS(
			"OFERTA_4_LS",
			"OFERTA_4_LS_Name",
			I18n.getMessage("OFERTA_4_LS_Name"),
			"OFERTA_4_LS_FullDesc",
			I18n.getMessage("OFERTA_4_LS_FullDesc")),
	OFERTA_5_LS(
			"OFERTA_5_LS",
			"OFERTA_5_LS_Name",
			I18n.getMessage("OFERTA_5_LS_Name"),
			"OFERTA_5_LS_FullDesc",
			I18n.getMessage("OFERTA_5_LS_FullDesc")),
	OFERTY_WOL_K(
			"OFERTY_WOL_K",
			"OFERTY_WOL_K_Name",
			I18n.getMessage("OFERTY_WOL_K_Name"),
			"OFERTY_WOL_K_FullDesc",
			I18n.getMessage("OFERTY_WOL_K_FullDesc")),
	OFERTA_1_WOL_K(
			"OFERTA_1_WOL_K",
			"OFERTA_1_WOL_K_Name",
			I18n.getMessage("OFERTA_1_WOL_K_Name"),
			"OFERTA_1_WOL_K_FullDesc",
			I18n.getMessage("OFERTA_1_WOL_K_FullDesc")),
	OFERTA_2_WOL_K(
			"OFERTA_2_WOL_K",
			"OFERTA_2_WOL_K_Name",
			I18n.getMessage("OFERTA_2_WOL_K_Name"),
			"OFERTA_2_WOL_K_FullDesc",
			I18n.getMessage("OFERTA_2_WOL_K_FullDesc")),
	OFERTA_3_WOL_K(
			"OFERTA_3_WOL_K",
			"OFERTA_3_WOL_K_Name",
			I18n.getMessage("OFERTA_3_WOL_K_Name"),
			"OFERTA_3_WOL_K_FullDesc",
			I18n.getMessage("OFERTA_3_WOL_K_FullDesc")),
	OFERTA_4_WOL_K(
			"OFERTA_4_WOL_K",
			"OFERTA_4_WOL_K_Name",
			I18n.getMessage("OFERTA_4_WOL_K_Name"),
			"OFERTA_4_WOL_K_FullDesc",
			I18n.getMessage("OFERTA_4_WOL_K_FullDesc")),
	OFERTA_5_WOL_K(
			"OFERTA_5_WOL_K",
			"OFERTA_5_WOL_K_Name",
			I18n.getMessage("OFERTA_5_WOL_K_Name"),
			"OFERTA_5_WOL_K_FullDesc",
			I18n.getMessage("OFERTA_5_WOL_K_FullDesc")),
	OFERTY_WOL_S(
			"OFERTY_WOL_S",
			"OFERTY_WOL_S_Name",
			I18n.getMessage("OFERTY_WOL_S_Name"),
			"OFERTY_WOL_S_FullDesc",
			I18n.getMessage("OFERTY_WOL_S_FullDesc")),
	OFERTA_1_WOL_S(
			"OFERTA_1_WOL_S",
			"OFERTA_1_WOL_S_Name",
			I18n.getMessage("OFERTA_1_WOL_S_Name"),
			"OFERTA_1_WOL_S_FullDesc",
			I18n.getMessage("OFERTA_1_WOL_S_FullDesc")),
	OFERTA_2_WOL_S(
			"OFERTA_2_WOL_S",
			"OFERTA_2_WOL_S_Name",
			I18n.getMessage("OFERTA_2_WOL_S_Name"),
			"OFERTA_2_WOL_S_FullDesc",
			I18n.getMessage("OFERTA_2_WOL_S_FullDesc")),
	OFERTA_3_WOL_S(
			"OFERTA_3_WOL_S",
			"OFERTA_3_WOL_S_Name",
			I18n.getMessage("OFERTA_3_WOL_S_Name"),
			"OFERTA_3_WOL_S_FullDesc",
			I18n.getMessage("OFERTA_3_WOL_S_FullDesc")),
	OFERTA_4_WOL_S(
			"OFERTA_4_WOL_S",
			"OFERTA_4_WOL_S_Name",
			I18n.getMessage("OFERTA_4_WOL_S_Name"),
			"OFERTA_4_WOL_S_FullDesc",
			I18n.getMessage("OFERTA_4_WOL_S_FullDesc")),
	OFERTA_5_WOL_S(
			"OFERTA_5_WOL_S",
			"OFERTA_5_WOL_S_Name",
			I18n.getMessage("OFERTA_5_WOL_S_Name"),
			"OFERTA_5_WOL_S_FullDesc",
			I18n.getMessage("OFERTA_5_WOL_S_FullDesc")),
	/**
	 * Group header whose registered subgroups are time, price, currency, value and volume, each
	 * with five numbered entries.
	 */
	TRANSAKCJE(I18n.getMessage("TRANSAKCJE_Name"), "TRANSAKCJE_Name", I18n.getMessage("TRANSAKCJE_Name"), null, null),
	TRANSAKCJE_CZAS(
			"TRANSAKCJE_CZAS",
			"TRANSAKCJE_CZAS_Name",
			I18n.getMessage("TRANSAKCJE_CZAS_Name"),
			"TRANSAKCJE_CZAS_FullDesc",
			I18n.getMessage("TRANSAKCJE_CZAS_FullDesc")),
	TRANS_1_CZAS(
			"TRANS_1_CZAS",
			"TRANS_1_CZAS_Name",
			I18n.getMessage("TRANS_1_CZAS_Name"),
			"TRANS_1_CZAS_FullDesc",
			I18n.getMessage("TRANS_1_CZAS_FullDesc")),
	TRANS_2_CZAS(
			"TRANS_2_CZAS",
			"TRANS_2_CZAS_Name",
			I18n.getMessage("TRANS_2_CZAS_Name"),
			"TRANS_2_CZAS_FullDesc",
			I18n.getMessage("TRANS_2_CZAS_FullDesc")),
	TRANS_3_CZAS(
			"TRANS_3_CZAS",
			"TRANS_3_CZAS_Name",
			I18n.getMessage("TRANS_3_CZAS_Name"),
			"TRANS_3_CZAS_FullDesc",
			I18n.getMessage("TRANS_3_CZAS_FullDesc")),
	TRANS_4_CZAS(
			"TRANS_4_CZAS",
			"TRANS_4_CZAS_Name",
			I18n.getMessage("TRANS_4_CZAS_Name"),
			"TRANS_4_CZAS_FullDesc",
			I18n.getMessage("TRANS_4_CZAS_FullDesc")),
	TRANS_5_CZAS(
			"TRANS_5_CZAS",
			"TRANS_5_CZAS_Name",
			I18n.getMessage("TRANS_5_CZAS_Name"),
			"TRANS_5_CZAS_FullDesc",
			I18n.getMessage("TRANS_5_CZAS_FullDesc")),
	TRANSAKCJE_KURS(
			"TRANSAKCJE_KURS",
			"TRANSAKCJE_KURS_Name",
			I18n.getMessage("TRANSAKCJE_KURS_Name"),
			"TRANSAKCJE_KURS_FullDesc",
			I18n.getMessage("TRANSAKCJE_KURS_FullDesc")),
	TRANS_1_KURS(
			"TRANS_1_KURS",
			"TRANS_1_KURS_Name",
			I18n.getMessage("TRANS_1_KURS_Name"),
			"TRANS_1_KURS_FullDesc",
			I18n.getMessage("TRANS_1_KURS_FullDesc")),
	TRANS_2_KURS(
			"TRANS_2_KURS",
			"TRANS_2_KURS_Name",
			I18n.getMessage("TRANS_2_KURS_Name"),
			"TRANS_2_KURS_FullDesc",
			I18n.getMessage("TRANS_2_KURS_FullDesc")),
	TRANS_3_KURS(
			"TRANS_3_KURS",
			"TRANS_3_KURS_Name",
			I18n.getMessage("TRANS_3_KURS_Name"),
			"TRANS_3_KURS_FullDesc",
			I18n.getMessage("TRANS_3_KURS_FullDesc")),
	TRANS_4_KURS(
			"TRANS_4_KURS",
			"TRANS_4_KURS_Name",
			I18n.getMessage("TRANS_4_KURS_Name"),
			"TRANS_4_KURS_FullDesc",
			I18n.getMessage("TRANS_4_KURS_FullDesc")),
	TRANS_5_KURS(
			"TRANS_5_KURS",
			"TRANS_5_KURS_Name",
			I18n.getMessage("TRANS_5_KURS_Name"),
			"TRANS_5_KURS_FullDesc",
			I18n.getMessage("TRANS_5_KURS_FullDesc")),
	TRANSAKCJE_OBROT(
			"TRANSAKCJE_OBROT",
			"TRANSAKCJE_OBROT_Name",
			I18n.getMessage("TRANSAKCJE_OBROT_Name"),
			"TRANSAKCJE_OBROT_FullDesc",
			I18n.getMessage("TRANSAKCJE_OBROT_FullDesc")),
	TRANS_1_OBROT(
			"TRANS_1_OBROT",
			"TRANS_1_OBROT_Name",
			I18n.getMessage("TRANS_1_OBROT_Name"),
			"TRANS_1_OBROT_FullDesc",
			I18n.getMessage("TRANS_1_OBROT_FullDesc")),
	TRANS_2_OBROT(
			"TRANS_2_OBROT",
			"TRANS_2_OBROT_Name",
			I18n.getMessage("TRANS_2_OBROT_Name"),
			"TRANS_2_OBROT_FullDesc",
			I18n.getMessage("TRANS_2_OBROT_FullDesc")),
	TRANS_3_OBROT(
			"TRANS_3_OBROT",
			"TRANS_3_OBROT_Name",
			I18n.getMessage("TRANS_3_OBROT_Name"),
			"TRANS_3_OBROT_FullDesc",
			I18n.getMessage("TRANS_3_OBROT_FullDesc")),
	TRANS_4_OBROT(
			"TRANS_4_OBROT",
			"TRANS_4_OBROT_Name",
			I18n.getMessage("TRANS_4_OBROT_Name"),
			"TRANS_4_OBROT_FullDesc",
			I18n.getMessage("TRANS_4_OBROT_FullDesc")),
	TRANS_5_OBROT(
			"TRANS_5_OBROT",
			"TRANS_5_OBROT_Name",
			I18n.getMessage("TRANS_5_OBROT_Name"),
			"TRANS_5_OBROT_FullDesc",
			I18n.getMessage("TRANS_5_OBROT_FullDesc")),
	TRANSAKCJE_WALUTA(
			"TRANSAKCJE_WALUTA",
			"TRANSAKCJE_WALUTA_Name",
			I18n.getMessage("TRANSAKCJE_WALUTA_Name"),
			"TRANSAKCJE_WALUTA_FullDesc",
			I18n.getMessage("TRANSAKCJE_WALUTA_FullDesc")),
	TRANS_1_WALUTA(
			"TRANS_1_WALUTA",
			"TRANS_1_WALUTA_Name",
			I18n.getMessage("TRANS_1_WALUTA_Name"),
			"TRANS_1_WALUTA_FullDesc",
			I18n.getMessage("TRANS_1_WALUTA_FullDesc")),
	TRANS_2_WALUTA(
			"TRANS_2_WALUTA",
			"TRANS_2_WALUTA_Name",
			I18n.getMessage("TRANS_2_WALUTA_Name"),
			"TRANS_2_WALUTA_FullDesc",
			I18n.getMessage("TRANS_2_WALUTA_FullDesc")),
	TRANS_3_WALUTA(
			"TRANS_3_WALUTA",
			"TRANS_3_WALUTA_Name",
			I18n.getMessage("TRANS_3_WALUTA_Name"),
			"TRANS_3_WALUTA_FullDesc",
			I18n.getMessage("TRANS_3_WALUTA_FullDesc")),
	TRANS_4_WALUTA(
			"TRANS_4_WALUTA",
			"TRANS_4_WALUTA_Name",
			I18n.getMessage("TRANS_4_WALUTA_Name"),
			"TRANS_4_WALUTA_FullDesc",
			I18n.getMessage("TRANS_4_WALUTA_FullDesc")),
	TRANS_5_WALUTA(
			"TRANS_5_WALUTA",
			"TRANS_5_WALUTA_Name",
			I18n.getMessage("TRANS_5_WALUTA_Name"),
			"TRANS_5_WALUTA_FullDesc",
			I18n.getMessage("TRANS_5_WALUTA_FullDesc")),
	TRANSAKCJE_WARTOSC(
			"TRANSAKCJE_WARTOSC",
			"TRANSAKCJE_WARTOSC_Name",
			I18n.getMessage("TRANSAKCJE_WARTOSC_Name"),
			"TRANSAKCJE_WARTOSC_FullDesc",
			I18n.getMessage("TRANSAKCJE_WARTOSC_FullDesc")),
	TRANS_1_WARTOSC(
			"TRANS_1_WARTOSC",
			"TRANS_1_WARTOSC_Name",
			I18n.getMessage("TRANS_1_WARTOSC_Name"),
			"TRANS_1_WARTOSC_FullDesc",
			I18n.getMessage("TRANS_1_WARTOSC_FullDesc")),
	TRANS_2_WARTOSC(
			"TRANS_2_WARTOSC",
			"TRANS_2_WARTOSC_Name",
			I18n.getMessage("TRANS_2_WARTOSC_Name"),
			"TRANS_2_WARTOSC_FullDesc",
			I18n.getMessage("TRANS_2_WARTOSC_FullDesc")),
	TRANS_3_WARTOSC(
			"TRANS_3_WARTOSC",
			"TRANS_3_WARTOSC_Name",
			I18n.getMessage("TRANS_3_WARTOSC_Name"),
			"TRANS_3_WARTOSC_FullDesc",
			I18n.getMessage("TRANS_3_WARTOSC_FullDesc")),
	TRANS_4_WARTOSC(
			"TRANS_4_WARTOSC",
			"TRANS_4_WARTOSC_Name",
			I18n.getMessage("TRANS_4_WARTOSC_Name"),
			"TRANS_4_WARTOSC_FullDesc",
			I18n.getMessage("TRANS_4_WARTOSC_FullDesc")),
	TRANS_5_WARTOSC(
			"TRANS_5_WARTOSC",
			"TRANS_5_WARTOSC_Name",
			I18n.getMessage("TRANS_5_WARTOSC_Name"),
			"TRANS_5_WARTOSC_FullDesc",
			I18n.getMessage("TRANS_5_WARTOSC_FullDesc")),
	TRANSAKCJE_WOLUMEN(
			"TRANSAKCJE_WOLUMEN",
			"TRANSAKCJE_WOLUMEN_Name",
			I18n.getMessage("TRANSAKCJE_WOLUMEN_Name"),
			"TRANSAKCJE_WOLUMEN_FullDesc",
			I18n.getMessage("TRANSAKCJE_WOLUMEN_FullDesc")),
	TRANS_1_WOLUMEN(
			"TRANS_1_WOLUMEN",
			"TRANS_1_WOLUMEN_Name",
			I18n.getMessage("TRANS_1_WOLUMEN_Name"),
			"TRANS_1_WOLUMEN_FullDesc",
			I18n.getMessage("TRANS_1_WOLUMEN_FullDesc")),
	TRANS_2_WOLUMEN(
			"TRANS_2_WOLUMEN",
			"TRANS_2_WOLUMEN_Name",
			I18n.getMessage("TRANS_2_WOLUMEN_Name"),
			"TRANS_2_WOLUMEN_FullDesc",
			I18n.getMessage("TRANS_2_WOLUMEN_FullDesc")),
	TRANS_3_WOLUMEN(
			"TRANS_3_WOLUMEN",
			"TRANS_3_WOLUMEN_Name",
			I18n.getMessage("TRANS_3_WOLUMEN_Name"),
			"TRANS_3_WOLUMEN_FullDesc",
			I18n.getMessage("TRANS_3_WOLUMEN_FullDesc")),
	TRANS_4_WOLUMEN(
			"TRANS_4_WOLUMEN",
			"TRANS_4_WOLUMEN_Name",
			I18n.getMessage("TRANS_4_WOLUMEN_Name"),
			"TRANS_4_WOLUMEN_FullDesc",
			I18n.getMessage("TRANS_4_WOLUMEN_FullDesc")),
	TRANS_5_WOLUMEN(
			"TRANS_5_WOLUMEN",
			"TRANS_5_WOLUMEN_Name",
			I18n.getMessage("TRANS_5_WOLUMEN_Name"),
			"TRANS_5_WOLUMEN_FullDesc",
			I18n.getMessage("TRANS_5_WOLUMEN_FullDesc")),
	/**
	 * Group header for the publication-time columns. KUPNO_SPRZ joins it only if the window
	 * manager reports itself initialized when the tree is built.
	 */
	POZOSTALE(I18n.getMessage("POZOSTALE_Name"), "POZOSTALE_Name", I18n.getMessage("POZOSTALE_Name"), null, null),
	LOP("LOP", "LOP_Name", I18n.getMessage("LOP_Name"), "LOP_FullDesc", I18n.getMessage("LOP_FullDesc")),
	CZAS_PUBL("CZAS_PUBL", "CZAS_PUBL_Name", I18n.getMessage("CZAS_PUBL_Name"), "CZAS_PUBL_FullDesc", I18n.getMessage("CZAS_PUBL_FullDesc")),
	/**
	 * Has its own CZAS_PUBL2 keys, and its trailing-dot code keeps it distinct from CZAS_PUBL.
	 */
	CZAS_PUBL_(
			"CZAS_PUBL.",
			"CZAS_PUBL2_Name",
			I18n.getMessage("CZAS_PUBL2_Name"),
			"CZAS_PUBL2_FullDesc",
			I18n.getMessage("CZAS_PUBL2_FullDesc")),
	DATA_I_CZAS_PUBL(
			"DATA_I_CZAS_PUBL",
			"DATA_I_CZAS_PUBL_Name",
			I18n.getMessage("DATA_I_CZAS_PUBL_Name"),
			"DATA_I_CZAS_PUBL_FullDesc",
			I18n.getMessage("DATA_I_CZAS_PUBL_FullDesc")),
	/**
	 * Its name key sits under a PredefinedTablesEnum prefix instead of its own constant name. Its
	 * place in the tree depends on the WindowManager check made during tree building.
	 */
	KUPNO_SPRZ(
			"KUPNO_SPRZ",
			"PredefinedTablesEnum.KS_column",
			I18n.getMessage("PredefinedTablesEnum.KS_column"),
			"KUPNO_SPRZ_FullDesc",
			I18n.getMessage("KUPNO_SPRZ_FullDesc")),
	/**
	 * From here on the codes are lower camel case and differ from the constant names; here the
	 * code is numerIfNoty-free numerNoty. This constant is the only column listed for
	 * TRANSAKCJE_TABLE and the first key of transactionColumnParents.
	 */
	NR_TRANSAKCJI("numerNoty", "NR_TRANSAKCJI_Name", I18n.getMessage("NR_TRANSAKCJI_Name"), "NR_TRANSAKCJI_FullDesc", I18n.getMessage("NR_TRANSAKCJI_FullDesc")),
	/**
	 * Appears in both the order and the transaction column maps, and is the only column listed for
	 * ZLECENIA_TABLE.
	 */
	ID_ZLECECNIA("idZlecenia", "ID_ZLECECNIA_Name", I18n.getMessage("ID_ZLECECNIA_Name"), "ID_ZLECECNIA_FullDesc", I18n.getMessage("ID_ZLECECNIA_FullDesc")),
	CZAS_ZAWARCIA("czasWprowadzenia", "CZAS_ZAWARCIA_Name", I18n.getMessage("CZAS_ZAWARCIA_Name"), "CZAS_ZAWARCIA_FullDesc", I18n.getMessage("CZAS_ZAWARCIA_FullDesc")),
	WALOR("walor", "WALOR_Name", I18n.getMessage("WALOR_Name"), "WALOR_FullDesc", I18n.getMessage("WALOR_FullDesc")),
	PORTFEL("portfel", "PORTFEL_Name", I18n.getMessage("PORTFEL_Name"), "PORTFEL_FullDesc", I18n.getMessage("PORTFEL_FullDesc")),
	OFERTA("oferta", "OFERTA_Name", I18n.getMessage("OFERTA_Name"), "OFERTA_FullDesc", I18n.getMessage("OFERTA_FullDesc")),
	ILOSC("ilosc", "ILOSC_Name", I18n.getMessage("ILOSC_Name"), "ILOSC_FullDesc", I18n.getMessage("ILOSC_FullDesc")),
	KURS_TRANS("kurs", "KURS_TRANS_Name", I18n.getMessage("KURS_TRANS_Name"), "KURS_TRANS_FullDesc", I18n.getMessage("KURS_TRANS_FullDesc")),
	WARTOSC("wartosc", "WARTOSC_Name", I18n.getMessage("WARTOSC_Name"), "WARTOSC_FullDesc", I18n.getMessage("WARTOSC_FullDesc")),
	PROWIZJA("prowizja", "PROWIZJA_Name", I18n.getMessage("PROWIZJA_Name"), "PROWIZJA_FullDesc", I18n.getMessage("PROWIZJA_FullDesc")),
	KWOTA_NIEOPLACONA(
			"kwotaNieoplaconaOTP",
			"KWOTA_NIEOPLACONA_Name",
			I18n.getMessage("KWOTA_NIEOPLACONA_Name"),
			"KWOTA_NIEOPLACONA_FullDesc",
			I18n.getMessage("KWOTA_NIEOPLACONA_FullDesc")),
	DATA_ROZLICZENIOWA(
			"dataRozliczenia",
			"DATA_ROZLICZENIOWA_Name",
			I18n.getMessage("DATA_ROZLICZENIOWA_Name"),
			"DATA_ROZLICZENIOWA_FullDesc",
			I18n.getMessage("DATA_ROZLICZENIOWA_FullDesc")),
	ID_DYSPOZYCJI("idDyspozycji", "ID_DYSPOZYCJI_Name", I18n.getMessage("ID_DYSPOZYCJI_Name"), "ID_DYSPOZYCJI_FullDesc", I18n.getMessage("ID_DYSPOZYCJI_FullDesc")),
	STAN("stan", "STAN_Name", I18n.getMessage("STAN_Name"), "STAN_FullDesc", I18n.getMessage("STAN_FullDesc")),
	KANAL_DOSTEPU("zrodlo", "KANAL_DOSTEPU_Name", I18n.getMessage("KANAL_DOSTEPU_Name"), "KANAL_DOSTEPU_FullDesc", I18n.getMessage("KANAL_DOSTEPU_FullDesc")),
	OTP("otp", "OTP_Name", I18n.getMessage("OTP_Name"), "OTP_FullDesc", I18n.getMessage("OTP_FullDesc")),
	ILOSC_Z_DYSP(
			"iloscNaDyspozycji",
			"ILOSC_Z_DYSP_Name",
			I18n.getMessage("ILOSC_Z_DYSP_Name"),
			"ILOSC_Z_DYSP_FullDesc",
			I18n.getMessage("ILOSC_Z_DYSP_FullDesc")),
	ILOSC_ZREAL("iloscZrealizowana", "ILOSC_ZREAL_Name", I18n.getMessage("ILOSC_ZREAL_Name"), "ILOSC_ZREAL_FullDesc", I18n.getMessage("ILOSC_ZREAL_FullDesc")),
	LIMIT("limit", "LIMIT_Name", I18n.getMessage("LIMIT_Name"), "LIMIT_FullDesc", I18n.getMessage("LIMIT_FullDesc")),
	LIMIT_PEG("limitPeg", "LIMIT_PEG_Name", I18n.getMessage("LIMIT_PEG_Name"), "LIMIT_PEG_FullDesc", I18n.getMessage("LIMIT_PEG_FullDesc")),
	LIMIT_AKTYWACJI(
			"limitAktywacji",
			"LIMIT_AKTYWACJI_Name",
			I18n.getMessage("LIMIT_AKTYWACJI_Name"),
			"LIMIT_AKTYWACJI_FullDesc",
			I18n.getMessage("LIMIT_AKTYWACJI_FullDesc")),
	ILOSC_UJAWNIANA(
			"iloscUjawniana",
			"ILOSC_UJAWNIANA_Name",
			I18n.getMessage("ILOSC_UJAWNIANA_Name"),
			"ILOSC_UJAWNIANA_FullDesc",
			I18n.getMessage("ILOSC_UJAWNIANA_FullDesc")),
	ILOSC_MINIMALNA(
			"iloscMinimalna",
			"ILOSC_MINIMALNA_Name",
			I18n.getMessage("ILOSC_MINIMALNA_Name"),
			"ILOSC_MINIMALNA_FullDesc",
			I18n.getMessage("ILOSC_MINIMALNA_FullDesc")),
	DATA_SESJ("dataSesji", "DATA_SESJ_Name", I18n.getMessage("DATA_SESJ_Name"), "DATA_SESJ_FullDesc", I18n.getMessage("DATA_SESJ_FullDesc")),
	WAZNOSC("waznosc", "WAZNOSC_Name", I18n.getMessage("WAZNOSC_Name"), "WAZNOSC_FullDesc", I18n.getMessage("WAZNOSC_FullDesc")),
	KWOTA_BLOKADY(
			"kwotaBlokady",
			"KWOTA_BLOKADY_Name",
			I18n.getMessage("KWOTA_BLOKADY_Name"),
			"KWOTA_BLOKADY_FullDesc",
			I18n.getMessage("KWOTA_BLOKADY_FullDesc")),
	CZAS_REJESTRACJI(
			"czasRejestracji",
			"CZAS_REJESTRACJI_Name",
			I18n.getMessage("CZAS_REJESTRACJI_Name"),
			"CZAS_REJESTRACJI_FullDesc",
			I18n.getMessage("CZAS_REJESTRACJI_FullDesc")),
	WARTOSC_TRANSAKCJI(
			"wartoscTransakcji",
			"WARTOSC_TRANSAKCJI_Name",
			I18n.getMessage("WARTOSC_TRANSAKCJI_Name"),
			"WARTOSC_TRANSAKCJI_FullDesc",
			I18n.getMessage("WARTOSC_TRANSAKCJI_FullDesc")),
	POD("pod", "POD_Name", I18n.getMessage("POD_Name"), "POD_FullDesc", I18n.getMessage("POD_FullDesc")),
	/**
	 * The code is gielda. The order and transaction column getters remove this constant from their
	 * maps whenever foreign exchanges are disabled.
	 */
	GIELDA_RZ("gielda", "GIELDA_Name", I18n.getMessage("GIELDA_Name"), "GIELDA_FullDesc", I18n.getMessage("GIELDA_FullDesc")),
	KURS_PRZEWALUTOWANIA(
			"kursPrzewalutowania",
			"KURS_PRZEWALUTOWANIA_Name",
			I18n.getMessage("KURS_PRZEWALUTOWANIA_Name"),
			"KURS_PRZEWALUTOWANIA_FullDesc",
			I18n.getMessage("KURS_PRZEWALUTOWANIA_FullDesc")),
	WALUTA_ROZLICZENIA(
			"walutaRozliczenia",
			"WALUTA_ROZLICZENIA_Name",
			I18n.getMessage("WALUTA_ROZLICZENIA_Name"),
			"WALUTA_ROZLICZENIA_FullDesc",
			I18n.getMessage("WALUTA_ROZLICZENIA_FullDesc")),;

	/**
	 * Group header to ROOT. Because it is a LinkedHashMap, iteration follows registration order:
	 * INSTRUMENTY, KURS, ZMIANA_KURSU, WOLUMEN_I_OBROT, OFERTY, TRANSAKCJE, POZOSTALE. It is a raw
	 * Map whose keys and values are all TableTreeNode.
	 */
	static Map rootNodes = new LinkedHashMap();
	/**
	 * Second-level node to its group header. Its size at each header's registration becomes that
	 * header's index.
	 */
	static Map parentNodes = new LinkedHashMap();
	/**
	 * Third-level entry to its second-level parent. Its size at each registration of a
	 * second-level node becomes that node's index.
	 */
	static Map leafIndexes = new LinkedHashMap();
	/**
	 * Flat set of order-table columns, each mapped to ROOT. Insertion order is the order callers
	 * see when iterating.
	 */
	static Map orderColumnParents = new LinkedHashMap();
	/**
	 * Flat set of transaction-table columns, each mapped to ROOT. getTransactionColumns may remove
	 * GIELDA_RZ from it.
	 */
	static Map transactionColumnParents = new LinkedHashMap();
	/**
	 * TableKind to a fixed-size list from Arrays.asList. Elements can be replaced but not added or
	 * removed.
	 */
	static Map tableColumns = new LinkedHashMap();
	/**
	 * Code to current display name, read by getLocalizedName and toString. Rebuilt by the
	 * initializer and by every reload.
	 */
	private static Map localizedNameByCode;
	/**
	 * Code to constant, filled only once in the initializer. Codes are never reassigned, so
	 * reloads leave its entries valid.
	 */
	private static Map<String, TableTreeNode> nodeByCode;

	static {
		// Static fields are initialized after every constant has been constructed, so all the name
		// and description lookups have already happened when this block runs. The flat column maps
		// are filled first, and their put order fixes their iteration order.
		tableColumns.put(TableKind.QUOTES_TABLE, Arrays.asList(PAPIER, PAPIER_ISIN, _PAPIER, PAPIER_NAZWA, PAPIER_SKROT));
		tableColumns.put(TableKind.ZLECENIA_TABLE, Arrays.asList(ID_ZLECECNIA));
		tableColumns.put(TableKind.TRANSAKCJE_TABLE, Arrays.asList(NR_TRANSAKCJI));
		// Twenty-three order columns, ending with GIELDA_RZ. Removing that last entry leaves the
		// other twenty-two in the same order.
		orderColumnParents.put(ID_ZLECECNIA, ROOT);
		orderColumnParents.put(ID_DYSPOZYCJI, ROOT);
		orderColumnParents.put(STAN, ROOT);
		orderColumnParents.put(KANAL_DOSTEPU, ROOT);
		orderColumnParents.put(WALOR, ROOT);
		orderColumnParents.put(OFERTA, ROOT);
		orderColumnParents.put(OTP, ROOT);
		orderColumnParents.put(ILOSC, ROOT);
		orderColumnParents.put(ILOSC_Z_DYSP, ROOT);
		orderColumnParents.put(ILOSC_ZREAL, ROOT);
		orderColumnParents.put(LIMIT, ROOT);
		orderColumnParents.put(LIMIT_PEG, ROOT);
		orderColumnParents.put(LIMIT_AKTYWACJI, ROOT);
		orderColumnParents.put(ILOSC_UJAWNIANA, ROOT);
		orderColumnParents.put(ILOSC_MINIMALNA, ROOT);
		orderColumnParents.put(DATA_SESJ, ROOT);
		orderColumnParents.put(WAZNOSC, ROOT);
		orderColumnParents.put(KWOTA_BLOKADY, ROOT);
		orderColumnParents.put(CZAS_REJESTRACJI, ROOT);
		orderColumnParents.put(WARTOSC_TRANSAKCJI, ROOT);
		orderColumnParents.put(PROWIZJA, ROOT);
		orderColumnParents.put(POD, ROOT);
		orderColumnParents.put(GIELDA_RZ, ROOT);
		// Thirteen transaction columns. GIELDA_RZ is second to last, so removing it moves
		// KURS_PRZEWALUTOWANIA up one place.
		transactionColumnParents.put(NR_TRANSAKCJI, ROOT);
		transactionColumnParents.put(ID_ZLECECNIA, ROOT);
		transactionColumnParents.put(CZAS_ZAWARCIA, ROOT);
		transactionColumnParents.put(WALOR, ROOT);
		transactionColumnParents.put(OFERTA, ROOT);
		transactionColumnParents.put(ILOSC, ROOT);
		transactionColumnParents.put(KURS_TRANS, ROOT);
		transactionColumnParents.put(WARTOSC, ROOT);
		transactionColumnParents.put(PROWIZJA, ROOT);
		transactionColumnParents.put(KWOTA_NIEOPLACONA, ROOT);
		transactionColumnParents.put(DATA_ROZLICZENIOWA, ROOT);
		transactionColumnParents.put(GIELDA_RZ, ROOT);
		transactionColumnParents.put(KURS_PRZEWALUTOWANIA, ROOT);

		// Entered by hand, not through registerChild, so no index is assigned to INSTRUMENTY.
		rootNodes.put(INSTRUMENTY, ROOT);
		// leafIndexes is still empty here, so this and the other thirteen INSTRUMENTY children all
		// get index 0.
		registerChild(PAPIER, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(_PAPIER, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(GRUPA_NOTOW, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_ISIN, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_NAZWA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_SKROT, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_WALUTA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_GIELDA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_GIELDA_WALUTA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(STATUS_INSTRUMENTU, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(FAZA_SESJI, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(STRONA_ZLECENIA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(WIDELKI_DOLNE, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(WIDELKI_GORNE, INSTRUMENTY, parentNodes, leafIndexes);

		// Headers pass rootNodes as the map to fill and parentNodes as the size source. KURS
		// therefore gets index 14, the number of INSTRUMENTY children registered so far.
		registerChild(KURS, ROOT, rootNodes, parentNodes);
		// leafIndexes is still empty, so all ten price columns get index 0.
		registerChild(KURS_AKT, KURS, parentNodes, leafIndexes);
		registerChild(KURS_FIX1, KURS, parentNodes, leafIndexes);
		registerChild(KURS_FIX2, KURS, parentNodes, leafIndexes);
		registerChild(KURS_LUB_TKO, KURS, parentNodes, leafIndexes);
		registerChild(KURS_MAX, KURS, parentNodes, leafIndexes);
		registerChild(KURS_MIN, KURS, parentNodes, leafIndexes);
		registerChild(KURS_ODN, KURS, parentNodes, leafIndexes);
		registerChild(KURS_OTW, KURS, parentNodes, leafIndexes);
		registerChild(KURS_WAZ_OBR, KURS, parentNodes, leafIndexes);
		registerChild(TKO, KURS, parentNodes, leafIndexes);
		// parentNodes now holds 14 + 10 entries, so ZMIANA_KURSU gets index 24.
		registerChild(ZMIANA_KURSU, ROOT, rootNodes, parentNodes);
		registerChild(TKO_PROC, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_PROC, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(_ZMIANA_PROC, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_PROC_DO_OTW, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_PROC_DO_POPRZ_TR, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_DO_OTW, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_DO_POPRZ_TR, ZMIANA_KURSU, parentNodes, leafIndexes);
		// After the eight change columns parentNodes holds 32 entries, so WOLUMEN_I_OBROT gets
		// index 32. WOLUMEN and WOLUMEN_OCZD below it then get 0.
		registerChild(WOLUMEN_I_OBROT, ROOT, rootNodes, parentNodes);
		registerChild(WOLUMEN, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOLUMEN_OCZD, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		// Third-level entries pass leafIndexes as the map to fill and null as the size source. No
		// index is set, and each call grows leafIndexes by one, so it holds 4 after WOLUMEN_D.
		registerChild(WOLUMEN_O, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(WOLUMEN_C, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(WOLUMEN_Z, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(WOLUMEN_D, WOLUMEN_OCZD, leafIndexes, null);
		// OBROT and OBROT_OCZD get index 4. After OBROT_O to OBROT_D leafIndexes holds 8, so TWO
		// and the four WOL_ columns get 8.
		registerChild(OBROT, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(OBROT_OCZD, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(OBROT_O, OBROT_OCZD, leafIndexes, null);
		registerChild(OBROT_C, OBROT_OCZD, leafIndexes, null);
		registerChild(OBROT_Z, OBROT_OCZD, leafIndexes, null);
		registerChild(OBROT_D, OBROT_OCZD, leafIndexes, null);
		registerChild(TWO, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_FIX1, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_FIX2, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_OTW_FIX1, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_OTW_FIX2, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		// parentNodes now holds 14 + 10 + 8 + 9 = 41 entries, so OFERTY gets index 41.
		registerChild(OFERTY, ROOT, rootNodes, parentNodes);
		// Each offer subgroup takes the leafIndexes size before its five entries are added. The
		// subgroups get 8, 13, 18, 23, 28, 33 and 38 in turn, ending with 43 entries in
		// leafIndexes.
		registerChild(OFERTY_CZAS, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_2_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_3_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_4_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_5_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTY_LIMIT_K, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_2_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_3_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_4_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_5_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTY_LIMIT_S, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_2_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_3_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_4_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_5_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTY_LK, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_2_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_3_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_4_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_5_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTY_LS, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_2_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_3_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_4_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_5_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTY_WOL_K, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_2_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_3_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_4_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_5_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTY_WOL_S, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_2_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_3_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_4_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_5_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		// OFERTY added six subgroups to parentNodes, so TRANSAKCJE gets index 47.
		registerChild(TRANSAKCJE, ROOT, rootNodes, parentNodes);
		// The five transaction subgroups get 43, 48, 53, 58 and 63, and leafIndexes ends at 68.
		registerChild(TRANSAKCJE_CZAS, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_2_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_3_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_4_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_5_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANSAKCJE_KURS, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_2_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_3_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_4_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_5_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANSAKCJE_WALUTA, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_2_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_3_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_4_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_5_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANSAKCJE_WARTOSC, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_2_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_3_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_4_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_5_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANSAKCJE_WOLUMEN, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_2_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_3_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_4_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_5_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		// The five transaction subgroups raised parentNodes to 52 entries, so POZOSTALE gets index
		// 52. LOP and the publication-time columns below it each get 68.
		registerChild(POZOSTALE, ROOT, rootNodes, parentNodes);
		registerChild(LOP, POZOSTALE, parentNodes, leafIndexes);
		registerChild(CZAS_PUBL, POZOSTALE, parentNodes, leafIndexes);
		registerChild(CZAS_PUBL_, POZOSTALE, parentNodes, leafIndexes);
		registerChild(DATA_I_CZAS_PUBL, POZOSTALE, parentNodes, leafIndexes);
		// Depends on the window manager's state at the moment this class is initialized. If the
		// check fails, KUPNO_SPRZ stays out of parentNodes and keeps index 0 until a reload finds
		// the manager initialized.
		WindowManager windowManager = WindowManager.getInstance();
		if (windowManager.isInitialized()) {
			registerChild(KUPNO_SPRZ, POZOSTALE, parentNodes, leafIndexes);
		}
		// The constant count is only a capacity hint. If two constants share a code, put leaves
		// the later one in declaration order.
		localizedNameByCode = new HashMap<>(getAll().length);
		nodeByCode = new HashMap<>();
		for (TableTreeNode node : getAll()) {
			localizedNameByCode.put(node.code, node.name);
			// Group headers are keyed by their load-time localized names, so finding them needs
			// the same text the message lookup gave then.
			nodeByCode.put(node.code, node);
		}
	}

	/**
	 * values() already yields a fresh array, and clone makes another. Either way, changing the
	 * returned array does not affect the enum or other callers.
	 */
	public static TableTreeNode[] getAll() {
		return values().clone();
	}

	// Records the child's parent and, when a leaf map is given, the child's position in it.
	private static void registerChild(TableTreeNode child, TableTreeNode parent, Map parents, Map leaves) {
		// Each child has one entry in the given map, so registering the same child again only
		// replaces its parent.
		parents.put(child, parent);
		// Third-level calls pass null here, so their index is left as it was, which is 0 unless
		// something has called setIndex.
		if (leaves != null) {
			// The child is not added to leaves; only the current size is read. For example, KURS
			// gets 14 because parentNodes holds the fourteen INSTRUMENTY children at that call.
			child.setIndex(leaves.size());
		}
	}

	/**
	 * Key for localizedNameByCode and nodeByCode and the prefix printed by toString. It is
	 * assigned only in the constructor.
	 */
	private String code;
	/**
	 * Current display text, replaced by reloadLocalizedNames with the message for nameKey.
	 */
	private String name;
	/**
	 * Every constant passes a non-null literal here, so a reload always refreshes name.
	 */
	private String nameKey;
	/**
	 * Null for the group headers and ROOT, and reloads keep it null for them. toString chooses its
	 * format by testing this field.
	 */
	private String description;
	/**
	 * Null exactly where description starts null, so the reload branch on it skips those
	 * constants.
	 */
	private String descriptionKey;

	/**
	 * Stores its arguments unchanged. Its argument order is code, name key, name, description key,
	 * description.
	 */
	TableTreeNode(String code, String nameKey, String name, String descriptionKey, String description) {
		this.code = code;
		this.nameKey = nameKey;
		this.name = name;
		this.descriptionKey = descriptionKey;
		this.description = description;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it affect every reader. After a
	 * reload the field points to a new map, and a reference fetched earlier keeps the old
	 * contents.
	 */
	public static Map getRootNodes() {
		return rootNodes;
	}

	/**
	 * Live map of second-level nodes, with the same sharing and reload behaviour as getRootNodes.
	 */
	public static Map getParentNodes() {
		return parentNodes;
	}

	/**
	 * Live map of third-level entries. Despite the name, its values are parent nodes, not numbers.
	 */
	public static Map getLeafIndexes() {
		return leafIndexes;
	}

	/**
	 * Mutates the shared map before returning it. After one call with foreign exchanges disabled,
	 * GIELDA_RZ stays out even if the setting is later enabled, until reloadLocalizedNames
	 * rebuilds the map.
	 */
	public static Map getTransactionColumns() {
		// The setting is checked on every call, so the first call made while it is off removes the
		// entry.
		if (!StockExchangeUtils.isForeignExchangesEnabled()) {
			if (transactionColumnParents.containsKey(GIELDA_RZ)) {
				transactionColumnParents.remove(GIELDA_RZ);
			}
		}
		return transactionColumnParents;
	}

	/**
	 * Same rule as getTransactionColumns, applied to the order column map. Removal drops its last
	 * entry and keeps the other twenty-two in order.
	 */
	public static Map getOrderColumns() {
		if (!StockExchangeUtils.isForeignExchangesEnabled()) {
			if (orderColumnParents.containsKey(GIELDA_RZ)) {
				orderColumnParents.remove(GIELDA_RZ);
			}
		}
		return orderColumnParents;
	}

	/**
	 * A constant with a description prints as code, a space, a dash, a space and the description;
	 * PAPIER with description D prints PAPIER - D. A group header or ROOT prints the name found
	 * under its own code, which may be null if the lookup map has no entry.
	 */
	@Override
	public String toString() {
		return (description != null ? code + " - " + description : getLocalizedName(code));
	}

	/**
	 * Same value as getCodeValue.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Returns the text resolved at class load or by the last reload.
	 */
	public String getDisplayName() {
		return name;
	}

	/**
	 * Returns null for a code that is not a key. A group header's code is its load-time name, and
	 * the key stays the same after a reload while the value becomes the new text.
	 */
	public static String getLocalizedName(String code) {
		return (String) localizedNameByCode.get(code);
	}

	/**
	 * Identical to getCode. Both return the unchanging code field.
	 */
	public String getCodeValue() {
		return code;
	}

	/**
	 * Per-constant but effectively global, because each constant is a single shared instance. It
	 * is written by registerChild during tree building and by any caller of setIndex.
	 */
	private int index;

	public int getIndex() {
		return index;
	}

	/**
	 * Public, so any caller can overwrite the value the tree building assigned until the next
	 * reload reassigns it.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Refreshes the texts first and then rebuilds the maps. Call it after the locale used by I18n
	 * changes, so that names, descriptions and getLocalizedName reflect the new messages.
	 */
	public static void reloadLocalizedNames() {
		for (TableTreeNode node : TableTreeNode.getAll()) {
			// The check always passes for the constants shown, so every name is re-read. The
			// description check skips the group headers and ROOT.
			if (node.nameKey != null) {
				node.name = I18n.getMessage(node.nameKey);
			}
			if (node.descriptionKey != null) {
				node.description = I18n.getMessage(node.descriptionKey);
			}
		}

		// New instances replace the old maps rather than clearing them, so any map a caller
		// obtained earlier through a getter keeps the previous tree and columns.
		rootNodes = new LinkedHashMap();
		parentNodes = new LinkedHashMap();
		leafIndexes = new LinkedHashMap();
		orderColumnParents = new LinkedHashMap();
		transactionColumnParents = new LinkedHashMap();
		tableColumns = new LinkedHashMap();
		// Repeats the initializer's fill sequence exactly, so the column order is unchanged and
		// GIELDA_RZ returns to both column maps even if a getter removed it.
		tableColumns.put(TableKind.QUOTES_TABLE, Arrays.asList(PAPIER, PAPIER_ISIN, _PAPIER, PAPIER_NAZWA, PAPIER_SKROT));
		tableColumns.put(TableKind.ZLECENIA_TABLE, Arrays.asList(ID_ZLECECNIA));
		tableColumns.put(TableKind.TRANSAKCJE_TABLE, Arrays.asList(NR_TRANSAKCJI));
		orderColumnParents.put(ID_ZLECECNIA, ROOT);
		orderColumnParents.put(ID_DYSPOZYCJI, ROOT);
		orderColumnParents.put(STAN, ROOT);
		orderColumnParents.put(KANAL_DOSTEPU, ROOT);
		orderColumnParents.put(WALOR, ROOT);
		orderColumnParents.put(OFERTA, ROOT);
		orderColumnParents.put(OTP, ROOT);
		orderColumnParents.put(ILOSC, ROOT);
		orderColumnParents.put(ILOSC_Z_DYSP, ROOT);
		orderColumnParents.put(ILOSC_ZREAL, ROOT);
		orderColumnParents.put(LIMIT, ROOT);
		orderColumnParents.put(LIMIT_PEG, ROOT);
		orderColumnParents.put(LIMIT_AKTYWACJI, ROOT);
		orderColumnParents.put(ILOSC_UJAWNIANA, ROOT);
		orderColumnParents.put(ILOSC_MINIMALNA, ROOT);
		orderColumnParents.put(DATA_SESJ, ROOT);
		orderColumnParents.put(WAZNOSC, ROOT);
		orderColumnParents.put(KWOTA_BLOKADY, ROOT);
		orderColumnParents.put(CZAS_REJESTRACJI, ROOT);
		orderColumnParents.put(WARTOSC_TRANSAKCJI, ROOT);
		orderColumnParents.put(PROWIZJA, ROOT);
		orderColumnParents.put(POD, ROOT);
		orderColumnParents.put(GIELDA_RZ, ROOT);
		transactionColumnParents.put(NR_TRANSAKCJI, ROOT);
		transactionColumnParents.put(ID_ZLECECNIA, ROOT);
		transactionColumnParents.put(CZAS_ZAWARCIA, ROOT);
		transactionColumnParents.put(WALOR, ROOT);
		transactionColumnParents.put(OFERTA, ROOT);
		transactionColumnParents.put(ILOSC, ROOT);
		transactionColumnParents.put(KURS_TRANS, ROOT);
		transactionColumnParents.put(WARTOSC, ROOT);
		transactionColumnParents.put(PROWIZJA, ROOT);
		transactionColumnParents.put(KWOTA_NIEOPLACONA, ROOT);
		transactionColumnParents.put(DATA_ROZLICZENIOWA, ROOT);
		transactionColumnParents.put(GIELDA_RZ, ROOT);
		transactionColumnParents.put(KURS_PRZEWALUTOWANIA, ROOT);

		// The same registration order reproduces the same indexes as at class load: 14, 24, 32,
		// 41, 47 and 52 for the headers and 8 through 68 for the subgroups.
		rootNodes.put(INSTRUMENTY, ROOT);
		registerChild(PAPIER, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(_PAPIER, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(GRUPA_NOTOW, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_ISIN, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_NAZWA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_SKROT, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_WALUTA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_GIELDA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(PAPIER_GIELDA_WALUTA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(STATUS_INSTRUMENTU, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(FAZA_SESJI, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(STRONA_ZLECENIA, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(WIDELKI_DOLNE, INSTRUMENTY, parentNodes, leafIndexes);
		registerChild(WIDELKI_GORNE, INSTRUMENTY, parentNodes, leafIndexes);

		registerChild(KURS, ROOT, rootNodes, parentNodes);
		registerChild(KURS_AKT, KURS, parentNodes, leafIndexes);
		registerChild(KURS_FIX1, KURS, parentNodes, leafIndexes);
		registerChild(KURS_FIX2, KURS, parentNodes, leafIndexes);
		registerChild(KURS_LUB_TKO, KURS, parentNodes, leafIndexes);
		registerChild(KURS_MAX, KURS, parentNodes, leafIndexes);
		registerChild(KURS_MIN, KURS, parentNodes, leafIndexes);
		registerChild(KURS_ODN, KURS, parentNodes, leafIndexes);
		registerChild(KURS_OTW, KURS, parentNodes, leafIndexes);
		registerChild(KURS_WAZ_OBR, KURS, parentNodes, leafIndexes);
		registerChild(TKO, KURS, parentNodes, leafIndexes);
		registerChild(ZMIANA_KURSU, ROOT, rootNodes, parentNodes);
		registerChild(TKO_PROC, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_PROC, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(_ZMIANA_PROC, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_PROC_DO_OTW, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_PROC_DO_POPRZ_TR, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_DO_OTW, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(ZMIANA_DO_POPRZ_TR, ZMIANA_KURSU, parentNodes, leafIndexes);
		registerChild(WOLUMEN_I_OBROT, ROOT, rootNodes, parentNodes);
		registerChild(WOLUMEN, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOLUMEN_OCZD, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOLUMEN_O, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(WOLUMEN_C, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(WOLUMEN_Z, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(WOLUMEN_D, WOLUMEN_OCZD, leafIndexes, null);
		registerChild(OBROT, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(OBROT_OCZD, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(OBROT_O, OBROT_OCZD, leafIndexes, null);
		registerChild(OBROT_C, OBROT_OCZD, leafIndexes, null);
		registerChild(OBROT_Z, OBROT_OCZD, leafIndexes, null);
		registerChild(OBROT_D, OBROT_OCZD, leafIndexes, null);
		registerChild(TWO, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_FIX1, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_FIX2, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_OTW_FIX1, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(WOL_OTW_FIX2, WOLUMEN_I_OBROT, parentNodes, leafIndexes);
		registerChild(OFERTY, ROOT, rootNodes, parentNodes);
		registerChild(OFERTY_CZAS, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_2_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_3_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_4_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTA_5_CZAS, OFERTY_CZAS, leafIndexes, null);
		registerChild(OFERTY_LIMIT_K, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_2_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_3_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_4_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTA_5_LIMIT_K, OFERTY_LIMIT_K, leafIndexes, null);
		registerChild(OFERTY_LIMIT_S, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_2_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_3_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_4_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTA_5_LIMIT_S, OFERTY_LIMIT_S, leafIndexes, null);
		registerChild(OFERTY_LK, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_2_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_3_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_4_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTA_5_LK, OFERTY_LK, leafIndexes, null);
		registerChild(OFERTY_LS, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_2_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_3_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_4_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTA_5_LS, OFERTY_LS, leafIndexes, null);
		registerChild(OFERTY_WOL_K, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_2_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_3_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_4_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTA_5_WOL_K, OFERTY_WOL_K, leafIndexes, null);
		registerChild(OFERTY_WOL_S, OFERTY, parentNodes, leafIndexes);
		registerChild(OFERTA_1_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_2_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_3_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_4_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(OFERTA_5_WOL_S, OFERTY_WOL_S, leafIndexes, null);
		registerChild(TRANSAKCJE, ROOT, rootNodes, parentNodes);
		registerChild(TRANSAKCJE_CZAS, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_2_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_3_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_4_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANS_5_CZAS, TRANSAKCJE_CZAS, leafIndexes, null);
		registerChild(TRANSAKCJE_KURS, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_2_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_3_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_4_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANS_5_KURS, TRANSAKCJE_KURS, leafIndexes, null);
		registerChild(TRANSAKCJE_WALUTA, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_2_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_3_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_4_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANS_5_WALUTA, TRANSAKCJE_WALUTA, leafIndexes, null);
		registerChild(TRANSAKCJE_WARTOSC, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_2_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_3_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_4_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANS_5_WARTOSC, TRANSAKCJE_WARTOSC, leafIndexes, null);
		registerChild(TRANSAKCJE_WOLUMEN, TRANSAKCJE, parentNodes, leafIndexes);
		registerChild(TRANS_1_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_2_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_3_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_4_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(TRANS_5_WOLUMEN, TRANSAKCJE_WOLUMEN, leafIndexes, null);
		registerChild(POZOSTALE, ROOT, rootNodes, parentNodes);
		registerChild(LOP, POZOSTALE, parentNodes, leafIndexes);
		registerChild(CZAS_PUBL, POZOSTALE, parentNodes, leafIndexes);
		registerChild(CZAS_PUBL_, POZOSTALE, parentNodes, leafIndexes);
		registerChild(DATA_I_CZAS_PUBL, POZOSTALE, parentNodes, leafIndexes);
		// The window manager is checked again at reload time, so KUPNO_SPRZ may join the tree now
		// with index 68 even if it was left out at class load.
		WindowManager windowManager = WindowManager.getInstance();
		if (windowManager.isInitialized()) {
			registerChild(KUPNO_SPRZ, POZOSTALE, parentNodes, leafIndexes);
		}
		// Rebuilds the name lookup from the refreshed names. nodeByCode is not rebuilt, because
		// codes never change and its entries stay correct.
		localizedNameByCode = new HashMap<>(getAll().length);
		for (TableTreeNode node : getAll()) {
			localizedNameByCode.put(node.code, node.name);
		}

	}
}
