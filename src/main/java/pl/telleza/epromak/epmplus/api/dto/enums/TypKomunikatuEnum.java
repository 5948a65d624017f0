/*
 * Message types with a name check on raw strings.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypKomunikatuEnum {
    MARKETINGOWE,
    PUBLIKOWANE_PRZEZ_BIURO,
    O_ZALOGOWANIU,
    O_ZABLOKOWANIU_KONTA;

    /**
     * Exact, case-sensitive name comparison; null or unknown text returns false.
     */
    public static boolean isInTypeTypKomunikatuEnum(String s) {
        for (TypKomunikatuEnum typ : values()) {
            if (typ.name().equals(s)) {
                return true;
            }
        }

        return false;
    }

}
