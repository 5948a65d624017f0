/*
 * Credit type letters with a case-insensitive parse.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Typ kredytu
 */
public enum TypKredytuEnum {

    A,
    C,
    K,
    L,
    P,
    E,
    W,
    R,
    M;

    /**
     * Upper-cases the input before comparing, so "c" gives C; null or an unknown letter returns
     * null instead of throwing.
     */
    public static TypKredytuEnum parse(String str) {
        if (str == null) {
            return null;
        }
        for (TypKredytuEnum typKredytu : values()) {
            if (typKredytu.name().equals(str.toUpperCase())) {
                return typKredytu;
            }
        }
        return null;
    }
}
