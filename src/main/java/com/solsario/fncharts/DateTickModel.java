package com.solsario.fncharts;

/**
 * A class that computes and stores tick values that can be used to paint
 * guide lines aligned with a time range in a chart view area.
 * <p/>
 * The ticks are aligned with milliseconds, seconds, minutes, hours or days,
 * depending on the length of the range.
 */
final class DateTickModel implements Series
{
  /**
   * One TimeRange reused for tick stepping and for mapToTicks.
   */
  private TimeRange timeRange;
  private double[] values;
  private double minValue;
  private double maxValue;
  private int maxTicks;
  private int count;
  /**
   * True means the stored ticks match the current range and count. Every setter clears it to force
   * a recompute.
   */
  private boolean dirty;

  /**
   * Class constructor.
   *
   */
  public DateTickModel()
  {
    timeRange = new TimeRange();
    dirty = false;
    maxTicks = 1;
  }

  /**
   * Sets the range of values.
   *
   * @param min the minimum value in the range.
   * @param max the maximum value in the range.
   */
  public final void setRange(double min, double max)
  {
    // Reversed bounds are swapped, so minValue <= maxValue always holds.
    if (max >= min)
    {
      minValue = min;
      maxValue = max;
    }
    else
    {
      minValue = max;
      maxValue = min;
    }
    dirty = false;
  }

  /**
   * Sets the maximum number of ticks that can be computed for the model.
   *
   * @param ticks the maximum ticks count.
   */
  public final void setCount(int ticks)
  {
    // Zero or negative counts are raised to 1.
    maxTicks = ticks;
    if (maxTicks <= 0)
      maxTicks = 1;
    dirty = false;
  }

  /**
   * Returns the number of ticks within the computed sequence.
   *
   * @return the ticks count.
   */
  public final int getCount()
  {
    if (!dirty)
      computeTicks();
    return count;
  }

  /**
   * Returns the value of the tick at the index position, expressed as a rational
   * number (The date value if the range represents dates).
   *
   * @param index the index of the tick to return.
   * @return the tick value.
   */
  public final double getValue(int index)
  {
    if (!dirty)
      computeTicks();
    // An out-of-range index returns 0 rather than throwing.
    if ((index >= 0) && (index < count))
      return values[index];
    else
      return 0d;
  }

  /**
   * Return a specified group of tick values mapped to its index in the ticks array.
   *
   * @param inValues the value array to lookup.
   * @return the array of mapped positions.
   */
  public final int[] mapToTicks(double[] inValues)
  {
    // Delegates to the same TimeRange that computeTicks positions.
    return timeRange.fitRange(inValues);
  }

