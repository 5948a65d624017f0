/*
 * Holds a mutable date and time in seven fields laid out like the packed decimal long
 * yyyymmddhhmmssmmm. Instances come from a Calendar, from separate components, or from a packed
 * long, and setPacked re-decodes one in place. Static helpers pack components and cut or join
 * packed values without building objects. Formatting joins formatDate and formatTime; toTimestamp
 * and toMillis go through GregorianCalendar in the default time zone. Equality, hashing and
 * ordering all use asLong.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateTime implements Comparable {
    /**
     * Fields are long so the multiplications in asLong and toSeconds run in long arithmetic.
     */
    private long y, m, d, h, min, s, ms;


    /**
     * Calendar.MONTH is zero-based, hence the +1; with includeTime false the time is midnight,
     * seconds are capped at 59, and milliseconds are always 0.
     */
    public DateTime(Calendar c, boolean includeTime) {
        this(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH),
                includeTime ? c.get(Calendar.HOUR_OF_DAY) : 0,
                includeTime ? c.get(Calendar.MINUTE) : 0,
                includeTime ? Math.min(c.get(Calendar.SECOND), 59) : 0);
    }


    public DateTime(int yr, int mh, int dy) {
        y = yr;
        m = mh;
        d = dy;
        h = 0;
        min = 0;
        s = 0;
        ms = 0;
    }


    public DateTime(int yr, int mh, int dy, int hr, int minute, int sec) {
        y = yr;
        m = mh;
        d = dy;
        h = hr;
        min = minute;
        s = sec;
        ms = 0;
    }


    /**
     * Splits digit groups from the highest down, so 10203040506007 gives year 1, month 2, day 3,
     * 4:05:06 and 7 ms; a negative input becomes all zeros.
     */
    public DateTime(long yyyymmddhhmmssmmm) {
        if (yyyymmddhhmmssmmm < 0)
            yyyymmddhhmmssmmm = 0;
        y = yyyymmddhhmmssmmm / 10000000000000L;
        yyyymmddhhmmssmmm -= y * 10000000000000L;

        m = yyyymmddhhmmssmmm / 100000000000L;
        yyyymmddhhmmssmmm -= m * 100000000000L;

        d = yyyymmddhhmmssmmm / 1000000000L;
        yyyymmddhhmmssmmm -= d * 1000000000L;

        h = yyyymmddhhmmssmmm / 10000000L;
        yyyymmddhhmmssmmm -= h * 10000000L;

        min = yyyymmddhhmmssmmm / 100000L;
        yyyymmddhhmmssmmm -= min * 100000L;

        s = yyyymmddhhmmssmmm / 1000L;
        yyyymmddhhmmssmmm -= s * 1000L;

        ms = yyyymmddhhmmssmmm;
    }


    /**
     * Overwrites all seven fields, which changes asLong and hashCode, so an instance held as a
     * hash key must not be repacked while stored.
     */
    public void setPacked(long yyyymmddhhmmssmmm) {
        if (yyyymmddhhmmssmmm < 0)
            yyyymmddhhmmssmmm = 0;
        y = yyyymmddhhmmssmmm / 10000000000000L;
        yyyymmddhhmmssmmm -= y * 10000000000000L;

        m = yyyymmddhhmmssmmm / 100000000000L;
        yyyymmddhhmmssmmm -= m * 100000000000L;

        d = yyyymmddhhmmssmmm / 1000000000L;
        yyyymmddhhmmssmmm -= d * 1000000000L;

        h = yyyymmddhhmmssmmm / 10000000L;
        yyyymmddhhmmssmmm -= h * 10000000L;

        min = yyyymmddhhmmssmmm / 100000L;
        yyyymmddhhmmssmmm -= min * 100000L;

        s = yyyymmddhhmmssmmm / 1000L;
        yyyymmddhhmmssmmm -= s * 1000L;

        ms = yyyymmddhhmmssmmm;
    }


    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;

        if (!(o instanceof DateTime))
            return false;

        return asLong() == ((DateTime) o).asLong();
    }


    public int hashCode() {
        long code = asLong();
        return (int) (code >> 32) ^ (int) code;
    }


    public long asLong() {
        return
                y * 10000000000000L + m * 100000000000L + d * 1000000000L +
                        h * 10000000L + min * 100000L + s * 1000L + ms;
    }


    /**
     * Seconds since midnight from hour, minute and second only, ignoring date and milliseconds;
     * 4:05:06 gives 14400 + 300 + 6 = 14706.
     */
    public long toSeconds() {
        return h * 3600 + min * 60 + s;
    }


    /**
     * Casts each component to long before scaling so large years do not overflow;
     * pack(1,2,3,4,5,6,7) gives 10203040506007.
     */
    public static long pack(int yr, int mh, int dy, int hr, int minute, int sec, int ms) {
        return
                ((long) yr) * 10000000000000L + ((long) mh) * 100000000000L + ((long) dy) * 1000000000L +
                        ((long) hr) * 10000000L + ((long) minute) * 100000L + ((long) sec) * 1000L + ((long) ms);
    }


    public static long pack(int yr, int mh, int dy, int hr, int minute, int sec) {
        return pack(yr, mh, dy, hr, minute, sec, 0);
    }


    public static long pack(int yr, int mh, int dy) {
        return pack(yr, mh, dy, 0, 0, 0, 0);
    }


    /**
     * Dividing by 10^9 drops the hhmmssmmm digits, so 10203040506007 gives 10203.
     */
    public static final long hourIndex(long dateTime) {
        return dateTime / 1000000000L;
    }


    /**
     * The remainder keeps hhmmssmmm and dividing by 1000 drops milliseconds, so 10203040506007
     * gives 40506, meaning hhmmss.
     */
    public static final long timeOfDay(long dateTime) {
        return (dateTime % 1000000000L) / 1000L;
    }


    /**
     * Drops only the three millisecond digits without rescaling, so 10203040506007 gives
     * 10203040506.
     */
    public static final long truncateToSecond(long dateTime) {
        return dateTime / 1000L;
    }


    /**
     * Scales back up by 10^9, undoing hourIndex on a value whose time digits were zero: 10203
     * gives 10203000000000.
     */
    public static final long shiftToHour(long dateTime) {
        return dateTime * 1000000000L;
    }


    /**
     * An hhmmss value below 240000 replaces the time of dateTime: combine(10203040506007, 40506)
     * gives 10203000000000 + 40506000 = 10203040506000; larger values are only multiplied by 1000
     * and dateTime is ignored.
     */
    public static final long combine(long dateTime, long timeOfDay) {
        if (timeOfDay < 240000L) {
            long j = truncateToHour(dateTime);
            return j + timeOfDay * 1000L;
        }
        return timeOfDay * 1000L;
    }


    /**
     * Zeroes the nine hhmmssmmm digits by integer division and multiplication.
     */
    public static final long truncateToHour(long dateTime) {
        return (dateTime / 1000000000L) * 1000000000L;
    }


    public DateTime toDate() {
        return new DateTime((int) y, (int) m, (int) d);
    }


    /**
     * GregorianCalendar months are zero-based, hence m - 1; milliseconds are set separately
     * because that constructor takes none; the default time zone is used, and the calendar's
     * default leniency rolls out-of-range fields over.
     */
    public Timestamp toTimestamp() {
        GregorianCalendar gregorianCalendar = new GregorianCalendar((int) y, (int) m - 1, (int) d, (int) h, (int) min, (int) s);
        gregorianCalendar.set(Calendar.MILLISECOND, (int) ms);
        return new Timestamp(gregorianCalendar.getTimeInMillis());
    }


    /**
     * Unlike toTimestamp, the milliseconds field is not applied, so the result can be up to 999 ms
     * below toTimestamp().getTime().
     */
    public long toMillis() {
        GregorianCalendar gregorianCalendar = new GregorianCalendar((int) y, (int) m - 1, (int) d, (int) h, (int) min, (int) s);
        return gregorianCalendar.getTimeInMillis();
    }


    public int getDay() {
        return (int) d;
    }


    public int getHour() {
        return (int) h;
    }


    public int getMinute() {
        return (int) min;
    }


    public int getMonth() {
        return (int) m;
    }


    public int getSecond() {
        return (int) s;
    }


    public int getYear() {
        return (int) y;
    }


    /**
     * Date with no separator, e.g. "00010203" for year 1, month 2, day 3.
     */
    public String toDateString() {
        return formatDate("");
    }


    /**
     * Same rules as date formatting in DateCode: a null separator becomes none, an all-zero date
     * yields "", and the year is padded to four digits.
     */
    public String formatDate(String dateSeparator) {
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
     * Midnight with zero milliseconds yields the empty string, which lets format leave out both
     * the time and the separator before it.
     */
    public String formatTime(String timeSeparator, boolean includeMilliseconds) {
        if (timeSeparator == null)
            timeSeparator = "";
        StringBuffer ret = new StringBuffer(12 + timeSeparator.length());
        if (h <= 0 && min <= 0 && s <= 0 && ms <= 0)
            return ret.toString();

        return appendTime(timeSeparator, includeMilliseconds, ret);
    }


    /**
     * Appends to ret when given, or to a new buffer; milliseconds are printed only when requested
     * and above zero, padded to three digits.
     */
    private String appendTime(String timeSeparator, boolean includeMilliseconds, StringBuffer ret) {
        if (timeSeparator == null)
            timeSeparator = "";
        if (ret == null)
            ret = new StringBuffer(12 + timeSeparator.length());
        if (h < 10)
            ret.append('0');
        ret.append(h);
        if (timeSeparator.length() > 0)
            ret.append(timeSeparator);
        if (min < 10)
            ret.append('0');
        ret.append(min);
        if (timeSeparator.length() > 0)
            ret.append(timeSeparator);
        if (s < 10)
            ret.append('0');
        ret.append(s);
        if (includeMilliseconds && ms > 0) {
            ret.append('.');
            if (ms < 10)
                ret.append('0');
            if (ms < 100)
                ret.append('0');
            ret.append(ms);
        }
        return ret.toString();
    }


    /**
     * Default form such as "00010203 04:05:06.007", with an undivided date and colon-separated
     * time.
     */
    public String toString() {
        return format("", ":", " ", true);
    }


    /**
     * The date-time separator is added only when both date and time are non-empty, so a midnight
     * value prints the date alone.
     */
    public String format(String dateSeparator, String timeSeparator, String dateTimeSeparator, boolean showMilliseconds) {
        if (dateTimeSeparator == null)
            dateTimeSeparator = "";
        StringBuffer ret = new StringBuffer(20 + dateTimeSeparator.length() +
                (dateSeparator == null ? 0 : dateSeparator.length()) +
                (timeSeparator == null ? 0 : timeSeparator.length()));
        String date = formatDate(dateSeparator);
        ret.append(date);

        String time = formatTime(timeSeparator, showMilliseconds);
        if (date.length() > 0 && time.length() > 0)
            ret.append(dateTimeSeparator);
        ret.append(time);

        return ret.toString();
    }


    public int compareWith(DateTime datetime2) {
        long l = asLong();
        long l2 = datetime2.asLong();
        if (l < l2)
            return -1;
        if (l > l2)
            return 1;
        return 0;
    }


    /**
     * A non-DateTime argument throws ClassCastException and null fails inside compareWith.
     */
    public int compareTo(Object o) {
        return compareWith((DateTime) o);
    }

}
