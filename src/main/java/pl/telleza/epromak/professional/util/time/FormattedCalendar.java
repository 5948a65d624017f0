/*
 * Extends GregorianCalendar with printf-style formatting and a parsing helper. format rewrites
 * each date/time conversion letter such as %F into an indexed %1$t conversion. This lets one
 * pattern hold many conversions, each applied to this calendar through String.format. toString and
 * toIsoDate are fixed patterns built on format, and parse goes the other way through
 * SimpleDateFormat.
 */
package pl.telleza.epromak.professional.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class FormattedCalendar extends GregorianCalendar {

    private static transient Pattern pattern = null;

    static {
        // The character class lists Formatter date/time conversion letters. Percent signs followed
        // by anything else, such as %n, are left for String.format unchanged.
        pattern = Pattern.compile("%([HIklMSLNpzZsQBbhAaCYyjmdeRTrDFc])");
    }

    public FormattedCalendar() {
        super();
    }

    public FormattedCalendar(Calendar cal) {
        // Only the time zone and the instant are taken from cal. Other settings come from the
        // default locale.
        super(cal.getTimeZone());
        setTimeInMillis(cal.getTimeInMillis());
    }

    public FormattedCalendar(long msTime) {
        super();
        setTimeInMillis(msTime);
    }

    public FormattedCalendar(Date dt) {
        this(dt.getTime());
    }

    public static FormattedCalendar fromMillis(long msTime) {
        return new FormattedCalendar(msTime);
    }

    // Each date/time conversion such as %F becomes %1$tF applied to this calendar
    public String format(String pattern) {
        if (pattern != null) {
            // For example, "%F %T.%L" becomes "%1$tF %1$tT.%1$tL", which prints the date, the time
            // and the milliseconds of this calendar. A null pattern returns null.
            return String.format(FormattedCalendar.pattern.matcher(pattern).replaceAll("%1\\$t$1"), this);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // Yields the ISO date, the 24-hour time and three-digit milliseconds, in this calendar's
        // time zone.
        return format("%F %T.%L");
    }

    public String toIsoDate() {
        return format("%F");
    }

    public static FormattedCalendar parse(String pattern, String str) {
        try {
            // A new formatter is built on each call. A parse failure is rethrown unchecked, and
            // the result uses the default time zone.
            SimpleDateFormat dt = new SimpleDateFormat(pattern);
            return new FormattedCalendar(dt.parse(str));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
