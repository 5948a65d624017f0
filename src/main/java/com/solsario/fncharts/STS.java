package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates a STS trading signals indicator.
 */
/*package*/ class STS extends Indicator
{
  /**
   * Cached class object, resolved on the first call to getDefaultProperties and reused on later
   * calls.
   */
  private static Class indicatorClass;

  /**
   * Returns the STS default properties.
   */
  public static IndicatorDescriptor getDefaultProperties()
  {
    // Defaults are a 15-bar window, a 3-bar slow %K and a 5-bar %D, with levels 20 and 80.
    return new IndicatorDescriptor("STS - Stochastic",
                                   indicatorClass == null ?
                                     indicatorClass = loadClass("com.solsario.fncharts.STS") : indicatorClass,
                                   2,
                                   new int[]{15,3,5},
                                   new double[]{20,80});
  }

  /**
   * Class constructor.
   *
   * @param properties the indicator properties.
   * @param data the reference to the chart data object.
   */
  public STS(IndicatorDescriptor properties, ChartData data)
  {
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
          properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), data);

    // Update the sartIndices array.
    updateStartIndices();
  }

  protected final void updateStartIndices()
  {
      // %K starts after the longer of the first two windows. 15, 3 and 5 give 14 for %K and 18 for
      // %D.
      startIndices[0] = Math.max(values[0] - 1, values[1] - 1);
      startIndices[1] = startIndices[0] + values[2] - 1;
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
    Vector upCrossover, downCrossover;
    Enumeration en;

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
      // Fast %K = 100 * (close - low) / (high - low). A zero range gives 100.
      if ((dHigh[i] - dLow[i]) != 0)
        outputs[0][i] = 100.0 * (closeData[i] - dLow[i]) / (dHigh[i] - dLow[i]);
      else
        outputs[0][i] = 100.0; // Value if zero divide occurs.
    }

    // Calculate the Slow % K.
    IndicatorMath.simpleMovingAverage(outputs[0], outputs[0], startIndices[0], values[1]);

    // Calculate the % D
    IndicatorMath.exponentialMovingAverage(outputs[0], outputs[1], startIndices[0], values[2]);

    // Compute the trading signals.
    signals = new byte[closeData.length];

    // First find the up cross of the buy line.
    upCrossover = IndicatorMath.crossesAboveLevel(outputs[0], 20.0, startIndices[0]);
    for (en = upCrossover.elements() ; en.hasMoreElements() ;)
    {
      // Signal levels are the fixed values 20 and 80, not the double parameters. A rise above 20
      // marks +1.
      signals[((Integer)en.nextElement()).intValue()] = +1;
    }

    // Find the down cross of the sell line.
    downCrossover = IndicatorMath.crossesBelowLevel(outputs[0], 80.0, startIndices[0]);
    for (en = downCrossover.elements() ; en.hasMoreElements() ;)
    {
      // Sell marks are written last, so -1 wins at an index found in both lists.
      signals[((Integer)en.nextElement()).intValue()] = -1;
    }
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
