package com.solsario.fncharts;

/**
 * The Slow Stochastic, slow K, slow D
 */
/*package*/ class SSto extends Indicator
{
  /**
   * Cached class object, resolved on the first call to getDefaultProperties and reused on later
   * calls.
   */
  private static Class indicatorClass;

  /**
   * Returns the SSto default properties.
   */
  public static IndicatorDescriptor getDefaultProperties()
  {
    // Defaults are a 14-bar high/low window and a 3-bar %D average.
    return new IndicatorDescriptor("SSto - Slow Stochastic",
                                   indicatorClass == null ?
                                     indicatorClass = loadClass("com.solsario.fncharts.SSto") : indicatorClass,
                                   2,
                                   new int[]{14,3},
                                   null);
  }

  /**
   * Class constructor.
   *
   * @param properties the indicator properties.
   * @param data the reference to the chart data object.
   */
  public SSto(IndicatorDescriptor properties, ChartData data)
  {
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
          properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), data);

    // Update the sartIndices array.
    updateStartIndices();
  }

  protected final void updateStartIndices()
  {
      // First full high/low window plus two bars for the fixed 3-bar slow %K. Periods 14 and 3
      // give 15 for %K and 17 for %D.
      startIndices[0] = values[0] - 1 + 2;
      startIndices[1] = startIndices[0] + values[1] - 1;
  }    
  
  /**
   * Computes the outputs values.
   */
  protected final void computeOutputs()
  {
    double[] closeData;
    double[] highData;
    double[] lowData;
    double[] dHigh;
    double[] dLow;

    // Retrieve price data for computations.
    closeData = source.getClose();
    highData = source.getHigh();
    lowData = source.getLow();

    if ((closeData == null) || (highData == null) ||
        (lowData == null))
    {
      // Null outputs and signals mean there is nothing to draw for this data.
      outputs = null;
      signals = null;
      return;
    }

    // Reserve and initialize some memory for the output values.
    outputs = new double[outputCount][closeData.length];

    // Compute the high and low value of the period.
    dHigh = new double[highData.length];
    dLow = new double[lowData.length];
    // Lowest low and highest high over values[0] bars.
    IndicatorMath.lowest(lowData, dLow, 0, values[0]);
    IndicatorMath.highest(highData, dHigh, 0, values[0]);

    // Calculate the Fast % K
    for (int i=0; i < dHigh.length; i++)
    {
      // Loop bounds come from the high array, so close and low must be at least as long. Fast %K
      // for high 20, low 10, close 15 is 50. A zero range gives 100.
      if ((dHigh[i] - dLow[i]) != 0)
        outputs[0][i] = 100.0 * (closeData[i] - dLow[i]) / (dHigh[i] - dLow[i]);
      else
        outputs[0][i] = 100.0; // Value if zero divide occurs.
    }

    // Calculate the Slow % K.
    IndicatorMath.simpleMovingAverage(outputs[0], outputs[0], startIndices[0]-2, 3);

    // Calculate the Slow % D
    IndicatorMath.simpleMovingAverage(outputs[0], outputs[1], startIndices[0], values[1]);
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
