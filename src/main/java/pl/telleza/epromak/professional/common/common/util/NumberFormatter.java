/*
 * Formats numbers by writing digits into a char buffer from its right end leftward and returning
 * only the filled tail.
 */
package pl.telleza.epromak.professional.common.common.util;

public class NumberFormatter {
    private static final char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Multiplier for two decimal places, that is 100.
     */
    public static final double scale = Math.pow(10.0, (double) 2);

    /**
     * Produces two rounded decimals after a comma and groups integer digits in threes with spaces.
     * For example, 1234567.891 scales to 123456789 and becomes "1 234 567,89". Negatives get a
     * leading minus, and zero gives "0,00".
     */
    public static String formatAmount(double value) {
        boolean negative = false;
        if (value < 0.) {
            negative = true;
            value = -value;
        }
        char[] buff = new char[29];
        // larger values are not formatted
        if (value > 999999999999999.9999F) {
            return "VALUE TOO BIG";
        }

        //scale the value
        long aLongVal = Math.round(value * scale);

        //format the digit - we are only dealing with positive numbers
        int stringPosition = buff.length - 1;
        //do the fractional numbers
        int modulus = (int) (aLongVal % 10);

        //add the modulus to the character array up to fixed number of 2 decimals
        for (; stringPosition > (buff.length - 1 - 2); ) {
            int digit = (int) (aLongVal % 10);
            buff[stringPosition--] = DIGITS[digit];
            aLongVal = aLongVal / 10;
        }
        // stringPosition now sits just left of the two decimals, so the comma lands there and
        // integer digits go further left.
        buff[stringPosition] = ',';

        //handle the integral part
        if (aLongVal == 0) {
            buff[--stringPosition] = '0';
        } else {
            int threeCount = 0;
            while (aLongVal > 0) {
                // The position steps left before every digit and once more for a space, so a space
                // is written before the fourth, seventh and every later third digit.
                stringPosition--;
                // add a space before every group of 3 digits
                if ((threeCount % 3 == 0) && (threeCount > 0)) {
                    buff[stringPosition--] = ' ';
                }
                threeCount++;
                int digit = (int) (aLongVal % 10);
                buff[stringPosition] = DIGITS[digit];
                aLongVal = aLongVal / 10;
            }
        }
        //add minus sign if negative
        if (negative) {
            buff[--stringPosition] = '-';
        }
        return new String(buff, stringPosition, buff.length - stringPosition);
    }

    /**
     * Right-aligns the digits in exactly width characters, padding with zeros and putting any
     * minus sign in the first slot. So -42 with width 5 gives "-0042", and 42 gives "00042".
     */
    public static String formatZeroPadded(long value, int width) {
        if (width == 0) {
            throw new NumberFormatException("zeroPaddedFormat: Overflow, value=" + value + " width=" + width);
        }
        boolean negative = false;
        long absValue = value;
        if (value < 0) {
            absValue = -value;
            negative = true;
        }
        char[] buff = new char[width];
        int stringPosition = buff.length - 1;
        int digit = (int) (absValue % 10);
        int digitCount = 0;
        absValue = absValue / 10;
        buff[stringPosition] = DIGITS[digit];
        digitCount++;
        //check that the width is able to hold all digits
        while (absValue > 0) {
            stringPosition--;
            // More digits than width is an overflow; 123456 with width 5 fails here.
            if (stringPosition < 0) {
                throw new NumberFormatException("zeroPaddedFormat: Overflow, value=" + value + " width=" + width);
            }
            digit = (int) (absValue % 10);
            buff[stringPosition] = DIGITS[digit];
            absValue = absValue / 10;
            digitCount++;
        }
        // A negative value whose digits fill every slot leaves no room for the sign, so it is
        // rejected as overflow.
        if ((stringPosition == 0) && negative) {
            throw new NumberFormatException("zeroPaddedFormat: Overflow, value=" + value + " width=" + width);
        }
        while (stringPosition > 0) {
            stringPosition--;
            if (stringPosition > 0) {
                buff[stringPosition] = DIGITS[0];
            } else if (negative) {
                buff[stringPosition] = '-';
            } else {
                buff[stringPosition] = DIGITS[0];
            }
        }
        return new String(buff);
    }

}
