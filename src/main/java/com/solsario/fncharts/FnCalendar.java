/*
 * Holds one date between 1900 and 2100 and converts it to and from a day count in which 1 January
 * 1968 is 0. With the five-day-week flag on, which is the default, days of index 5 and 6 are
 * rejected and left out of the count, so consecutive counts are consecutive weekdays. getDayCount
 * and setFromDayCount undo each other, both walking whole years and then whole months from 1968.
 */
package com.solsario.fncharts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

final class FnCalendar {

  private SimpleDateFormat format
      = new SimpleDateFormat("dd-MMM-yyyy");
  private GregorianCalendar calendar
      = new GregorianCalendar();

  private boolean fiveDayWeek = true;

  private int year;
  private int month;
  private int day;
  private int[] daysPerMonth
      = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  private int[] daysPerLeapMonth
      = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  public FnCalendar(double n) {
    setFromDayCount(n);
  }

  public FnCalendar() {
    setDate(1968, 1, 1);
  }

  private boolean isValidDate(int y, int m, int d) {
    if (y < 1900 || y > 2100) {
      return false;
    }
    if (m <= 0 || m > 12) {
      return false;
    }
    if (d <= 0 || d > daysInMonth(m, y)) {
      return false;
    }
    if (fiveDayWeek) {
      if (dayOfWeek(y, m, d) >= 5) {
        return false;
      }
    }
    return true;
  }

  /**
   * Counts days since 1 January 1968 and returns that count modulo 7, so 1968-01-01 gives 0 and
   * indices 5 and 6 are the two days a five-day week skips.
   */
  private int dayOfWeek(int y, int m, int d) {
    int n = 0;

    for (int i = 1968; i < y; i++) {
      n += daysInYear(i);
    }

    for (int i = 1; i < m; i++) {
      n += daysInMonth(i, y);
    }

    n += d - 1;

    return n % 7;
  }

  private int daysInMonth(int m, int y) {
    return isLeapYear(y) ? daysPerLeapMonth[m] : daysPerMonth[m];
  }

  private static int daysInYear(int y) {
    return isLeapYear(y) ? 366 : 365;
  }

  private static boolean isLeapYear(int y) {
    return (y % 400 == 0 || ((y % 4) == 0 && (y % 100 != 0)));
  }

  public final void setDate(int y, int m, int d) {
    if (isValidDate(y, m, d)) {
      year = y;
      month = m;
      day = d;
    } else {
      year = 1968;
      month = 1;
      day = 1;
    }
  }

  public final void setFormatPattern(String pattern) {
    synchronized (format) {
      format.applyPattern(pattern);
    }
  }

  public final double getDayCount() {
    int y = year;
    int m = month;
    int d = day;

    int n = 0;

    for (int i = 1968; i < y; i++) {
      n += daysInYear(i);
    }

    for (int i = 1; i < m; i++) {
      n += daysInMonth(i, y);
    }

    n += d - 1;

    // Example: 8 January 1968 is 7 days in, which is one full week, so 2 days are removed and the
    // count is 5.
    if (fiveDayWeek) {
      // Remove the weekend days
      n -= (n / 7) << 1;

      // A date on a skipped day takes the count of the weekday before it: 6 January 1968 has n = 5
      // and index 5, so it yields 4, the same as 5 January.
      int i = dayOfWeek(y, m, d);
      if (i >= 5) {
        n -= i - 4;
      }
    }

    return n;
  }

  public final void setFromDayCount(double n) {
    int count;
    int remain;
    int y;
    int m;

    count = (int) Math.round(n);

    // This undoes the removal in getDayCount, since every 5 counted days span 7 calendar days:
    // count 5 becomes 7, which is 8 January 1968.
    if (fiveDayWeek) {
      // Add the weekend days back
      count += (count / 5) << 1;
    }

    y = 1968;
    remain = 0;
    while (remain + daysInYear(y) <= count) {
      remain += daysInYear(y);
      ++y;
    }

    m = 1;
    while (remain + daysInMonth(m, y) <= count) {
      remain += daysInMonth(m, y);
      ++m;
    }

    // setDate validates the result, so a count that lands outside 1900 to 2100 or on a skipped day
    // resets the date to 1 January 1968.
    setDate(y, m, count - remain + 1);
  }

