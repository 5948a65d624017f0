/*
 * Maps each alert field constant to the label text it carries, and resolves a label back to its
 * constant. The absolute-value variants use the plain label wrapped in vertical bars, so
 * ZMIANA_DO_ODN_ABS carries |ZMIANA DO ODN.|.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Pola alertu (AlertField)
 */
public enum AlertFieldEnum {
    KURS_ODNIESIENIA("KURS ODNIESIENIA"),
    KURS_OTWARCIA("KURS OTWARCIA"),
    KURS_MINIMALNY("KURS MINIMALNY"),
    KURS_MAKSYMALNY("KURS MAKSYMALNY"),
    KURS_AKTUALNY("KURS AKTUALNY"),
    KURS_POPRZ_TRANS("KURS POPRZ. TRANS."),
    ZMIANA_DO_ODN("ZMIANA DO ODN."),
    ZMIANA_PROC_DO_ODN("ZMIANA % DO ODN."),
    ZMIANA_DO_ODN_ABS("|ZMIANA DO ODN.|"),
    ZMIANA_PROC_DO_ODN_ABS("|ZMIANA % DO ODN.|"),
    ZMIANA_DO_OTW("ZMIANA DO OTW."),
    ZMIANA_PROC_DO_OTW("ZMIANA % DO OTW."),
    ZMIANA_DO_OTW_ABS("|ZMIANA DO OTW.|"),
    ZMIANA_PROC_DO_OTW_ABS("|ZMIANA % DO OTW.|"),
    ZMIANA_DO_POPRZ("ZMIANA DO POPRZ."),
    ZMIANA_PROC_DO_POPRZ("ZMIANA % DO POPRZ."),
    ZMIANA_DO_POPRZ_ABS("|ZMIANA DO POPRZ.|"),
    ZMIANA_PROC_DO_POPRZ_ABS("|ZMIANA % DO POPRZ.|"),
    WOLUMEN_TRANSAKCJI("WOLUMEN TRANSAKCJI"),
    WARTOSC_TRANSAKCJI("WARTOŚĆ TRANSAKCJI"),
    WOLUMEN_NA_SESJI("WOLUMEN NA SESJI"),
    OBROT_NA_SESJI("OBRÓT NA SESJI"),
    LIMIT_KUPNA("LIMIT KUPNA"),
    LIMIT_SPRZEDAZY("LIMIT SPRZEDAŻY"),
    PKC("PKC"),
    PCRO("PCRO"),
    WOLUMEN_KUPNA("WOLUMEN KUPNA"),
    WOLUMEN_SPRZEDAZY("WOLUMEN SPRZEDAŻY");
    private final String realValue;

    public static AlertFieldEnum[] copyAll() {
        return values().clone();
    }

    AlertFieldEnum(String realValue) {
        this.realValue = realValue;
    }

    public String getRealValue() {
        return realValue;
    }

    /**
     * Scans the constants in declaration order and returns the first whose label equals the
     * argument exactly, with no trimming or case folding. So "ZMIANA % DO ODN." gives
     * ZMIANA_PROC_DO_ODN, while " KURS AKTUALNY" gives null, and so does null or unknown input.
     */
    public static AlertFieldEnum fromRealValue(String realValue) {
        AlertFieldEnum alertField = null;
        for (AlertFieldEnum curr : AlertFieldEnum.copyAll()) {
            if (curr.getRealValue().equals(realValue)) {
                alertField = curr;
                break;
            }
        }
        return alertField;
    }
}
