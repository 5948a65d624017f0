/*
 * Holds a time of day as hours, minutes, seconds and milliseconds and converts it to and from
 * milliseconds since midnight; any out-of-range input leaves it at midnight. The ceiling methods
 * round it up and clamp at 23:59:59.999 instead of wrapping into the next day.
 */
package com.solsario.fncharts;

final class TimeOfDay {

  private int hours;
  private int minutes;
  private int seconds;
  private int millis;

  public TimeOfDay(double millisOfDay) {
    setMillisOfDay(millisOfDay);
  }

  public TimeOfDay() {
    setHour(0, 0, 0);
  }

  public final int getHours() {
    return hours;
  }

  public final int getMinutes() {
    return minutes;
  }

  public final int getSeconds() {
    return seconds;
  }

  public final int getMillis() {
    return millis;
  }

  private static boolean isValidTime(int h, int min, int sec, int ms) {
    if (h < 0 || h > 23) {
      return false;
    }
    if (min < 0 || min > 59) {
      return false;
    }
    if (sec < 0 || sec > 59) {
      return false;
    }
    if (ms < 0 || ms > 999) {
      return false;
    }
    return true;
  }

  public final void setHour(int hour, int minute, int second) {
    setTime(hour, 0, 0, 0);
  }

  public final void setTime(int h, int min, int sec, int ms) {
    if (isValidTime(h, min, sec, ms)) {
      hours = h;
      minutes = min;
      seconds = sec;
      millis = ms;
    } else {
      hours = 0;
      minutes = 0;
      seconds = 0;
      millis = 0;
    }
  }

  /**
   * The largest valid value, 86,399,999, still fits the int arithmetic.
   */
  public final double toMillisOfDay() {
    return hours * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000
        + millis;
  }

  /**
   * Example: 34,200,500 splits into 9 h, 30 min, 0 s and 500 ms; a negative value, or one of a
   * full day or more, gives an invalid hour and so midnight.
   */
  public final void setMillisOfDay(double millis) {
    int a = (int) Math.round(millis);
    int hour = a / (60 * 60 * 1000);
    int minute = (a - hour * 60 * 60 * 1000) / (60 * 1000);
    int second = (a - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
    int x = (a - hour * 60 * 60 * 1000 - minute * 60 * 1000 - second * 1000)
        % 1000;

    if (!isValidTime(hour, minute, second, x)) {
      hour = minute = second = x = 0;
    }
    setTime(hour, minute, second, x);
  }

  /**
   * Milliseconds are not shown.
   */
  public final String toString() {
    int h = hours;
    int min = minutes;
    int sec = seconds;
    int ms = millis;

    StringBuffer t = new StringBuffer(12);
    if (isValidTime(h, min, sec, ms)) {
      if (h < 10) {
        t.append("0").append(h);
      } else {
        t.append(h);
      }

      t.append(":");

      if (min < 10) {
        t.append("0").append(min);
      } else {
        t.append(min);
      }

      t.append(":");

      if (sec < 10) {
        t.append("0").append(sec);
      } else {
        t.append(sec);
      }
    } else {
      t.append("00:00:00");
    }
    return t.toString();
  }

  /**
   * Milliseconds are dropped first, so 10:00:00.500 stays at 10:00 rather than moving to 11:00.
   */
  public final void ceilToHour() {
    millis = 0;

    if (minutes != 0 || seconds != 0) {
      if (hours < 23) {
        ++hours;
        minutes = 0;
        seconds = 0;
        millis = 0;
      } else {

        minutes = 59;
        seconds = 59;
        millis = 999;
      }
    }
  }

  public final void ceilToHalfHour(int minimum) {
    int next;

    // Steps one minute at a time until the minute is 0 or 30, so 10:07:20 becomes 10:08 and then
    // 10:30; the break ends the loop once the end-of-day clamp is reached.
    ceilToMinute();
    while ((minutes % 30) != 0) {
      // Step one minute, clamping at the end of the day
      next = ((int) toMillisOfDay()) + 60 * 1000;
      if (next >= 24 * 60 * 60 * 1000) {
        setTime(23, 59, 59, 999);
      } else {
        setMillisOfDay(next);
      }

      if (hours == 23 && minutes == 59 && seconds == 59 && millis == 999) {
        break;
      }
    }
  }

  /**
   * Works like ceilToHour at minute precision: any seconds move the time to the next minute,
   * carrying into the hour.
   */
  public final void ceilToMinute() {
    millis = 0;
    if (seconds == 0) {
      return;
    }

    if (minutes < 59) {
      ++minutes;
      seconds = 0;
      millis = 0;
    } else {
      if (hours < 23) {
        ++hours;
        minutes = 0;
        seconds = 0;
        millis = 0;
      } else {
        hours = 23;
        minutes = 59;
        seconds = 59;
        millis = 999;
      }

    }
  }

  public final int getSecondOfDayCount() {
    return hours * 60 * 60 + minutes * 60 + seconds;
  }
}
// End TimeOfDay
