/*
 * Pairs each trading-group status with its four-letter code and a description, and resolves a
 * constant from either one. Both lookups trim the input, scan in declaration order, and return
 * null for null, blank or unknown input.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Statusy grupy notowan
 */
public enum StatusGrupyEnum {
    ZAWIESZONY("HALT", "Zawieszony"),
    MONITORING_PORANNY("EAMO", "Poranny Monitoring"),
    PREOPENING_PODSTAWOWY("COCA", "Podstawowy Preopening"),
    FIXING_PODSTAWOWY("COAU", "Podstawowy Fixing"),
    NOTOWANIA_CIAGLE("COCO", "Notowania Ciągłe"),
    PREOPENING_NA_ZAMKNIECIE("CLCA", "Preopening na Zamknięcie"),
    FIXING_NA_ZAMKNIECIE("CLAU", "Fixing na Zamknięcie"),
    DOGRYWKA_LATE("LTAL", "Dogrywka"),
    DOGRYWKA_CORE("CTAL", "Dogrywka"),
    MONITORING_PODSTAWOWY("COMO", "Podstawowy Monitoring"),
    MONITORING_WIECZORNY("LAMO", "Monitoring wieczorny"),
    ZAMKNIETY("CLSD", "Zamknięty");
    private final String statusGrupy;
    private final String opis;

    public static StatusGrupyEnum[] copyAll() {
        return values().clone();
    }

    StatusGrupyEnum(String statusGrupy, String opis) {
        this.statusGrupy = statusGrupy;
        this.opis = opis;
    }

    public String getDescription() {
        return opis;
    }

    public String getGroupCode() {
        return statusGrupy;
    }

    /**
     * Comparison is case-sensitive after trimming: " COCO " gives NOTOWANIA_CIAGLE, while coco
     * gives null.
     */
    public static StatusGrupyEnum fromGroupCode(String groupCode) {
        StatusGrupyEnum result = null;
        if ((groupCode != null) && !groupCode.trim().isEmpty()) {
            for (StatusGrupyEnum statusGrupy : StatusGrupyEnum.copyAll()) {
                if (statusGrupy.getGroupCode().equals(groupCode.trim())) {
                    result = statusGrupy;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * DOGRYWKA_LATE and DOGRYWKA_CORE share the description Dogrywka, so
     * fromDescription("Dogrywka") always returns DOGRYWKA_LATE, which is declared first;
     * fromGroupCode("CTAL") reaches DOGRYWKA_CORE.
     */
    public static StatusGrupyEnum fromDescription(String description) {
        StatusGrupyEnum result = null;
        if ((description != null) && !description.trim().isEmpty()) {
            for (StatusGrupyEnum statusGrupy : StatusGrupyEnum.copyAll()) {
                if (statusGrupy.getDescription().equals(description.trim())) {
                    result = statusGrupy;
                    break;
                }
            }
        }
        return result;
    }
}
