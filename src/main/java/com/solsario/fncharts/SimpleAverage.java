package com.solsario.fncharts;

/**
 * Encapsulates a simple average indicator.
 */
/*package*/ class SimpleAverage extends Indicator
{
  /**
   * Class constructor.
   *
   * @param lbl the indicator unique label.
   * @param averagePeriod the simple moving average period.
   * @param data the reference to the chart data object.
   */
  public SimpleAverage(String lbl, int[] averagePeriod,
                       ChartData data)
  {
    // One output, with no double parameters, colors or width indices.
    super(lbl, 1, averagePeriod, null, null, null, data);

    // Update the sartIndices array.
    updateStartIndices();    
  }

  protected final void updateStartIndices()
  {
      // First valid index equals the period, for example 20 for a 20-bar average.
      startIndices[0] = values[0];
  }     
  
  /**
   * Computes the outputs values.
   */
  protected final void computeOutputs()
  {
    double[] prices;

    // Get a reference to the close data.
    prices = source.getClose();

    // If null exit.
    if (prices == null)
    {
      // Outputs stay null when there is no close data.
      outputs = null;
      return;
    }

    // Reserve and initialize some memory for the output values.
    outputs = new double[outputCount][prices.length];

    // Compute the simple moving average.
    IndicatorMath.simpleMovingAverage(prices, outputs[0], 0, values[0]);
  }
}
