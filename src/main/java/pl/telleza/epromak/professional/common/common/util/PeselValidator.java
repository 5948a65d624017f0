/*
 * Checks a twelve-character identifier whose last position is a check digit computed over the
 * first eleven.
 */
package pl.telleza.epromak.professional.common.common.util;

public class PeselValidator {

    /**
     * Digits give 0-9 and uppercase letters 10 upward; characters below '0' come out negative and
     * are rejected.
     */
    private static int digitValue(char s) {
        if (s >= '0' && s <= '9') {
            return s - '0';
        }
        return s - 'A' + 10;
    }

    public static boolean isValidPesel(String value, boolean strictCheck) {
        if (value == null || value.length() < 12) {
            return false;
        }
        if (strictCheck && value.length() != 12) {
            return false;
        }
        int peselCD = -1;
        try {
            peselCD = Integer.parseInt(value.substring(11, 12));
        } catch (NumberFormatException e) {
            return false;
        }
        int peselLength = Math.min(11, value.length() - 1);
        StringBuffer base = new StringBuffer(32);
        for (int i = 0; i < peselLength; i++) {
            int digit = digitValue(value.charAt(i));
            if (digit < 0) {
                return false;
            } else {
                base.append(digit);
            }
        }
        int result = 0;
        boolean flaga = true;
        // Working from the rightmost digit leftward, every other digit, starting with the last, is
        // doubled, and the digits of each product are summed. The check digit is what raises the
        // total to a multiple of ten: ten zeros then 1 total 2, so the check digit is 8.
        for (int i = base.length() - 1; i >= 0; i--) {
            int b = digitValue(base.charAt(i));
            result += (flaga ? 2 * b : b) / 10 + (flaga ? 2 * b : b) % 10;
            flaga = !flaga;
        }
        if (result % 10 == 0) {
            result = 0;
        } else {
            result = (result / 10 + 1) * 10 - result;
        }
        return peselCD == result;
    }

}
