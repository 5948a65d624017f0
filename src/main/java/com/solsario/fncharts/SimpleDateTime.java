/*
 * Adds the hour, minute and second to a SimpleDate, for intraday data requests.
 */
package com.solsario.fncharts;

/**
 * A date with a time of day, as passed to {@link DataProvider#getIntradayData}.
 */
public interface SimpleDateTime extends SimpleDate
{
  public int getHour();

  public int getMinute();

  public int getSecond();
}
