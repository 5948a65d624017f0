package com.solsario.fncharts;

/**
 * Encapsulates an RVI trading signals indicator.
 */
/*package*/ class RVI extends Indicator
{
  /**
   * Cached class object, resolved on the first call to getDefaultProperties and reused on later
   * calls.
   */
  private static Class indicatorClass;

  /**
   * Returns the RVI default properties.
   */
  public static IndicatorDescriptor getDefaultProperties()
  {
    // Defaults are a 14-bar smoothing period and a 10-bar deviation window, with no double
    // parameters.
    return new IndicatorDescriptor("RVI - Relative Volatility Index",
                                   indicatorClass == null ?
                                     indicatorClass = loadClass("com.solsario.fncharts.RVI") : indicatorClass,
                                   1,
                                   new int[]{14,10},
                                   null);
  }

  
  /**
   * Class constructor.
   *
   * @param properties the indicator properties.
   * @param data the reference to the chart data object.
   */
  public RVI(IndicatorDescriptor properties, ChartData data)
  {
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
          properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), data);
    
    // Update the sartIndices array.
    updateStartIndices();
  }

  protected final void updateStartIndices()
  {
      // Valid from twice the smoothing period plus the deviation window. 14 and 10 give 38.
      startIndices[0] = (values[0] << 1) + values[1];
  } 
  
  /**
   * Computes the outputs values.
   */
  protected final void computeOutputs()
  {
    double[] closes, highs, lows, dev;
    double[] upDev;
    double[] downDev;
    int i;

    // Retrieve price data for computations.
    closes = source.getClose();
    highs = source.getHigh();
    lows = source.getLow();

    // Return if either data array is null.
    if ((closes == null) || (highs == null) || (lows == null))
    {
      // Only outputs is cleared, because this indicator produces no signals.
      outputs = null;
      return;
    }

    // Reserve and initialize some memory for RVI output values.
    outputs = new double[outputCount][closes.length];

    // Reserve and initialize some memory for the next computations.
    dev = new double[closes.length];
    // Standard deviation of closes over values[1] bars.
    IndicatorMath.standardDeviation(closes, dev, 0, values[1]);

    upDev = new double[closes.length];
    downDev = new double[closes.length];

    // The first bar has no previous bar, so both series start at 0.
    downDev[0] = 0.0;
    upDev[0] = 0.0;

    for (i=1; i < closes.length; i++)
    {
      // A bar counts as up when its high rises and as down when its low falls. An outside bar
      // counts for both, an inside bar for neither.
      if (highs[i] > highs[i-1])
        upDev[i] = dev[i];
      else
        upDev[i] = 0.0;

      if (lows[i] < lows[i-1])
        downDev[i] = dev[i];
      else
        downDev[i] = 0.0;
    }

    // Smoothing starts at index 1 over 2*values[0]-1 bars, which is 27 for a period of 14.
    IndicatorMath.exponentialMovingAverage(upDev, upDev, 1, (values[0] << 1) - 1);
    IndicatorMath.exponentialMovingAverage(downDev, downDev, 1, (values[0] << 1) - 1);

    // Compute the RVI values.
    for (i=0; i < closes.length; i++)
    {
      // RVI = 100 * up / (up + down), or 0 when both are zero. Up 3 and down 1 give 75.
      if ((upDev[i] + downDev[i]) != 0)
        outputs[0][i] = 100.0 * upDev[i] / (upDev[i] + downDev[i]);
      else
        outputs[0][i] = 0.0;
    }

    // Align the computed indicator data.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0d);

    return;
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
