package com.solsario.fncharts;

/**
 * Sets the DecimalFormat display precision.
 */
public final class SetDecimalPrecisionDisplay
{
  /**
   * Fixed at construction and always within 0..12, since the constructor rejects other values.
   */
  private final int precision;

  /**
   * Class constructor, initializes a new instance of this class.
   *
   * @param value the precision value, in the range 0..12.
   */
  public SetDecimalPrecisionDisplay(int value)
  {
    // -------------- Validate object creation parameters --------------
    if ((value < 0) || (value > 12))
      throw new IllegalArgumentException("'value' must be between 0 and 12");

    // Assigned only after the range check, so no out-of-range instance can exist.
    precision = value;
  }

  /**
   * Retrieves the precision set for this object.
   *
   * @return the decimal precision value.
   */
  public final int getPrecision()
  {
    return precision;
  }
}
