/*
 * Represents a date and time as a FnCalendar day count plus a TimeOfDay, exchanged as a double
 * whose integer part is the day count and whose fraction is the share of 24 hours elapsed. A daily
 * window from startMillis to endMillis, 09:00 to 18:00 by default, bounds the arithmetic: adding,
 * subtracting and rounding move to the next or previous day when they leave the window, and
 * computeDuration counts only time inside it. setRange or fitRange replace the window, and later
 * calls use the new one.
 */
package com.solsario.fncharts;

final class TimeRange {

  private int startMillis = 9 * 60 * 60 * 1000;
  private int endMillis = 18 * 60 * 60 * 1000;

  private boolean isEmpty = false;
  private TimeOfDay timeOfDay;
  private FnCalendar date = new FnCalendar();

  // Milliseconds of the fractional (time of day) part of a day value
  private static int fractionToMillis(double t) {

    if (t < 0) {
      throw new IllegalArgumentException("value must be >= 0");
    }

    // Example: 3.5 keeps the fraction 0.5 and gives 43,200,000, which is 12:00.
    int days = (int) t;
    t -= days;
    t = Math.round(t * 24 * 60 * 60 * 1000);
    return (int) t;
  }

  /**
   * Anything but a two-element array restores the 09:00 to 18:00 window.
   */
  public final synchronized void setRange(int[] range) {
    if (range == null || range.length != 2) {

      startMillis = 9 * 60 * 60 * 1000;
      endMillis = 18 * 60 * 60 * 1000;
    } else {

      startMillis = range[0];
      endMillis = range[1];
    }
  }

  /**
   * Example: samples at 09:47 and 15:10 give a window of 09:30 to 15:30; an end minute above 30
   * would instead round up to the next hour.
   */
  public final synchronized int[] fitRange(double[] range) {
    int i;
    TimeOfDay t;
    int hour;
    int minute;
    int next;

    startMillis = 9 * 60 * 60 * 1000;
    endMillis = 18 * 60 * 60 * 1000;
    // With no samples the default window is both stored and returned.
    if (range == null || range.length == 0) {
      return new int[] { startMillis, endMillis };
    }

    startMillis = fractionToMillis(range[0]);
    endMillis = startMillis;

    for (i = 1; i < range.length; i++) {
      startMillis = Math.min(startMillis, fractionToMillis(range[i]));
      endMillis = Math.max(endMillis, fractionToMillis(range[i]));
    }

    // Round the start down to the half hour
    t = new TimeOfDay(startMillis);
    hour = t.getHours();
    minute = t.getMinutes();
    if (minute < 30) {
      minute = 0;
    } else if (minute <= 59) {
      minute = 30;
    }
    t.setTime(hour, minute, 0, 0);
    startMillis = (int) t.toMillisOfDay();

    // Round the end up to the half hour
    t.setMillisOfDay(endMillis);
    // ceilToMinute discards milliseconds before it checks seconds, so an end such as 15:10:00.250
    // is first pushed on to 15:10:01.250, which then rounds up to 15:11.
    if (t.getSeconds() == 0 && t.getMillis() > 0) {
      next = (int) t.toMillisOfDay() + 1000;
      if (next >= 24 * 60 * 60 * 1000) {
        t.setTime(23, 59, 59, 999);
      } else {
        t.setMillisOfDay(next);
      }
    }
    t.ceilToMinute();
    hour = t.getHours();
    minute = t.getMinutes();
    if (minute < 30) {
      t.ceilToHalfHour(30);
    } else if (minute > 30) {
      t.ceilToHour();
    }
    t.setTime(t.getHours(), t.getMinutes(), 0, 0);
    endMillis = (int) t.toMillisOfDay();

    // A window of one hour or less is widened to 90 minutes from its start, and the end is then
    // kept below midnight.
    if (startMillis + 60 * 60 * 1000 >= endMillis) {
      endMillis = startMillis + 60 * 60 * 1000 + 30 * 60 * 1000;
    }

    if (endMillis >= 24 * 60 * 60 * 1000) {
      endMillis = (24 * 60 * 60 * 1000) - 1;
    }
    return new int[] { startMillis, endMillis };
  }

  final synchronized double getSpan() {
    return (double) (endMillis - startMillis);
  }

  public TimeRange() {
    timeOfDay = new TimeOfDay(startMillis);
  }

