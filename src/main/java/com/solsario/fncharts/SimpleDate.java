/*
 * Exposes a date as three integer parts: year, month and day.
 */
package com.solsario.fncharts;

/**
 * SimpleDate interface.
 */
public interface SimpleDate
{
  public int getYear();

  public int getMonth();

  public int getDay();
}
