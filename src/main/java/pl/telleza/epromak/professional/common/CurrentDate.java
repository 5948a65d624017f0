/*
 * Holds one date, starting from today's calendar date, behind a getter and setter that share the
 * instance lock, so a reader never sees a half-finished update.
 */
package pl.telleza.epromak.professional.common;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Przechowuje bieza|ca wartosc daty.
 */
public class CurrentDate {
    private DateTime date = null;

    /**
     * No arguments public constructor.
     * Ustawia bieza|ca date.
     */
    public CurrentDate() {
        Calendar calendar = new GregorianCalendar();
        // Calendar.MONTH counts from zero (January is 0), so adding one gives months 1 to 12; the
        // time of day is dropped.
        date = new DateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));
    }

    public synchronized void setDate(DateTime date) {
        this.date = date.toDate();
    }

    public synchronized DateTime getDate() {
        return date;
    }
}