  /**
   * isEmpty marks a negative day, or a positive day that setFromDayCount could not place and so
   * fell back to day 0; getTimeValue then returns 0.
   */
  public final void setTimeValue(double t) {
    double dayCount;
    double millisOfDay;

    dayCount = (int) t;
    date.setFromDayCount(dayCount);

    isEmpty = (dayCount < 0D ? true
        : (dayCount > 0D && date.getDayCount() < Double.MIN_VALUE));

    millisOfDay = (t < 0D ? 0D : fractionToMillis(t));
    timeOfDay.setMillisOfDay(millisOfDay);

  }

  public final void setDateTime(int y, int m, int d, int h, int mi, int s,
      int ms) {
    date.setDate(y, m, d);
    timeOfDay.setTime(h, mi, s, ms);
    isEmpty = ((y == 0 && m == 0 && d == 0) ? false
        : (date.getDayCount() < Double.MIN_VALUE));
  }

  public final void setDatePattern(String pattern) {
    date.setFormatPattern(pattern);
  }

  public final double getTimeValue() {
    if (isEmpty) {
      return 0D;
    }

    int millisOfDay = (int) timeOfDay.toMillisOfDay();
    // The fraction is of a full 24-hour day, not of the window, so 12:00 adds 0.5.
    return date.getDayCount() + (millisOfDay / (24D * 60D * 60D * 1000D));
  }

  /**
   * The date is left out on day 0, and the time is left out when it sits exactly on the window
   * start; otherwise the time follows on a new line.
   */
  public final synchronized String toString() {
    StringBuffer str;
    if (date.getDayCount() < 1D) {
      str = new StringBuffer("");
    } else {
      str = new StringBuffer(date.toString());
    }

    if (Math.round(timeOfDay.toMillisOfDay()) == startMillis) {
      return str.toString();
    }

    str.append("\n");
    str.append(timeOfDay.toString());

    return str.toString();
  }

  /**
   * Example with the default 9-hour window: from day 3 at 17:00 to day 5 at 10:00, the one full
   * day between gives 32,400,000, plus one hour to the window end and one hour from the window
   * start, 39,600,000 in all; swapped arguments give the negative.
   */
  public final synchronized long computeDuration(double t1, double t2) {
    double millis;
    double firstMillis;
    double secondMillis;
    long dayCount;
    int sign = 1;

    if (t2 < t1) {
      sign = -1;
      millis = t2;
      t2 = t1;
      t1 = millis;
    }

    dayCount = (long) t2 - (long) t1;
    millis = 0D;

    firstMillis = (double) fractionToMillis(t1);
    secondMillis = (double) fractionToMillis(t2);

    if (dayCount > 0) {
      millis = (dayCount - 1) * getSpan();
    }

    if (dayCount != 0) {
      millis += endMillis - firstMillis + ((secondMillis - startMillis));
    } else {
      millis += (secondMillis - firstMillis);
    }

    return Math.round(millis * sign);
  }

  public final long getTotalSeconds() {
    long t;

    t = (long) date.getDayCount();
    return t * 24L * 60L * 60L + timeOfDay.getSecondOfDayCount();
  }

  public final int getSecondOfDay() {
    return timeOfDay.getSecondOfDayCount();
  }

  /**
   * n counts days the way FnCalendar does, so with a five-day week the non-counted days are
   * skipped.
   */
  public final void addDays(int n) {
    date.setFromDayCount(date.getDayCount() + (double) n);
  }

  /**
   * Example with the default window: at 17:00, adding two hours uses one hour to reach 18:00,
   * moves to the next day at 09:00 and adds the other hour there, giving 10:00; whole multiples of
   * the window length become whole days.
   */
  public final synchronized void addMillis(int n) {

    int a = (int) timeOfDay.toMillisOfDay();
    int b;
    int c;

    if (a + n > endMillis) {
      a = endMillis - a;
      n -= a;
      date.setFromDayCount(date.getDayCount() + 1D);
      timeOfDay.setMillisOfDay(startMillis);
    }

    b = n / (int) getSpan();
    c = n % (int) getSpan();
    date.setFromDayCount(date.getDayCount() + (double) b);
    timeOfDay.setMillisOfDay(timeOfDay.toMillisOfDay() + (double) c);
  }

