package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates a QStick indicator.
 */
/*package*/ class QStick extends Indicator
{
  /**
   * Cached class object, resolved on the first call to getDefaultProperties and reused on later
   * calls.
   */
  private static Class indicatorClass;

  /**
   * Returns the QStick default properties.
   */
  public static IndicatorDescriptor getDefaultProperties()
  {
    // Defaults are two periods of 8 bars each and one double parameter of 0.
    return new IndicatorDescriptor("QStick - QStick Indicator",
                                   indicatorClass == null ?
                                     indicatorClass = loadClass("com.solsario.fncharts.QStick") : indicatorClass,
                                   2,
                                   new int[]{8,8},
                                   new double[]{0});
  }

  /**
   * Class constructor.
   *
   * @param properties the indicator properties.
   * @param data the reference to the chart data object.
   */
  public QStick(IndicatorDescriptor properties, ChartData data)
  {
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
          properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), data);

    // Update the sartIndices array.
    updateStartIndices();
  }

  /**
   * Output 0 is valid from the end of its first full window, and output 1 from the end of the
   * first full average of that window. Periods 8 and 8 give 7 and 14.
   */
  protected final void updateStartIndices()
  {
      startIndices[0] = values[0] - 1;
      startIndices[1] = values[0] + values[1] - 2;
  }  
  
  /**
   * Computes the outputs values.
   */
  protected final void computeOutputs()
  {
    double[] open, close, oMinusC;
    Vector pos, neg;
    Enumeration en;

    // Get a reference to the open data.
    open = source.getOpen();

    // Get a reference to the close data.
    close = source.getClose();

    // If either is null exit.
    if ((open == null) || (close == null))
    {
      // Null outputs and signals mean there is nothing to draw for this data.
      outputs = null;
      signals = null;
      return;
    }

    // Reserve and initialize some memory for the QStick output values.
    outputs = new double[outputCount][close.length];

    // Reserve and initialize some memory for the next computations.
    oMinusC = new double[close.length];
    // Stores close minus open for each bar. The open array must be at least as long as the close
    // array.
    for (int i=0; i < close.length; i++)
        oMinusC[i] = close[i] - open[i];

    // Simple moving average of the close-open differences over values[0] bars, starting at index
    // 0.
    IndicatorMath.simpleMovingAverage(oMinusC, outputs[0], 0, values[0]);

    // Aligns the average to its first valid index, startIndices[0], with 0d as the fill value.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0d);

    // Compute the QStick moving average.
    IndicatorMath.exponentialMovingAverage(outputs[0], outputs[1], values[0] - 1, values[1]);

    // One signal per bar. 0 means no signal.
    signals = new byte[close.length];

    // First find the crossings above the QStick
    pos = IndicatorMath.crossesAbove(outputs[0], outputs[1], startIndices[1]);
    // A crossing of output 0 above output 1 marks a buy, +1.
    for (en = pos.elements() ; en.hasMoreElements() ;)
    {
      signals[((Integer)en.nextElement()).intValue()] = +1;
    }

    // Find crossings below the QStick
    neg = IndicatorMath.crossesBelow(outputs[0], outputs[1], startIndices[1]);
    // Sell marks are written after buy marks, so -1 wins at an index found in both lists.
    for (en = neg.elements() ; en.hasMoreElements() ;)
    {
      signals[((Integer)en.nextElement()).intValue()] = -1;
    }
  }
  
  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the inline lookup in
   * getDefaultProperties needs no throws clause.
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