  public final String toString() {
    return formatDate(year, month, day);
  }

  private String formatDate(int y, int m, int d) {
    String str;

    if (isValidDate(y, m, d)) {
      calendar.set(Calendar.YEAR, y);
      calendar.set(Calendar.MONTH, m - 1);
      calendar.set(Calendar.DATE, d);
    } else {

      calendar.set(Calendar.YEAR, 1968);
      calendar.set(Calendar.MONTH, 0);
      calendar.set(Calendar.DATE, 1);
    }

    synchronized (format) {
      str = format.format(calendar.getTime());
    }
    return str;
  }

  public final String formatFromDayCount(double n) {
    int count;
    int remain;
    int y;
    int m;

    count = (int) Math.round(n);

    if (fiveDayWeek) {
      // Add the weekend days back
      count += (count / 5) << 1;
    }

    y = 1968;
    remain = 0;
    while (remain + daysInYear(y) <= count) {
      remain += daysInYear(y);
      ++y;
    }

    m = 1;
    while (remain + daysInMonth(m, y) <= count) {
      remain += daysInMonth(m, y);
      ++m;
    }

    return formatDate(y, m, count - remain + 1);
  }

  public final void nextYear() {
    if (month == 1 && isPeriodStart()) {
      return;
    }

    ++year;
    month = 1;
    day = 1;
    if (fiveDayWeek) {
      while (dayOfWeek(year, month, day) >= 5) {
        ++day;
      }
    }
  }

  public final void nextMonth() {
    if (isPeriodStart()) {
      return;
    }

    if (month == 12) {
      ++year;
      month = 1;
    } else {
      ++month;
    }
    day = 1;

    if (fiveDayWeek) {
      while (dayOfWeek(year, month, day) >= 5) {
        ++day;
      }
    }
  }

  /**
   * With a five-day week, a skipped day is shifted back by 1 or 2 (index 5 or 6) before testing
   * for day 1, so a skipped day on the 2nd still counts as the start.
   */
  private boolean isPeriodStart() {
    int i;

    if (!fiveDayWeek) {
      return day == 1;
    } else {

      i = dayOfWeek(year, month, day);
      if (i >= 5) {
        i -= 4;
      } else {
        i = 0;
      }
      if ((day - i) <= 1) {
        return true;
      }
    }
    return false;
  }

  /**
   * Example: month 11 plus 3 gives 14, which wraps to month 2 of the next year; month 2 minus 5
   * gives -3, which wraps to month 9 of the previous year.
   */
  public final void addMonths(int n) {
    int addYear = n / 12;
    int addMonth = n % 12;
    year += addYear;
    month += addMonth;

    if (n >= 0) {
      if (month > 12) {
        ++year;
        month -= 12;
      }
    } else {
      if (month <= 0) {
        --year;
        month = 12 + month;
      }
    }
    if (year < 1968 && month <= 0 && day <= 0) {
      year = 1968;
      month = 1;
      day = 1;
      return;
    }

    // A day past the end of the new month rolls into the following month, so 31 January plus one
    // month in a non-leap year gives 3 March.
    if (day > daysInMonth(month, year)) {
      day -= daysInMonth(month, year);
      if (month < 12) {
        ++month;
      } else {
        ++year;
        month = 1;
      }
    }

    if (fiveDayWeek) {
      while (dayOfWeek(year, month, day) >= 5) {
        ++day;
      }
    }
  }

  public final int getTotalMonths() {
    return year * 12 + month;
  }

  public final int getYear() {
    return year;
  }

  /**
   * A date on a skipped day also counts when stepping past it by 1 (index 5) or 2 (index 6)
   * reaches the month's final day.
   */
  public final boolean isLastDayOfMonth() {
    int m = daysInMonth(month, year);
    int dow;

    if (day == m) {
      return true;
    }

    dow = dayOfWeek(year, month, day);

    return !(day + Math.max(0, dow - 4) != m);
  }

  public final boolean isLastWeek() {
    int weekday = dayOfWeek(year, month, day);
    if (weekday >= 4) {
      return true;
    } else {
      return false;
    }
  }

  public final int getWeekNumber() {
    if (fiveDayWeek) {
      return ((int) getDayCount()) / 5;
    } else {
      return ((int) getDayCount()) / 7;
    }

  }
}
// End FnCalendar