  /**
   * Mirrors addMillis: crossing the window start moves to the previous day's window end before the
   * rest is taken off.
   */
  private synchronized void subtractMillis(int n) {
    int a = (int) timeOfDay.toMillisOfDay();
    int b;
    int c;

    if (a - n < startMillis) {
      a = a - startMillis;
      n -= a;

      date.setFromDayCount(date.getDayCount() - 1D);
      timeOfDay.setMillisOfDay(endMillis);
    }

    b = n / (int) getSpan();
    c = n % (int) getSpan();

    date.setFromDayCount(date.getDayCount() - b);
    timeOfDay.setMillisOfDay(timeOfDay.toMillisOfDay() - c);
  }

  public final void addSeconds(int n) {
    addMillis(n * 1000);
  }

  private void subtractSeconds(int n) {
    subtractMillis(n * 1000);
  }

  public final void addMinutes(int n) {
    addSeconds(n * 60);
  }

  /**
   * Any time not exactly at the window start moves to the start of the next day.
   */
  public final synchronized void resetToRangeStart() {
    if (Math.round(timeOfDay.toMillisOfDay()) != startMillis) {
      date.setFromDayCount(date.getDayCount() + 1D);
      timeOfDay.setMillisOfDay(startMillis);
    }
  }

  /**
   * A time not on the hour is rounded up to the next whole hour; if its hour already equals the
   * window end's hour, it moves to the next day at the start hour, plus one hour when the window
   * starts partway through an hour.
   */
  public final synchronized void floorToHour() {
    timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes(),
        timeOfDay.getSeconds(), 0);

