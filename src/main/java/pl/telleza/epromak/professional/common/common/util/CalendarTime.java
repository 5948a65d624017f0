/*
 * Holds a time with date fields, packed as decimal digit groups yyyymmddhhmmssmmm in one long. An
 * instance is built either by splitting such a packed long or by reading fields from a
 * FormattedCalendar. Equality, hashing and ordering all go through asLong, so two instances match
 * exactly when their packed values match. toString prints only the time part.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.util.Calendar;

import pl.telleza.epromak.professional.util.time.FormattedCalendar;

public class CalendarTime implements Comparable {
    /**
     * One field per digit group of the packed layout. Values are not range-checked, so a field can
     * hold numbers such as minute 75 if the input had them.
     */
    private int y, m, d, h, min, s, ms;


    /**
     * Peels digit groups from the highest down, subtracting each one before the next division; for
     * example 10203040506007 gives y=1, m=2, d=3, h=4, min=5, s=6, ms=7.
     */
    public CalendarTime(long yyyymmddhhmmssmmm) {
        // A negative input is clamped to zero, which leaves every field at 0.
        if (yyyymmddhhmmssmmm < 0)
            yyyymmddhhmmssmmm = 0;
        y = (int) (yyyymmddhhmmssmmm / 10000000000000L);
        yyyymmddhhmmssmmm -= ((long) y) * 10000000000000L;

        m = (int) (yyyymmddhhmmssmmm / 100000000000L);
        yyyymmddhhmmssmmm -= ((long) m) * 100000000000L;

        d = (int) (yyyymmddhhmmssmmm / 1000000000L);
        yyyymmddhhmmssmmm -= ((long) d) * 1000000000L;

        h = (int) (yyyymmddhhmmssmmm / 10000000L);
        yyyymmddhhmmssmmm -= ((long) h) * 10000000L;

        min = (int) (yyyymmddhhmmssmmm / 100000L);
        yyyymmddhhmmssmmm -= ((long) min) * 100000L;

        s = (int) (yyyymmddhhmmssmmm / 1000L);
        yyyymmddhhmmssmmm -= ((long) s) * 1000L;

        ms = (int) yyyymmddhhmmssmmm;
    }


    public CalendarTime(FormattedCalendar calendar) {
        this(calendar, true);
    }


    /**
     * Calendar.MONTH is zero-based, hence the +1; a null calendar leaves all fields 0, and
     * includeMilliseconds false leaves ms at 0.
     */
    public CalendarTime(FormattedCalendar calendar, boolean includeMilliseconds) {
        if (calendar != null) {
            y = calendar.get(Calendar.YEAR);
            m = calendar.get(Calendar.MONTH) + 1;
            d = calendar.get(Calendar.DAY_OF_MONTH);
            h = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
            s = calendar.get(Calendar.SECOND);
            if (includeMilliseconds) {
                ms = calendar.get(Calendar.MILLISECOND);
            }
        }
    }


    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;

        if (!(o instanceof CalendarTime))
            return false;

        return asLong() == ((CalendarTime) o).asLong();
    }


    public int hashCode() {
        long code = asLong();
        // Folds the high and low 32 bits of the packed value together, so equal packed values
        // always give equal hashes.
        return (int) (code >> 32) ^ (int) code;
    }


    /**
     * The int fields are multiplied by long literals, so the arithmetic runs in long and does not
     * overflow int; this is the exact inverse of the long constructor.
     */
    public long asLong() {
        return
                y * 10000000000000L + m * 100000000000L + d * 1000000000L +
                        h * 10000000L + min * 100000L + s * 1000L + ms;
    }


    /**
     * Only hour, minute and second are printed, each padded to two digits; milliseconds appear
     * only when above zero, padded to three, so 4:5:6 with 7 ms gives "04:05:06.007".
     */
    public String toString() {
        StringBuffer ret = new StringBuffer(12);
        if (h < 10)
            ret.append('0');
        ret.append(h);
        ret.append(':');
        if (min < 10)
            ret.append('0');
        ret.append(min);
        ret.append(':');
        if (s < 10)
            ret.append('0');
        ret.append(s);
        if (ms > 0) {
            ret.append('.');
            if (ms < 10)
                ret.append('0');
            if (ms < 100)
                ret.append('0');
            ret.append(ms);
        }
        return ret.toString();
    }


    public int compareWith(CalendarTime calendarTime) {
        long l = asLong();
        long l2 = calendarTime.asLong();
        if (l < l2)
            return -1;
        if (l > l2)
            return 1;
        return 0;
    }


    public int getHour() {
        return h;
    }


    public int getMinute() {
        return min;
    }


    public int getSecond() {
        return s;
    }


    /**
     * The cast throws ClassCastException for any other type, and a null argument fails inside
     * compareWith.
     */
    public int compareTo(Object o) {
        return compareWith((CalendarTime) o);
    }

}
