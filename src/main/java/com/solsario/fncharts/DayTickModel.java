package com.solsario.fncharts;

/**
 * A class that computes and stores tick values that can be used to paint
 * guide lines aligned with dates in a chart view area.
 * <p/>
 * The class computes guide lines for day values in a given range, aligned
 * with years, months or days.
 */
final class DayTickModel implements Series
{
  /**
   * One calendar object reused for every day-count conversion in computeTicks.
   */
  private FnCalendar stepper;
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
  public DayTickModel()
  {
    stepper = new FnCalendar();
    dirty = false;
    // maxTicks is never below 1, so the single-tick branch always has a slot to write.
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
    // Ticks are rebuilt lazily, only when a setter has cleared the flag.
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
   * Computes ticks within the range.
   */
  private void computeTicks()
  {
    int i, diffYears, diffMonths;
    int type, deltaDays;
    int maxYear, maxMonths;

    // Check if it is a badly specified range or a single tick
    if ((maxValue == minValue) || (maxTicks < 2))
    {
      // Allocate memory for values.
      if ((values == null) || (values.length < maxTicks))
        values = new double[maxTicks];

      // Set the tick to the middle of the range.
      values[0] = minValue + ((maxValue - minValue) / 2.0d);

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

    // Get the year and month differences between the end and the start of the range.
    stepper.setFromDayCount(maxValue);
    maxYear = stepper.getYear();
    maxMonths = stepper.getTotalMonths();
    // Start from the low end of the range, after the high end's year and months were read.
    stepper.setFromDayCount(minValue);
    diffYears = maxYear - stepper.getYear();
    diffMonths = maxMonths - stepper.getTotalMonths();

    // Get the time delta between consecutive ticks.
    deltaDays = (int)Math.ceil((double)Math.abs(Math.round(Math.round(minValue) - Math.round(maxValue)))
                               / maxTicks);
    // The step is at least one day, so the loop always moves forward. A 0..365 range with 10 ticks
    // gives ceil(365/10) = 37 days.
    if (deltaDays <= 0) deltaDays = 1;

    // Determine whether ticks are aligned with years, months or days.
    if ((deltaDays > 182) && (diffYears != 0))
      type = 2;
    else if (((deltaDays >= 10) && (diffMonths != 0)) || (diffMonths > 2))
      type = 1;
    else
      type = 0;

    // Align the start of range.
    stepper.setFromDayCount(minValue);

    // Reset values count.
    count = 0;

    // Generate the specified number of ticks.
    for (i=0; i < maxTicks; i++)
    {
      // Align with the next year or month if needed.
      if (type == 2)
        stepper.nextYear();
      else if (type == 1)
        stepper.nextMonth();

      // Get current date.
      values[i] = stepper.getDayCount();

      // If the new tick is larger then the end of range stop generating ticks.
      if (values[i] > maxValue)
        break;

      // Update count of ticks computed.
      count++;

      // Advance to the next tick.
      stepper.setFromDayCount(stepper.getDayCount() + deltaDays);
    }

    // Set the dirty flag.
    dirty = true;
  }
}