  /**
   * Computes ticks within the range.
   */
  private void computeTicks()
  {
    double tmp, duration;
    int type, deltaPos, limit;

    // Check if it is a badly specified range or a single tick
    if ((maxValue == minValue) || (maxTicks < 2))
    {
      // Allocate memory for values.
      if ((values == null) || (values.length < maxTicks))
        values = new double[maxTicks];

      // Set the tick to the middle of the range.
      values[0] = minValue + ((maxValue - minValue) / 2.0d);
      // Round to a whole value for ranges longer than two days.
      if ((maxValue - minValue) > 2)
        values[0] = Math.round(values[0]);

      // Set number of ticks computed.
      count = 1;

      // Set dirty flag.
      dirty = true;

      // Exit.
      return;
    }

    // Set the number of ticks to generate.
    count = maxTicks;

    // Allocate memory for values.
    if ((values == null) || (values.length < maxTicks))
      values = new double[maxTicks];

    // Get the precise time difference.
    duration = timeRange.computeDuration(minValue, maxValue);

    // Position at the start of the range.
    timeRange.setTimeValue(minValue);

    // The time difference fits within the maximum number of ticks.
    if ((int)duration <= count)
    {
      // Set the number of ticks to generate.
      count = ((int)duration) + 1;

      // Never exceed the maximum number of ticks.
      if (count > maxTicks) count = maxTicks;

      // Generate the specified number of ticks.
      limit = count;
      // Short spans get one tick per millisecond. A 3 ms span with 10 allowed ticks yields up to 4
      // ticks, still capped at maxTicks.
      for (int i=0; i < limit; i++)
      {
        // Get current tick value as a rational number.
        values[i] = timeRange.getTimeValue();
        // If the new tick is larger then the end of range stop generating ticks.
        if (values[i] > maxValue)
          break;
        // Update count of ticks computed.
        count = i + 1;
        // Advance to the next tick.
        timeRange.addMillis(1);
      }

      // Set the dirty flag and get out.
      dirty = true;
      // Skips the unit selection below, which would otherwise overwrite these ticks.
      return;
    }

    // Compute the time delta between consecutive ticks.
    tmp = Math.ceil(duration / maxTicks);

    // Check for a day aligned range.
    if ((tmp >= timeRange.getSpan()) || ((maxValue - minValue) > 2))
    {
      // Compute the step in days.
      deltaPos = (int)Math.ceil(tmp / timeRange.getSpan());

      // The range is day aligned.
      type = 3;
    }
    else if (tmp >= 3.6e+6) // Ticks specified ranges in hours
    {
      // The time step in hours.
      deltaPos = (int)Math.ceil(tmp / 3.6e+6);

      // The range is hour aligned.
      type = 2;
    }
    else if (tmp >= 6e+4) // Ticks specified ranges in minutes
    {
      // The time step in minutes
      deltaPos = (int)Math.ceil(tmp / 6e+4);

      // The range is minute aligned.
      type = 1;
    }
    else if (tmp >= 1e+3) // Ticks specified ranges in seconds
    {
      // The time step in seconds
      deltaPos = (int)Math.ceil(tmp / 1e+3);

      // The range is second aligned.
      type = 0;
    }
    // Ticks specified ranges in millis
    else
    {
      // Get the time delta between consecutive ticks in milliseconds.
      deltaPos = (int)Math.ceil(tmp);

      // The range is milli aligned.
      type = 4;
    }

    // Fix the time boundaries of the range start.
    timeRange.setTimeValue(minValue);
    // The start is moved one millisecond past minValue before it is aligned to the chosen unit.
    timeRange.addMillis(1);

    // Second and minute steps of 5 or more start on a five-unit boundary and are rounded up to a
    // multiple of 5, so 7 becomes 10. Example: 90,000 ms over 10 ticks gives a 9000 ms step, which
    // becomes 9 and then 10 seconds. Millisecond steps get no alignment.
    switch (type)
    {
      case 0: // seconds
        timeRange.truncateToSecond();
        if (deltaPos >= 5)
        {
          timeRange.ceilToFiveSeconds();
          // Round the step up to a multiple of five.
          while (deltaPos % 5 > 0)
            deltaPos++;
        }
        break;

      case 1: // minutes
        if (deltaPos >= 5)
        {
          timeRange.ceilToFiveMinutes();
          // Round the step up to a multiple of five.
          while (deltaPos % 5 > 0)
            deltaPos++;
        }
        else
          timeRange.ceilToMinute();
        break;

      case 2: // hours
        timeRange.floorToHour();
        break;

      case 3: // days
        // Steps of at least getSpan(), or ranges over two days, advance in whole days from the
        // range start.
        timeRange.resetToRangeStart();
        break;
    }

    // Reset values count.
    count = 0;

    // Generate the specified number of ticks.
    for (int i=0; i < maxTicks; i++)
    {
      // Get current tick value as a rational number.
      values[i] = timeRange.getTimeValue();
      // If the new tick is larger then the end of range stop generating ticks.
      if (values[i] > maxValue)
        break;
      // Update count of ticks computed.
      count = i + 1;
      // Advance to the next tick.
      switch (type)
      {
        // The loop stops at the first tick beyond maxValue, so count may end below maxTicks.
        case 0: // The range is second aligned.
          timeRange.addSeconds(deltaPos);
          break;

        case 1: // The range is minute aligned.
          timeRange.addMinutes(deltaPos);
          break;

        case 2: // The range is hour aligned.
          // Hour steps are applied as seconds, deltaPos * 3600.
          timeRange.addSeconds(deltaPos * 60 * 60);
          break;

        case 3: // The range is day aligned,
          timeRange.addDays(deltaPos);
          break;

        case 4: // The range is millisecond aligned.
          timeRange.addMillis(deltaPos);
          break;
      }
    }

    // Set the dirty flag.
    dirty = true;
  }
}
