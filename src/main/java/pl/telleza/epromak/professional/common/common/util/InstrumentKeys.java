/*
 * Static check of an instrument key's form, with no lookup in any store; it accepts any ASCII
 * letter/digit key up to ISIN length, or in strict mode the ISIN layout only.
 */
package pl.telleza.epromak.professional.common.common.util;

/**
 * Sprawdzanie postaci klucza instrumentu (ISIN lub pseudo-ISIN), np. tekstu wpisanego przez
 * uzytkownika zamiast nazwy instrumentu.
 */
public class InstrumentKeys {

    /** Najdluzszy klucz instrumentu: dlugosc kodu ISIN. */
    public static final int MAX_KEY_LENGTH = 12;

    /**
     * A key is 1 to 12 letters and digits. With isinOnly it must have the ISIN form instead: two
     * letters, nine letters or digits and a digit, for example "PLPKO0000016". Null gives false.
     */
    public static boolean isValidKey(String key, boolean isinOnly) {
        // Null, empty or longer than 12 characters is rejected before any character is read.
        if (key == null || key.length() == 0 || key.length() > MAX_KEY_LENGTH) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            // Only ASCII letters and digits pass, so accented letters, spaces and dashes fail.
            if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        if (isinOnly) {
            // "PLPKO0000016" passes: 12 characters, P and L are letters, 6 is a digit. "PKO" fails
            // on length alone. Middle characters are only checked for letters and digits.
            return key.length() == MAX_KEY_LENGTH
                && Character.isLetter(key.charAt(0)) && Character.isLetter(key.charAt(1))
                && Character.isDigit(key.charAt(MAX_KEY_LENGTH - 1));
        }
        return true;
    }
}
