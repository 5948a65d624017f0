/*
 * Holds a date only, decoded from the same packed yyyymmddhhmmssmmm long layout as the time
 * classes, with the time digits discarded. Comparison, equality and hashing all use asLong, which
 * rebuilds the packed value with zero time digits. format prints the date with a chosen separator.
 */
package pl.telleza.epromak.professional.common.common.util;

public final class DateCode implements Comparable {
    private int y, m, d;

    /**
     * Only the year, month and day groups are extracted, so 10203040506007 gives 1, 2, 3 and
     * asLong later returns 10203000000000.
     */
    public DateCode(long date) {
        if (date < 0)
            date = 0;

        y = (int) (date / 10000000000000L);
        date -= ((long) y) * 10000000000000L;

        m = (int) (date / 100000000000L);
        date -= ((long) m) * 100000000000L;

        d = (int) (date / 1000000000L);
        date -= ((long) d) * 1000000000L;
    }


    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;

        if (!(o instanceof DateCode))
            return false;

        return asLong() == ((DateCode) o).asLong();
    }


    public int hashCode() {
        long code = asLong();
        return (int) (code >> 32) ^ (int) code;
    }


    /**
     * Each field is cast to long before multiplying, so the year term cannot overflow int.
     */
    public long asLong() {
        return
                ((long) y) * 10000000000000L + ((long) m) * 100000000000L + ((long) d) * 1000000000L;
    }


    public String toString() {
        return format("-");
    }


    /**
     * A null separator means no separator; an all-zero date prints as the empty string; the year
     * is padded to four digits, so year 1, month 2, day 3 with "-" gives "0001-02-03".
     */
    public String format(String dateSeparator) {
        if (dateSeparator == null)
            dateSeparator = "";
        StringBuffer ret = new StringBuffer(8 + dateSeparator.length());

        if (y > 0 || m > 0 || d > 0) {
            if (y < 10)
                ret.append('0');
            if (y < 100)
                ret.append('0');
            if (y < 1000)
                ret.append('0');
            ret.append(y);

            if (dateSeparator.length() > 0)
                ret.append(dateSeparator);
            if (m < 10)
                ret.append('0');
            ret.append(m);

            if (dateSeparator.length() > 0)
                ret.append(dateSeparator);
            if (d < 10)
                ret.append('0');
            ret.append(d);
        }

        return ret.toString();
    }


    /**
     * Orders by packed value, which sorts by year, then month, then day; a non-DateCode argument
     * throws ClassCastException.
     */
    public int compareTo(Object o) {
        long l = asLong();
        long l2 = ((DateCode) o).asLong();
        if (l < l2)
            return -1;
        if (l > l2)
            return 1;
        return 0;
    }

}
