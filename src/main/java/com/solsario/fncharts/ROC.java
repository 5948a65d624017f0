package com.solsario.fncharts;

/**
 * Encapsulates a ROC indicator.
 */
/*package*/ class ROC extends Indicator
{
  /**
   * Cached class object, resolved on the first call to getDefaultProperties and reused on later
   * calls.
   */
  private static Class indicatorClass;

  /**
   * Returns the ROC default properties.
   */
  public static IndicatorDescriptor getDefaultProperties()
  {
    // Defaults are a 5-bar rate of change and a 9-bar average of it.
    return new IndicatorDescriptor("ROC - Rate of Change",
                                   indicatorClass == null ?
                                     indicatorClass = loadClass("com.solsario.fncharts.ROC") : indicatorClass,
                                   2,
                                   new int[]{5,9},
                                   new double[]{0});
  }


  /**
   * Class constructor.
   *
   * @param properties the indicator properties.
   * @param data the reference to the chart data object.
   */
  public ROC(IndicatorDescriptor properties, ChartData data)
  {
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
          properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), data);
    
    // Update the sartIndices array.
    updateStartIndices();
  }

  /**
   * ROC needs values[0] earlier bars, so it is valid from values[0]. The average is valid
   * values[1]-1 bars later. Periods 5 and 9 give 5 and 13.
   */
  protected final void updateStartIndices()
  {
      startIndices[0] = values[0];
      startIndices[1] = values[0] + values[1] - 1;
  }  
  
  /**
   * Computes the outputs values.
   */
  protected final void computeOutputs()
  {
    double[] prices;
    int i;

    // Retrieve the price array for computations.
    prices = source.getClose();

    // Return if null.
    if (prices == null)
    {
      // Only outputs is cleared, because this indicator produces no signals.
      outputs = null;
      return;
    }

    // Reserve and initialize some memory for the ROC output values.
    outputs = new double[outputCount][prices.length];

    // Compute the ROC values.
    for (i=values[0]; i < outputs[0].length; i++)
    {
      // Only a positive earlier price is used as the divisor. Zero or a negative price yields 100.
      // Example: 110 against 100 five bars earlier gives 10.
      if (prices[i-values[0]] > 0d)
        outputs[0][i] = 100.0 * ((prices[i] / prices[i-values[0]]) - 1.0);
      else
        outputs[0][i] = 100.0; // Value if zero divide occurs
    }

    // Align the computed indicator data.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0d);

    // Compute the moving average of the ROC.
    IndicatorMath.exponentialMovingAverage(outputs[0], outputs[1], startIndices[0], values[1]);
  }
  
  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the inline lookup needs
   * no throws clause.
   */
  private static Class loadClass(String name)
  {
      try
      {
          return Class.forName(name);
      }
      catch (ClassNotFoundException ex)
      {
          throw new NoClassDefFoundError(ex.getMessage());
      }
  }
}
