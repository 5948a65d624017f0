/*
 * Enumerates window kinds, each holding a short code read through getCode; all() returns a cloned
 * array, so changes to it never reach the enum.
 */
package pl.telleza.epromak.professional.client.lite.config;

public enum WindowType {
    WYKRES("WI"),
    TABELA_TRANSAKCJI("TT"),
    TABELA_INFORMACJI_O_WALORZE("TI"),
    TABELA_INFORMACJI_O_WALORZE2("TI2"),
    WYKRES_KATEGORII("WK");

    public static WindowType[] all() {
        return values().clone();
    }

    private WindowType(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
