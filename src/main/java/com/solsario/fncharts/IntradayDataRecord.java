/*
 * Builds price bars for intraday data from calendar fields. Every constructor passes year through
 * second, plus an optional transaction number, to toTimestamp to get one timestamp, then hands it
 * with the prices to PriceBar. Overloads that omit values fill them in: a missing transaction
 * number becomes 0, and missing volume or open interest becomes 0. A single price is used as open,
 * high, low and close, so one trade becomes a flat bar.
 */
package com.solsario.fncharts;

/**
 *
 * Stores open, high, low and close intraday prices, volume and open interest.
 *
 */

public final class IntradayDataRecord extends PriceBar {

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, int tran, float open, float high, float low, float close, double volume, float oi) {
    // This is the full form; every other overload forwards in the same way, with defaults for
    // whatever it lacks.
    super(toTimestamp(year, month, day, hour, min, sec, tran), open, high, low, close, volume, oi);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, float open, float high, float low, float close, double volume, float oi) {
    // Leaving out the transaction number is the same as passing 0.
    super(toTimestamp(year, month, day, hour, min, sec, 0), open, high, low, close, volume, oi);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, int tran, float open, float high, float low, float close, double volume) {
    super(toTimestamp(year, month, day, hour, min, sec, tran), open, high, low, close, volume, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, float open, float high, float low, float close, double volume) {
    super(toTimestamp(year, month, day, hour, min, sec, 0), open, high, low, close, volume, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, int tran, float open, float high, float low, float close) {
    // Without volume and open interest, both are passed to PriceBar as 0.
    super(toTimestamp(year, month, day, hour, min, sec, tran), open, high, low, close, 0, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, float open, float high, float low, float close) {
    super(toTimestamp(year, month, day, hour, min, sec, 0), open, high, low, close, 0, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, int tran, float price, double volume, float oi) {
    // In the single-price form, price fills all four price slots: price 10.5 gives open = high =
    // low = close = 10.5.
    super(toTimestamp(year, month, day, hour, min, sec, tran), price, price, price, price, volume, oi);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, float price, double volume, float oi) {
    super(toTimestamp(year, month, day, hour, min, sec, 0), price, price, price, price, volume, oi);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, int tran, float price, double volume) {
    super(toTimestamp(year, month, day, hour, min, sec, tran), price, price, price, price, volume, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, float price, double volume) {
    super(toTimestamp(year, month, day, hour, min, sec, 0), price, price, price, price, volume, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, int tran, float price) {
    super(toTimestamp(year, month, day, hour, min, sec, tran), price, price, price, price, 0, 0);
  }

  /**
   * Constructor.
   */
  public IntradayDataRecord(int year, int month, int day, int hour, int min, int sec, float price) {
    super(toTimestamp(year, month, day, hour, min, sec, 0), price, price, price, price, 0, 0);
  }

  /**
   * Create a timestamp.
   */
  private static long toTimestamp(int year, int month, int day, int hour, int min, int sec, int tran) {

    // Each field is range-checked before building, so bad input throws an IllegalArgumentException
    // naming the field instead of giving a timestamp. For example, month 13 fails on the month
    // check.
    if(year < 1968 || year > 2099) throw new IllegalArgumentException("'year' must be between 1968 and 2099");
    if(month <= 0 || month > 12) throw new IllegalArgumentException("'month' must be between 1 and 12");
    if(day <= 0 || day > 31) throw new IllegalArgumentException("'day' must be between 1 and 31");
    if(hour < 0 || hour > 59) throw new IllegalArgumentException("'hour' must be between 0 and 59");
    if(min < 0 || min > 59) throw new IllegalArgumentException("'min' must be between 0 and 59");
    if(sec < 0 || sec > 59) throw new IllegalArgumentException("'sec' must be between 0 and 59");
    if(tran < 0 || tran > 999) throw new IllegalArgumentException("'transaction' must be between 0 and 999");

    // TimestampBuilder turns the checked fields into the long value that the constructors pass to
    // PriceBar.
    TimestampBuilder builder = new TimestampBuilder(year, month, day, hour, min, sec, tran);
    return builder.getTimestamp();
  }
}