    if (timeOfDay.getMinutes() != 0 || timeOfDay.getSeconds() != 0) {

      int a = endMillis / (1000 * 60 * 60);
      int b = startMillis / (1000 * 60 * 60);

      if (timeOfDay.getHours() < a) {

        timeOfDay.setHour(timeOfDay.getHours() + 1, 0, 0);
      } else {

        date.setFromDayCount(date.getDayCount() + 1D);
        timeOfDay.setHour(b, 0, 0);

        if (timeOfDay.toMillisOfDay() < startMillis) {
          timeOfDay.setHour(timeOfDay.getHours() + 1, 0, 0);
        }
      }
    }
  }

  public final void ceilToFiveMinutes() {
    ceilToMinute();

    while ((timeOfDay.getMinutes() % 5) != 0) {
      addMinutes(1);
    }
  }

  /**
   * Example with n = 15: 10:00:47 loses 2 seconds and becomes 10:00:45; an n of 60 or more aligns
   * on n / 60 minutes instead.
   */
  public final synchronized void alignDownSeconds(int n) {
    int startDay = (int) date.getDayCount();
    int a;
    if (n >= 60) {
      alignDownMinutes(n / 60);
      return;
    }

    truncateToSecondLocked();

    if (n == 0) {
      return;
    }

    while ((timeOfDay.getSeconds() % n) != 0) {
      a = (timeOfDay.getSeconds() / n);
      a *= n;

      subtractSeconds(timeOfDay.getSeconds() - a);

      if (startDay != (int) date.getDayCount()) {
        date.setFromDayCount(startDay);
        timeOfDay.setMillisOfDay(startMillis);
        return;
      }
    }
  }

  /**
   * Example with n = 15: 10:00:47 gains 13 seconds and becomes 10:01:00; a step that leaves the
   * day pins the time to the window end of the original day.
   */
  public final synchronized void alignUpSeconds(int n) {
    int startDay = (int) date.getDayCount();
    int a;
    if (n >= 60) {
      alignUpMinutes(n / 60);
      return;
    }
    truncateToSecond();

    if (n == 0) {
      return;
    }

    while ((timeOfDay.getSeconds() % n) != 0) {
      a = (timeOfDay.getSeconds() / n + 1);
      a *= n;
      addSeconds(a - timeOfDay.getSeconds());

      if (startDay != (int) date.getDayCount()) {
        date.setFromDayCount(startDay);
        timeOfDay.setMillisOfDay(endMillis);
        return;
      }
    }
  }

  /**
   * Uses the same scheme as alignDownSeconds at minute precision, and also pins to the window
   * start if the initial flooring already left the day.
   */
  private synchronized void alignDownMinutes(int n) {
    int a;
    int startDay = (int) date.getDayCount();

    floorToMinute();

    if (startDay != (int) date.getDayCount()) {
      date.setFromDayCount(startDay);
      timeOfDay.setMillisOfDay(startMillis);

      return;
    }

    if (n == 0) {
      return;
    }

    while ((timeOfDay.getMinutes() % n) != 0) {
      a = (timeOfDay.getMinutes() / n);
      a *= n;

      subtractSeconds((timeOfDay.getMinutes() - a) * 60);

      if (startDay != (int) date.getDayCount()) {
        date.setFromDayCount(startDay);
        timeOfDay.setMillisOfDay(startMillis);
        return;
      }
    }
  }

  private synchronized void alignUpMinutes(int n) {
    int a;
    int startDay = (int) date.getDayCount();

    ceilToMinute();

    if (startDay != (int) date.getDayCount()) {
      date.setFromDayCount(startDay);
      timeOfDay.setMillisOfDay(endMillis);
      return;
    }

    if (n == 0) {
      return;
    }

    while ((timeOfDay.getMinutes() % n) != 0) {

      a = (timeOfDay.getMinutes() / n + 1);
      a *= n;

      addMinutes(a - timeOfDay.getMinutes());

      if (startDay != (int) date.getDayCount()) {
        date.setFromDayCount(startDay);
        timeOfDay.setMillisOfDay(endMillis);
        return;
      }

    }
  }

  public final void ceilToFiveSeconds() {
    truncateToSecond();

    while ((timeOfDay.getSeconds() % 5) != 0) {
      addSeconds(1);
    }
  }

  public final synchronized void truncateToSecond() {
    timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes(),
        timeOfDay.getSeconds(), 0);
  }

  private synchronized void truncateToSecondLocked() {
    timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes(),
        timeOfDay.getSeconds(), 0);
  }

  /**
   * Drops milliseconds, and any leftover seconds then round up a minute; a result past the window
   * end, or a time in the last minute of the day, moves to the next day's window start, rounded up
   * a minute if that start has seconds.
   */
  public final synchronized void ceilToMinute() {
    timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes(),
        timeOfDay.getSeconds(), 0);

    if (timeOfDay.getSeconds() == 0) {
      return;
    }

    if (timeOfDay.getMinutes() < 59) {

      timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes() + 1, 0, 0);
      if (timeOfDay.toMillisOfDay() > endMillis) {

        date.setFromDayCount(date.getDayCount() + 1D);
        timeOfDay.setMillisOfDay(startMillis);

        if (timeOfDay.getSeconds() != 0) {

          if (timeOfDay.getMinutes() < 59) {
            timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes() + 1,
                0, 0);

          } else {
            timeOfDay.setTime(timeOfDay.getHours() + 1, 0, 0, 0);
          }
        }
      }

    } else if (timeOfDay.getHours() < 23) {

      timeOfDay.setTime(timeOfDay.getHours() + 1, 0, 0, 0);
      if (timeOfDay.toMillisOfDay() > endMillis) {

        date.setFromDayCount(date.getDayCount() + 1D);
        timeOfDay.setMillisOfDay(startMillis);

        if (timeOfDay.getSeconds() != 0) {

          if (timeOfDay.getMinutes() < 59) {
            timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes() + 1,
                0, 0);
          } else {
            timeOfDay.setTime(timeOfDay.getHours() + 1, 0, 0, 0);
          }
        }
      }
    } else {
      date.setFromDayCount(date.getDayCount() + 1D);
      timeOfDay.setMillisOfDay(startMillis);
      if (timeOfDay.getSeconds() != 0) {
        if (timeOfDay.getMinutes() < 59) {

          timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes() + 1, 0,
              0);
        } else {
          timeOfDay.setTime(timeOfDay.getHours() + 1, 0, 0, 0);
        }
      }
    }
  }

  /**
   * Drops seconds and milliseconds; a result before the window start moves to the previous day's
   * window end, also at whole-minute precision.
   */
  private synchronized void floorToMinute() {
    timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes(), 0, 0);

    if (timeOfDay.toMillisOfDay() < startMillis) {

      date.setFromDayCount(date.getDayCount() - 1D);
      timeOfDay.setMillisOfDay(endMillis);

      if (timeOfDay.getSeconds() != 0) {

        timeOfDay.setTime(timeOfDay.getHours(), timeOfDay.getMinutes(), 0, 0);
      }
    }
  }

}
// end TimeRange
