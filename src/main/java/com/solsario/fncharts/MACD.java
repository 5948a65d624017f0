/*
 * Computes MACD from the source's closes: both price averages run from bar 0, their difference
 * becomes output 0, and the signal is an exponential average of output 0 begun where the slower
 * average is seeded. Warm-up bars of both outputs are set to 0, and signals marks crossings of the
 * two lines with 1 and -1. updateStartIndices must have run before computeOutputs, which reads
 * startIndices.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * MACD: the fast minus the slow exponential average of the closes (output 0) and its signal
 * average (output 1). MACDO draws the difference of the two.
 *
 */

class MACD extends Indicator {

  /**
   * Filled on the first call of getDefaultProperties and reused after that.
   */
  private static Class indicatorClass;

  /**
   * Default properties.
   */
  public static IndicatorDescriptor getDefaultProperties() {

    // Two outputs with periods fast 12, slow 26 and signal 9.
    IndicatorDescriptor properties = new IndicatorDescriptor(
      "MACD - Moving Average Convergence/Divergence",
      indicatorClass == null ? (indicatorClass = loadClass("com.solsario.fncharts.MACD")) : indicatorClass,
      2, new int[]{12, 26, 9}, null, null, new String[]{"MACD", "Signal"}, null, null);

    return properties;
  }

  /**
   * Constructor.
   */
  public MACD(IndicatorDescriptor properties, ChartData source) {

    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
      properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), source);

    updateStartIndices();
  }

  /**
   * Update start indices.
   */
  protected final void updateStartIndices() {
    // With the default periods 12, 26 and 9, output 0 starts at bar 25 and output 1 at 25 + 9 - 1
    // = 33.
    startIndices[0] = Math.max(values[0], values[1]) - 1;
    startIndices[1] = startIndices[0] + values[2] - 1;
  }

  /**
   * Compute outputs.
   */
  protected final void computeOutputs() {

    double[] prices = source.getClose();

    if(prices == null) {
      // Without closes there is nothing to show, and both arrays are cleared.
      outputs = null;
      signals = null;
      return;
    }

    outputs = new double[outputCount][prices.length];

    double[] fast = new double[prices.length];
    IndicatorMath.exponentialMovingAverage(prices, fast, 0, values[0]);

    double[] slow = new double[prices.length];
    IndicatorMath.exponentialMovingAverage(prices, slow, 0, values[1]);

    for(int a = 0; a < prices.length; a++) outputs[0][a] = fast[a] - slow[a];

    // The signal average starts at the first bar where both price averages are filled.
    IndicatorMath.exponentialMovingAverage(outputs[0], outputs[1], startIndices[0], values[2]);

    // Blanking comes after the signal average, which needs output 0 from startIndices[0]; with the
    // defaults, bars before 25 and 33 become 0.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);
    IndicatorMath.fillLeading(outputs[1], startIndices[1], 0.0);

    // 0 marks a bar without a crossing.
    signals = new byte[prices.length];

    // A cross of MACD above its signal line buys, a cross below sells.
    Vector up = IndicatorMath.crossesAbove(outputs[0], outputs[1], startIndices[1]);
    for(Enumeration e = up.elements(); e.hasMoreElements(); ) {
      // Crossings are only reported after startIndices[1], so the zeroed warm-up cannot create
      // signals.
      signals[((Integer)e.nextElement()).intValue()] = 1;
    }

    Vector down = IndicatorMath.crossesBelow(outputs[0], outputs[1], startIndices[1]);
    for(Enumeration e = down.elements(); e.hasMoreElements(); ) {
      // No bar is in both lists, since one needs output 0 above the signal and the other below it.
      signals[((Integer)e.nextElement()).intValue()] = -1;
    }
  }

  /**
   * Helper method.
   */
  private static Class loadClass(String className) {
   try {
    return Class.forName(className);
   } catch(ClassNotFoundException e) {
    // The checked exception becomes an unchecked error, so getDefaultProperties needs no throws
    // clause.
    throw new NoClassDefFoundError(e.getMessage());
   }
  }
}
