package com.solsario.fncharts;

/**
 * A class that implement Regular retracements tool. 
 */
class RegularRetracements extends Retracements
{
  /**
   * Class constructor.
   *
   */
  public RegularRetracements()
  {
    // Levels are fractions, labelled as percents. 0.667 is drawn as 66.7%.
    levels = new double[]{1.0, 0.75, 0.667, 0.5, 0.333, 0.25, 0.0};
  }
}
