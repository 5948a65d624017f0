package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates an RSI trading signals indicator.
 */
/*package*/ class RSI extends Indicator
{
  /**
   * Cached class object, resolved on the first call to getDefaultProperties and reused on later
   * calls.
   */
  private static Class indicatorClass;

  /**
   * Returns the RSI default properties.
   */
  public static IndicatorDescriptor getDefaultProperties()
  {
    // Defaults are a 14-bar period with a buy level of 30 and a sell level of 70. The levels are
    // repeated as doubles.
    return new IndicatorDescriptor("RSI - Relative Strength Index",
                                   indicatorClass == null ?
                                     indicatorClass = loadClass("com.solsario.fncharts.RSI") : indicatorClass,
                                   1,
                                   new int[]{14,30,70},
                                   new double[]{30,70});
  }

  /**
   * Class constructor.
   *
   * @param properties the indicator properties.
   * @param data the reference to the chart data object.
   */
  public RSI(IndicatorDescriptor properties, ChartData data)
  {
    // The double parameters are built from initial params 1 and 2, so the properties must hold at
    // least three ints.
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
          new double[]{properties.getInitialParams()[1], properties.getInitialParams()[2]},
          properties.getColors(), properties.getWidthIndices(), data);
    
    // Update the sartIndices array.
    updateStartIndices();
  }

  /**
   * Changes the value of a given indicator parameter.
   * The parameters after the first one are mirrored in the double parameters.
   *
   * @param index the parameter index.
   * @param val   the new parameter value.
   */
  public final void setValue(int index, int val)
  {
    // Update the double param
    if (doubleParams != null)
    {
      // Index 0 is the period and has no double mirror. Index k maps to doubleParams[k-1].
      if ((index > 0) && (index-1 < doubleParams.length))
        doubleParams[index-1] = val;
    }
    // The mirror is updated before the base class stores the value.
    super.setValue(index, val);
  }

  protected final void updateStartIndices()
  {
      // First valid RSI index is twice the period. 14 gives 28.
      startIndices[0] = values[0] << 1;
  }  
  
  /**
   * Computes the outputs values.
   */
  protected final void computeOutputs()
  {
    double[] prices;
    double[] pos, neg;
    int period, i;

    // Retrieve price data for computations.
    prices = source.getClose();

    // Return if price array is null.
    if (prices == null)
    {
      outputs = null;
      signals = null;
      return;
    }

    // Reserve and initialize some memory for RSI output values.
    outputs = new double[outputCount][prices.length];

    // Reserve and initialize some memory for the next computations.
    pos = new double[prices.length];
    for (i=0; i < pos.length; i++)
    {
      // Index 0 always gets 0. Otherwise the gain is the rise from the previous close, and flat or
      // falling bars get 0.
      if ((i > 0) && !(prices[i] <= prices[i-1]))
        pos[i] = prices[i] - prices[i-1];
      else
        pos[i] = 0;
    }

    // Reserve and initialize some memory for the next computations.
    neg = new double[prices.length];
    for (i=0; i < neg.length; i++)
    {
      // Index 0 always gets 0. Otherwise the loss is the drop from the previous close, and flat or
      // rising bars get 0.
      if ((i > 0) && !(prices[i] >= prices[i-1]))
        neg[i] = prices[i-1] - prices[i];
      else
        neg[i] = 0;
    }

    // Smooth the gains and the losses.
    period = Math.max(1, (values[0] << 1) - 1);
    // Smoothing runs in place over 2*values[0]-1 bars, never below 1. A period of 14 gives 27.
    IndicatorMath.exponentialMovingAverage(pos, pos, 0, period);
    IndicatorMath.exponentialMovingAverage(neg, neg, 0, period);

    // Compute the RSI values.
    for (i=0; i < prices.length; i++)
    {
      // No average loss gives the maximum RSI of 100.
      if (neg[i] == 0)
        outputs[0][i] = 100d; // Value if zero divide occurs
      else
      {
        // RSI = 100 - 100 / (1 + gain/loss). With gain 2 and loss 1 this is 100 - 100/3 = 66.67.
        if ((pos[i] / neg[i]) + 1d != 0)
          outputs[0][i] = 100d - (100d /  ((pos[i] / neg[i]) + 1d));
        else
          outputs[0][i] = 0;
      }
    }

    // Align the computed indicator data.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0d);

    // Compute the trading signals.
    signals = new byte[prices.length];
    // The buy level is values[1] and the sell level is values[2]. Both are read from the int
    // params, not the double mirror.
    Vector upCrossover, downCrossover;

    Enumeration en;

    // First find the up cross of the buy line.
    upCrossover = IndicatorMath.crossesAboveLevel(outputs[0], (double)values[1], startIndices[0]);
    for (en = upCrossover.elements() ; en.hasMoreElements() ;)
    {
      signals[((Integer)en.nextElement()).intValue()] = +1;
    }

    // Find the down cross of the sell line.
    downCrossover = IndicatorMath.crossesBelowLevel(outputs[0], values[2], startIndices[0]);
    for (en = downCrossover.elements() ; en.hasMoreElements() ;)
    {
      // Sell marks are written last, so -1 wins at an index found in both lists.
      signals[((Integer)en.nextElement()).intValue()] = -1;
    }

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
