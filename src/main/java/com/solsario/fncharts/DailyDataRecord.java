package com.solsario.fncharts;

/**
 * Represents a day data record.  A convenience subclass of DataRecord.
 */
public final class DailyDataRecord extends PriceBar {

  /**
   * Constructs a data record from the specified parameters.
   * @param y      The year.        (1968 - 2099 allowed)
   * @param mo     The month.       (1 - 12 allowed, Jan=1)
   * @param d      The day.         (1 - 31 allowed, 1=first day of month)
   * @param op     The opening price.
   * @param hi     The high price.
   * @param lo     The low price.
   * @param cl     The closing price.
   * @param vo     The volume.
   * @param oi     The open interest.
   */
  public DailyDataRecord(int y, int mo, int d, float op, float hi, float lo, float cl,
                         double vo, float oi) {
    // timestampOf runs as an argument, so a bad date throws IllegalArgumentException before any
    // record is built.
    super(timestampOf(y, mo, d), op, hi, lo, cl, vo, oi);
  }

  /**
   * Constructs a data record from the specified parameters.  Calls other constructor.
   * @param y      The year.        (1968 - 2099 allowed)
   * @param mo     The month.       (1 - 12 allowed, Jan=1)
   * @param d      The day.         (1 - 31 allowed, 1=first day of month)
   * @param op     The opening price.
   * @param hi     The high price.
   * @param lo     The low price.
   * @param cl     The closing price.
   * @param vo     The volume.
   */
  public DailyDataRecord(int y, int mo, int d, float op, float hi, float lo, float cl,
                         double vo) {
    // Open interest defaults to 0.
    this(y, mo, d, op, hi, lo, cl, vo, 0.0f);
  }

  /**
   * Constructs a data record from the specified parameters.  Calls other constructor.
   * @param y      The year.        (1968 - 2099 allowed)
   * @param mo     The month.       (1 - 12 allowed, Jan=1)
   * @param d      The day.         (1 - 31 allowed, 1=first day of month)
   * @param op     The opening price.
   * @param hi     The high price.
   * @param lo     The low price.
   * @param cl     The closing price.
   */
  public DailyDataRecord(int y, int mo, int d, float op, float hi, float lo, float cl) {
    // Volume defaults to 0.
    this(y, mo, d, op, hi, lo, cl, 0.0);
  }

  /**
   * Constructs a data record from the specified parameters.  Calls other constructor.
   * @param y      The year.        (1968 - 2099 allowed)
   * @param mo     The month.       (1 - 12 allowed, Jan=1)
   * @param d      The day.         (1 - 31 allowed, 1=first day of month)
   * @param px     The trade price.
   * @param vo     The volume.
   * @param oi     The open interest.
   */
  public DailyDataRecord(int y, int mo, int d, float px, double vo, float oi) {
    // A single trade price fills open, high, low and close.
    this(y, mo, d, px, px, px, px, vo, oi);
  }

  /**
   * Constructs a data record from the specified parameters.  Calls other constructor.
   * @param y      The year.        (1968 - 2099 allowed)
   * @param mo     The month.       (1 - 12 allowed, Jan=1)
   * @param d      The day.         (1 - 31 allowed, 1=first day of month)
   * @param px     The trade price.
   * @param vo     The volume.
   */
  public DailyDataRecord(int y, int mo, int d, float px, double vo) {
    this(y, mo, d, px, px, px, px, vo, 0.0f);
  }

  /**
   * Constructs a data record from the specified parameters.  Calls other constructor.
   * @param y      The year.        (1968 - 2099 allowed)
   * @param mo     The month.       (1 - 12 allowed, Jan=1)
   * @param d      The day.         (1 - 31 allowed, 1=first day of month)
   * @param px     The trade price.
   */
  public DailyDataRecord(int y, int mo, int d, float px) {
    this(y, mo, d, px, px, px, px, 0.0, 0.0f);
  }

  // Builds a day-based timestamp from year, month, day parameter values.
  // Performs range checking.
  private static long timestampOf(int y, int mo, int d) {
    // The year must lie in 1968 to 2099, inclusive.
    if (y < 1968 || y > 2099) {
      throw new IllegalArgumentException("'year' must be between 1968 and 2099");
    }
    if (mo <= 0 || mo > 12) {
      throw new IllegalArgumentException("'month' must be between 1 and 12");
    }
    // The day is checked only against 1 to 31, not the month's length, so February 31 passes these
    // checks.
    if (d <= 0 || d > 31) {
      throw new IllegalArgumentException("'day' must be between 1 and 31");
    }
    return (new TimestampBuilder(y, mo, d)).getTimestamp();
  }

} // end of DailyDataRecord class
