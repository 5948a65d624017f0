/*
 * Defines the set of predefined table layouts. Each constant carries a translated label string, a
 * parallel string of column keys, a title, the table model class to build and a version number.
 * Labels and titles are read from I18n when the enum class loads, and AppProperties can override
 * the labels; reloadTranslations recomputes them after a language change. Quote-table constants
 * get an extra KS label and a KUPNO_SPRZ key spliced in at their first group boundary, but only
 * once the window manager is initialized. Static lists group the constants into main, transaction
 * and order sets, and the getters for the last two strip the exchange column from the extended
 * constants when foreign exchanges are off.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.zlecenia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;

public enum PredefinedTable {
    /**
     * Arguments in order: the I18n key for the labels, the AppProperties key that may override
     * them (null where labels come straight from I18n), the label string, the column-key string,
     * the title key, the title, the model class and the version. In key strings '|' separates
     * groups and ';' separates keys inside a group. The label and key values are evaluated once,
     * while the enum class loads.
     */
    STANDARD_TABLE("PredefinedTablesEnum.STANDARD_TABLE", "TableDefaultEmptyTable.labels",
            AppProperties.getWithDefault("TableDefaultEmptyTable.labels",
                    I18n.getMessage("PredefinedTablesEnum.STANDARD_TABLE")),
            "PAPIER;PAPIER_SKROT" +
                    "|ZMIANA%;CZAS_PUBL" +
                    "|KURS_AKT;KURS_ODN" +
                    "|KURS_OTW;KURS_MIN;KURS_MAX" +
                    "|OFERTA_1_LK;OFERTA_2_LK;OFERTA_3_LK;OFERTA_4_LK;OFERTA_5_LK" +
                    "|OFERTA_1_WOL_K;OFERTA_2_WOL_K;OFERTA_3_WOL_K;OFERTA_4_WOL_K;OFERTA_5_WOL_K" +
                    "|OFERTA_1_LIMIT_K;OFERTA_2_LIMIT_K;OFERTA_3_LIMIT_K;OFERTA_4_LIMIT_K;OFERTA_5_LIMIT_K" +
                    "|OFERTA_1_LIMIT_S;OFERTA_2_LIMIT_S;OFERTA_3_LIMIT_S;OFERTA_4_LIMIT_S;OFERTA_5_LIMIT_S" +
                    "|OFERTA_1_WOL_S;OFERTA_2_WOL_S;OFERTA_3_WOL_S;OFERTA_4_WOL_S;OFERTA_5_WOL_S" +
                    "|OFERTA_1_LS;OFERTA_2_LS;OFERTA_3_LS;OFERTA_4_LS;OFERTA_5_LS" +
                    "|TRANS_1_KURS;TRANS_2_KURS;TRANS_3_KURS;TRANS_4_KURS;TRANS_5_KURS" +
                    "|TRANS_1_WOLUMEN;TRANS_2_WOLUMEN;TRANS_3_WOLUMEN;TRANS_4_WOLUMEN;TRANS_5_WOLUMEN" +
                    "|TRANS_1_CZAS;TRANS_2_CZAS;TRANS_3_CZAS;TRANS_4_CZAS;TRANS_5_CZAS" +
                    "|WOLUMEN;WOL_FIX1;WOL_FIX2" +
                    "|OBROT" +
                    "|FAZA_SESJI;STATUS_INSTRUMENTU" +
                    "|TKO;TKO%;TWO" +
                    "|WIDELKI_DOLNE;WIDELKI_GORNE",
            "PredefinedTablesEnum.STANDARD_TABLE_name",
            I18n.getMessage("PredefinedTablesEnum.STANDARD_TABLE_name"),
            TableModelDefaultEmptyTable.class, 1),
    NOTOW_PODSTAWOWE("PredefinedTablesEnum.NOTOW_PODSTAWOWE", "TableNotowaniaCiagle.labels",
            AppProperties.getWithDefault("TableNotowaniaCiagle.labels",
                    I18n.getMessage("PredefinedTablesEnum.NOTOW_PODSTAWOWE")),
            " PAPIER" +
                    "|CZAS_PUBL" +
                    "|KURS_ODN" +
                    "|TKO" +
                    "|KURS_OTW" +
                    "|KURS_MIN" +
                    "|KURS_MAX" +
                    "|KURS_AKT" +
                    "|ZMIANA%" +
                    "|WOLUMEN" +
                    "|OBROT" +
                    "|STATUS_INSTRUMENTU" +
                    "|FAZA_SESJI" +
                    "|PAPIER_WALUTA",
            "PredefinedTablesEnum.NOTOW_PODSTAWOWE_name",
            I18n.getMessage("PredefinedTablesEnum.NOTOW_PODSTAWOWE_name"),
            TableModelNotowaniaCiagle.class, 1),
    NOTOW_FIXING("PredefinedTablesEnum.NOTOW_FIXING", "TablelNotowaniaFixing.labels",
            AppProperties.getWithDefault("TablelNotowaniaFixing.labels",
                    I18n.getMessage("PredefinedTablesEnum.NOTOW_FIXING")),
            "PAPIER" +
                    "|CZAS_PUBL" +
                    "|KURS_ODN" +
                    "|TKO" +
                    "|KURS_FIX1" +
                    "|WOL_FIX1" +
                    "|KURS_FIX2" +
                    "|WOL_FIX2" +
                    "|ZMIANA%" +
                    "|WOLUMEN" +
                    "|OBROT" +
                    "|STATUS_INSTRUMENTU" +
                    "|FAZA_SESJI" +
                    "|PAPIER_WALUTA",
            "PredefinedTablesEnum.NOTOW_FIXING_name",
            I18n.getMessage("PredefinedTablesEnum.NOTOW_FIXING_name"),
            TableModelNotowaniaFixing.class, 1),
    /**
     * V1 and V2 splice in the offer and trade key runs from ColumnKeyBuilder right after a '|',
     * and the next literal key follows with no leading '|'. V3 takes only the offer run and spells
     * out five trade rows of its own, including TRANS_n_OBROT.
     */
    NOTOW_ROZSZERZONEV1("PredefinedTablesEnum.NOTOW_ROZSZERZONEV1", "TableCiagleExtendedV1.labels",
            AppProperties.getWithDefault("TableCiagleExtendedV1.labels",
                    I18n.getMessage("PredefinedTablesEnum.NOTOW_ROZSZERZONEV1")),
            "PAPIER" +
                    "|ZMIANA%" +
                    "|KURS_AKT" +
                    "|KURS_ODN" +
                    "|KURS_OTW" +
                    "|KURS_MIN" +
                    "|KURS_MAX" +
                    "|" +
                    ColumnKeyBuilder.offerColumns() +
                    ColumnKeyBuilder.transColumns() +
                    "WOLUMEN" +
                    "|OBROT" +
                    "|CZAS_PUBL" +
                    "|STATUS_INSTRUMENTU" +
                    "|FAZA_SESJI" +
                    "|TKO" +
                    "|PAPIER_WALUTA",
            "PredefinedTablesEnum.NOTOW_ROZSZERZONEV1_name",
            I18n.getMessage("PredefinedTablesEnum.NOTOW_ROZSZERZONEV1_name"),
            TableModelCiagleExtendedV1.class, 1),
    NOTOW_ROZSZERZONEV2("PredefinedTablesEnum.NOTOW_ROZSZERZONEV2", "TableCiagleExtendedV2.labels",
            AppProperties.getWithDefault("TableCiagleExtendedV2.labels",
                    I18n.getMessage("PredefinedTablesEnum.NOTOW_ROZSZERZONEV2")),
            "PAPIER;CZAS_PUBL." +
                    "|ZMIANA%;KURS_ODN" +
                    "|KURS_LUB_TKO;KURS_OTW" +
                    "|KURS_MIN;KURS_MAX" +
                    "|" +
                    ColumnKeyBuilder.offerColumns() +
                    ColumnKeyBuilder.transColumns() +
                    "WOLUMEN" +
                    "|OBROT" +
                    "|STATUS_INSTRUMENTU" +
                    "|FAZA_SESJI" +
                    "|TKO;TKO%" +
                    "|PAPIER_WALUTA",
            "PredefinedTablesEnum.NOTOW_ROZSZERZONEV2_name",
            I18n.getMessage("PredefinedTablesEnum.NOTOW_ROZSZERZONEV2_name"),
            TableModelCiagleExtendedV2.class, 2),
    NOTOW_ROZSZERZONEV3("PredefinedTablesEnum.NOTOW_ROZSZERZONEV3", "TableCiagleExtendedV3.labels",
            AppProperties.getWithDefault("TableCiagleExtendedV3.labels",
                    I18n.getMessage("PredefinedTablesEnum.NOTOW_ROZSZERZONEV3")),
            "PAPIER;ZMIANA%.;CZAS_PUBL." +
                    "|KURS_LUB_TKO;KURS_ODN" +
                    "|KURS_OTW;KURS_MIN;KURS_MAX" +
                    "|" +
                    ColumnKeyBuilder.offerColumns() +
                    "TRANS_1_CZAS;TRANS_2_CZAS;TRANS_3_CZAS;TRANS_4_CZAS;TRANS_5_CZAS" +
                    "|TRANS_1_KURS;TRANS_2_KURS;TRANS_3_KURS;TRANS_4_KURS;TRANS_5_KURS" +
                    "|TRANS_1_WOLUMEN;TRANS_2_WOLUMEN;TRANS_3_WOLUMEN;TRANS_4_WOLUMEN;TRANS_5_WOLUMEN" +
                    "|TRANS_1_OBROT;TRANS_2_OBROT;TRANS_3_OBROT;TRANS_4_OBROT;TRANS_5_OBROT" +
                    "|WOLUMEN" +
                    "|OBROT" +
                    "|STATUS_INSTRUMENTU" +
                    "|FAZA_SESJI" +
                    "|TKO;TKO%" +
                    "|PAPIER_WALUTA",
            "PredefinedTablesEnum.NOTOW_ROZSZERZONEV3_name",
            I18n.getMessage("PredefinedTablesEnum.NOTOW_ROZSZERZONEV3_name"),
            TableModelCiagleExtendedV3.class, 3),
    /**
     * This constant is always built, but it reaches the main list only when
     * FeatureFlags.isForexTables is true at class load.
     */
    FOREX_TABLE(
            "PredefinedTablesEnum.FOREX_TABLE",
            "TableForex.labels",
            AppProperties.getWithDefault("TableForex.labels",
                    I18n.getMessage("PredefinedTablesEnum.FOREX_TABLE")),
            "PAPIER" +
                    "|OFERTA_1_WOL_K" +
                    "|OFERTA_1_LIMIT_K" +
                    "|OFERTA_1_LIMIT_S" +
                    "|OFERTA_1_WOL_S" +
                    "|CZAS_PUBL",
            "PredefinedTablesEnum.FOREX_TABLE_name",
            I18n.getMessage("PredefinedTablesEnum.FOREX_TABLE_name"),
            TableModelForex.class, 1),
    /**
     * The three custom constants have a null key and labelsKey and empty label and key strings.
     * None of them uses a quote model class, so the constructor never inserts a KS column for
     * them.
     */
    CUSTOM_TABLE(null, null, "", "", "PredefinedTablesEnum.CUSTOM_TABLE_name",
            I18n.getMessage("PredefinedTablesEnum.CUSTOM_TABLE_name"),
            UniversalTableModel.class, 1),
    CUSTOM_TABLE_ZLECENIA(null, null, "", "", "PredefinedTablesEnum.CUSTOM_TABLE_ZLECENIA_name",
            I18n.getMessage("PredefinedTablesEnum.CUSTOM_TABLE_ZLECENIA_name"),
            ZleceniaModel.class, 1),
    CUSTOM_TABLE_TRANSAKCJE(null, null, "", "", "PredefinedTablesEnum.CUSTOM_TABLE_TRANSAKCJE_name",
            I18n.getMessage("PredefinedTablesEnum.CUSTOM_TABLE_TRANSAKCJE_name"),
            TransakcjeModel.class, 1),
    /**
     * Transaction and order constants have a null labelsKey, so their labels come straight from
     * I18n with no AppProperties override, and reloadTranslations rebuilds them through its second
     * branch. Their key strings list camel-case keys, one key per group.
     */
    STANDARD_TABLE_TRANSAKCJE("PredefinedTablesEnum.STANDARD_TABLE_TRANSAKCJE", null, I18n.getMessage("PredefinedTablesEnum.STANDARD_TABLE_TRANSAKCJE"),
            "numerNoty" +
                    "|czasWprowadzenia" +
                    "|walor" +
                    "|oferta" +
                    "|ilosc" +
                    "|kurs" +
                    "|wartosc" +
                    "|prowizja",
            "PredefinedTablesEnum.STANDARD_TABLE_TRANSAKCJE_name",
            I18n.getMessage("PredefinedTablesEnum.STANDARD_TABLE_TRANSAKCJE_name"),
            TransakcjeModel.class, 1),
    /**
     * When foreign exchanges are disabled, getTransactionTables removes the trailing '|gielda'
     * key, so '...|dataRozliczenia|gielda' becomes '...|dataRozliczenia'.
     */
    TRANSAKCJE_ROZSERZONE("PredefinedTablesEnum.TRANSAKCJE_ROZSERZONE", null, I18n.getMessage("PredefinedTablesEnum.TRANSAKCJE_ROZSERZONE"),
            "numerNoty" +
                    "|czasWprowadzenia" +
                    "|walor" +
                    "|oferta" +
                    "|ilosc" +
                    "|kurs" +
                    "|wartosc" +
                    "|prowizja" +
                    "|kwotaNieoplaconaOTP" +
                    "|dataRozliczenia" +
                    "|gielda",
            "PredefinedTablesEnum.TRANSAKCJE_ROZSERZONE_name",
            I18n.getMessage("PredefinedTablesEnum.TRANSAKCJE_ROZSERZONE_name"),
            TransakcjeModel.class, 1),
    STANDARD_TABLE_ZLECENIA("PredefinedTablesEnum.STANDARD_TABLE_ZLECENIA", null, I18n.getMessage("PredefinedTablesEnum.STANDARD_TABLE_ZLECENIA"),
            "idZlecenia" +
                    "|stan" +
                    "|walor" +
                    "|oferta" +
                    "|otp" +
                    "|pod" +
                    "|iloscNaZleceniu" +
                    "|iloscZrealizowana" +
                    "|limit" +
                    "|limitPeg" +
                    "|dataSesji" +
                    "|waznosc" +
                    "|czasRejestracji",
            "PredefinedTablesEnum.STANDARD_TABLE_ZLECENIA_name",
            I18n.getMessage("PredefinedTablesEnum.STANDARD_TABLE_ZLECENIA_name"),
            ZleceniaModel.class, 1),
    ZLECENIA_PODSTAWOWE("PredefinedTablesEnum.ZLECENIA_PODSTAWOWE", null, I18n.getMessage("PredefinedTablesEnum.ZLECENIA_PODSTAWOWE"),
            "idZlecenia" +
                    "|stan" +
                    "|walor" +
                    "|oferta" +
                    "|iloscNaZleceniu" +
                    "|iloscZrealizowana" +
                    "|limit" +
                    "|waznosc",
            "PredefinedTablesEnum.ZLECENIA_PODSTAWOWE_name",
            I18n.getMessage("PredefinedTablesEnum.ZLECENIA_PODSTAWOWE_name"),
            ZleceniaModel.class, 1),
    /**
     * When foreign exchanges are disabled, getOrderTables removes the trailing '|gielda' key, so
     * '...|prowizja|gielda' becomes '...|prowizja'.
     */
    ZLECENIA_ROZSZERZONE("PredefinedTablesEnum.ZLECENIA_ROZSZERZONE", null, I18n.getMessage("PredefinedTablesEnum.ZLECENIA_ROZSZERZONE"),
            "idZlecenia" +
                    "|idDyspozycji" +
                    "|stan" +
                    "|zrodlo" +
                    "|walor" +
                    "|oferta" +
                    "|otp" +
                    "|iloscNaZleceniu" +
                    "|iloscNaDyspozycji" +
                    "|iloscZrealizowana" +
                    "|limit" +
                    "|limitPeg" +
                    "|limitAktywacji" +
                    "|iloscUjawniana" +
                    "|iloscMinimalna" +
                    "|dataSesji" +
                    "|waznosc" +
                    "|czasRejestracji" +
                    "|wartoscTransakcji" +
                    "|prowizja" +
                    "|gielda",
            "PredefinedTablesEnum.ZLECENIA_ROZSZERZONE_name",
            I18n.getMessage("PredefinedTablesEnum.ZLECENIA_ROZSZERZONE_name"),
            ZleceniaModel.class, 1),
    /**
     * ANULOWANE_ZLECENIA_TABLE and POWIADOMIENIA_TABLE have empty key strings and belong to none
     * of the three static lists, so they are reached only by name or through values() or
     * copyValues().
     */
    ANULOWANE_ZLECENIA_TABLE("PredefinedTablesEnum.ANULOWANE_ZLECENIA_TABLE", null, I18n.getMessage("PredefinedTablesEnum.ANULOWANE_ZLECENIA_TABLE"),
            "",
            "PredefinedTablesEnum.ANULOWANE_ZLECENIA_TABLE_name",
            I18n.getMessage("PredefinedTablesEnum.ANULOWANE_ZLECENIA_TABLE_name"),
            DefaultTableModel.class, 1),
    POWIADOMIENIA_TABLE("PredefinedTablesEnum.POWIADOMIENIA_TABLE", null, I18n.getMessage("PredefinedTablesEnum.POWIADOMIENIA_TABLE"),
            "",
            "PredefinedTablesEnum.POWIADOMIENIA_TABLE_name",
            I18n.getMessage("PredefinedTablesEnum.POWIADOMIENIA_TABLE_name"),
            PowiadomieniaTableModel.class, 1)
    ;
    /**
     * Static fields are set only after every enum constant has been built, so these lists are
     * still null while the constructor runs and must not be used from it. The static block below
     * fills them.
     */
    private static List mainTables = new LinkedList();
    private static List transactionTables = new LinkedList();
    private static List orderTables = new LinkedList();
    /**
     * I18n key for the default label string; reloadTranslations passes it to I18n.getMessage
     * again.
     */
    private String key;
    /**
     * AppProperties key whose value, when present, replaces the I18n labels. It is null for every
     * constant declared after FOREX_TABLE.
     */
    private String labelsKey;
    /**
     * Display labels, grouped the same way as extraColumns. The value is null if insertColumn
     * found no '|' to splice into.
     */
    private String columns;
    /**
     * Column keys. Unlike columns, reloadTranslations never rebuilds this field, so any splice or
     * removal made on it lasts for the life of the class.
     */
    private String extraColumns;
    private String titleKey;
    private String title;
    /**
     * Model class handed out by getModelClass. The six quote model classes also decide whether the
     * KS column is inserted.
     */
    private Class modelClass;
    /**
     * Set per constant: 2 for NOTOW_ROZSZERZONEV2, 3 for NOTOW_ROZSZERZONEV3 and 1 for all the
     * others.
     */
    private int version;
    /**
     * Translated KS and row-number labels, public and mutable. They are set when the class loads
     * and overwritten by each reloadTranslations call.
     */
    public static String ksColumn;
    public static String rowNumberColumn;

    static {
        // The main list order differs from declaration order: STANDARD, V1, PODSTAWOWE, V2,
        // FIXING, V3, CUSTOM, then FOREX when enabled.
        mainTables.add(STANDARD_TABLE);
        mainTables.add(NOTOW_ROZSZERZONEV1);
        mainTables.add(NOTOW_PODSTAWOWE);
        mainTables.add(NOTOW_ROZSZERZONEV2);
        mainTables.add(NOTOW_FIXING);
        mainTables.add(NOTOW_ROZSZERZONEV3);
        mainTables.add(CUSTOM_TABLE);

        // The flag is read only once, here, so changing it later neither adds nor removes
        // FOREX_TABLE.
        if (FeatureFlags.isForexTables())
            mainTables.add(FOREX_TABLE);

        transactionTables.add(STANDARD_TABLE_TRANSAKCJE);
        transactionTables.add(TRANSAKCJE_ROZSERZONE);
        transactionTables.add(CUSTOM_TABLE_TRANSAKCJE);

        orderTables.add(STANDARD_TABLE_ZLECENIA);
        orderTables.add(ZLECENIA_PODSTAWOWE);
        orderTables.add(ZLECENIA_ROZSZERZONE);
        orderTables.add(CUSTOM_TABLE_ZLECENIA);

        ksColumn = I18n.getMessage("PredefinedTablesEnum.KS_column");
        rowNumberColumn = I18n.getMessage("PredefinedTablesEnum.ROW_NUMBER_column");
    }

    /**
     * values() already returns a fresh array, and the clone gives another copy, so callers may
     * reorder or overwrite entries without touching the enum.
     */
    public static PredefinedTable[] copyValues() {
        return values().clone();
    }

    /**
     * Returns the shared list itself rather than a copy, so a caller's edits are seen by every
     * later caller.
     */
    public static List getMainTables() {
        return mainTables;
    }

    /**
     * Each call first rewrites the TRANSAKCJE_ROZSERZONE constant in place and then returns the
     * shared list. Once a key is removed, later calls find nothing to remove, and nothing here
     * puts it back if foreign exchanges are turned on later.
     */
    public static List getTransactionTables() {

        TRANSAKCJE_ROZSERZONE.extraColumns = removeGieldaColumn(TRANSAKCJE_ROZSERZONE.extraColumns);
        // The label string gets the matching removal, keyed by the GIELDA_RZ display name, so
        // labels and keys stay aligned.
        TRANSAKCJE_ROZSERZONE.columns = removeExchangeColumn(TRANSAKCJE_ROZSERZONE.columns);

        return transactionTables;
    }

    /**
     * Applies the same in-place trimming as getTransactionTables to ZLECENIA_ROZSZERZONE before
     * the shared order list is returned.
     */
    public static List getOrderTables() {
        ZLECENIA_ROZSZERZONE.extraColumns = removeGieldaColumn(ZLECENIA_ROZSZERZONE.extraColumns);
        ZLECENIA_ROZSZERZONE.columns = removeExchangeColumn(ZLECENIA_ROZSZERZONE.columns);

        return orderTables;
    }

    /**
     * Runs once per constant, in declaration order, while the enum class loads and before any
     * static field declared after the constants is set.
     */
    PredefinedTable(String key, String labelsKey, String columns, String extraColumns, String titleKey, String title, Class modelClass, int version) {
        // Quote tables get an extra column after the first group, but only if the window manager
        // is already initialized when this enum loads. Otherwise reloadTranslations adds both
        // later.
        if ((TableModelCiagleExtendedV3.class.equals(modelClass)
                || TableModelCiagleExtendedV2.class.equals(modelClass)
                || TableModelCiagleExtendedV1.class.equals(modelClass)
                || TableModelNotowaniaFixing.class.equals(modelClass)
                || TableModelNotowaniaCiagle.class.equals(modelClass)
                || TableModelDefaultEmptyTable.class.equals(modelClass)
        ) && WindowManager.isCreated() && WindowManager.getInstance().isInitialized()) {
            // Splices into the first group boundary of both strings. With KS label K, labels 'A|B'
            // become 'A|K;;|B', and keys 'PAPIER;PAPIER_SKROT|ZMIANA%;...' become
            // 'PAPIER;PAPIER_SKROT|KUPNO_SPRZ|ZMIANA%;...'.
            columns = insertColumn(columns, "|" + I18n.getMessage("PredefinedTablesEnum.KS_column") + ";;|");
            extraColumns = insertColumn(extraColumns, "|" + "KUPNO_SPRZ" + "|");
        }
        this.columns = columns;
        this.extraColumns = extraColumns;
        this.key = key;
        this.labelsKey = labelsKey;
        this.titleKey = titleKey;
        this.title = title;
        this.modelClass = modelClass;
        this.version = version;
    }

    /**
     * Replaces the first "|" in text with the given column; returns null if text has no "|".
     */
    private static String insertColumn(String text, String column) {
        // The result stays null unless a '|' is found, so a string with no separator, such as an
        // empty one, yields null. A null text throws NullPointerException at text.length().
        String result = null;
        // Trace for 'a|b|c' with '|X|': at i = 1 the result is 'a' + '|X|' + 'b|c' = 'a|X|b|c',
        // and later separators are left alone.
        for (int i = 0; i < text.length(); i++) {
            if ("|".equals(text.substring(i, i + 1))) {
                result = text.substring(0, i) + column + text.substring(i + 1);
                break;
            }
        }
        return result;
    }

    /**
     * Method used to Remove gielda column if we don't use foreign exchanges.
     *
     * @param text - input string to convert.
     * @return string without "gielda"/Exchange column
     */
    public static String removeGieldaColumn(String text) {
        // Removes only the first '|gielda', and only while foreign exchanges are disabled:
        // 'walor|oferta|gielda|x' becomes 'walor|oferta|x'. A null text throws at indexOf.
        if (text.indexOf("|gielda") > -1 && !StockExchangeUtils.isForeignExchangesEnabled()) {
            int separator = text.indexOf("|gielda");
            text = text.substring(0, separator) + text.substring(separator + 1 + "gielda".length());
        }
        return text;
    }

    public static String removeExchangeColumn(String text) {
        // Applies the same removal to the translated labels, matching '|' plus the GIELDA_RZ
        // display name. The name is looked up three times, and all three lookups are expected to
        // return the same value.
        if (text.indexOf("|" + TableTreeNode.GIELDA_RZ.getDisplayName()) > -1 && !StockExchangeUtils.isForeignExchangesEnabled()) {
            int separator = text.indexOf("|" + TableTreeNode.GIELDA_RZ.getDisplayName());
            text = text.substring(0, separator) + text.substring(separator + 1 + TableTreeNode.GIELDA_RZ.getDisplayName().length());
        }
        return text;
    }

    /**
     * Returns the current label string. It may differ from the declared one after KS insertion,
     * reloadTranslations or exchange-column removal, and it may be null.
     */
    public String getColumns() {
        return columns;
    }

    /**
     * Returns the current key string, including any KUPNO_SPRZ splice or gielda removal made since
     * the class loaded.
     */
    public String getExtraColumns() {
        return extraColumns;
    }

    public String getTitle() {
        return title;
    }

    public Class getModelClass() {
        return modelClass;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Rebuilds labels and titles after a language change. KUPNO_SPRZ goes into extraColumns only
     * when the constant was built without it. Rebuilt columns lose any exchange-column removal until
     * getTransactionTables or getOrderTables runs again.
     */
    public static void reloadTranslations() {
        ksColumn = I18n.getMessage("PredefinedTablesEnum.KS_column");
        rowNumberColumn = I18n.getMessage("PredefinedTablesEnum.ROW_NUMBER_column");
        // The loop walks a copy of values(), but the constants themselves are changed in place.
        PredefinedTable[] tables = PredefinedTable.copyValues();
        for (PredefinedTable table : tables) {
            String columns = null;
            // With both keys set, the labels come from AppProperties and fall back to the I18n
            // text. With no labelsKey but existing labels, the I18n text is used directly.
            // Otherwise columns stays null and is stored as null.
            if (table.key != null && table.labelsKey != null)
                columns = AppProperties.getWithDefault(table.labelsKey, I18n.getMessage(table.key));
            else if (table.columns != null && table.labelsKey == null)
                columns = I18n.getMessage(table.key);

            // add ks column
            if ((TableModelCiagleExtendedV3.class.equals(table.modelClass)
                    || TableModelCiagleExtendedV2.class.equals(table.modelClass)
                    || TableModelCiagleExtendedV1.class.equals(table.modelClass)
                    || TableModelNotowaniaFixing.class.equals(table.modelClass)
                    || (TableModelNotowaniaCiagle.class.equals(table.modelClass))
                    || TableModelDefaultEmptyTable.class.equals(table.modelClass)
            ) && WindowManager.isCreated() && WindowManager.getInstance().isInitialized()) {
                // columns was just rebuilt from its source, so the KS label is inserted exactly
                // once per reload without a duplicate check; 'A|B' becomes 'A|K;;|B'. If the
                // rebuilt string has no '|', the result is null.
                columns = insertColumn(columns, "|" + I18n.getMessage("PredefinedTablesEnum.KS_column") + ";;|");
                // A constant built before the manager was initialized lacks the matching key.
                if (table.extraColumns != null && table.extraColumns.indexOf("|KUPNO_SPRZ|") < 0)
                    table.extraColumns = insertColumn(table.extraColumns, "|" + "KUPNO_SPRZ" + "|");
            }

            // Replaces the labels wholesale, dropping any edits made to the previous value.
            table.columns = columns;

            // Every constant shown has a titleKey, so each title is re-read from I18n.
            if (table.titleKey != null)
                table.title = I18n.getMessage(table.titleKey);
        }
    }

}
