/*
 * Computes the MACD histogram from closing prices. The slow EMA is subtracted from the fast EMA to
 * give the MACD line, and an EMA of that line is subtracted from it again to give output 0. Zero
 * crossings of the histogram produce signals: 1 upward and -1 downward. The default periods are
 * 12, 26 and 9.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * MACD Oscillator.
 *
 */

class MACDO extends Indicator {

  private static Class indicatorClass;

  /**
   * Default properties.
   */
  public static IndicatorDescriptor getDefaultProperties() {

    IndicatorDescriptor properties = new IndicatorDescriptor(
      "MACDO - MACD Oscillator",
      indicatorClass == null ? (indicatorClass = loadClass("com.solsario.fncharts.MACDO")) : indicatorClass,
      1, new int[]{12, 26, 9}, new double[]{0});

    return properties;
  }

  /**
   * Constructor.
   */
  public MACDO(IndicatorDescriptor properties, ChartData source) {

    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
      properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), source);

    updateStartIndices();
  }

  /**
   * Update start indices.
   */
  protected final void updateStartIndices() { startIndices[0] = Math.max(values[0], values[1]) - 1 + values[2] - 1; }

  /**
   * Compute outputs.
   */
  protected final void computeOutputs() {

    double[] prices = source.getClose();

    if(prices == null) {
      outputs = null;
      signals = null;
      return;
    }

    outputs = new double[outputCount][prices.length];

    double[] temp1 = new double[prices.length];

    IndicatorMath.exponentialMovingAverage(prices, temp1, 0, values[0]);

    double[] temp2 = new double[prices.length];

    IndicatorMath.exponentialMovingAverage(prices, temp2, 0, values[1]);

    double[] macd = new double[prices.length];

    for(int a = 0; a < prices.length; a++) macd[a] = temp1[a] - temp2[a];

    // Smoothing starts at the slow EMA's first valid bar, so earlier MACD values don't feed into
    // it.
    IndicatorMath.exponentialMovingAverage(macd, outputs[0], Math.max(values[0], values[1]) - 1, values[2]);

    for(int a = 0; a < outputs[0].length; a++) outputs[0][a] = macd[a] - outputs[0][a];

    // Bars before the start index are zeroed, so the plot and the crossing scan see no partial
    // values.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);

    signals = new byte[prices.length];

    Vector upCrossover = IndicatorMath.crossesAboveLevel(outputs[0], 0.0, startIndices[0]);

    for(Enumeration e = upCrossover.elements(); e.hasMoreElements(); ) {
      signals[((Integer)e.nextElement()).intValue()] = 1;
    }

    Vector downCrossover = IndicatorMath.crossesBelowLevel(outputs[0], 0.0, startIndices[0]);

    for(Enumeration e = downCrossover.elements(); e.hasMoreElements(); ) {
      // Downward marks are written last, so a bar that appeared in both lists would end as -1.
      signals[((Integer)e.nextElement()).intValue()] = -1;
    }
  }

  /**
   * Helper method.
   */
  private static Class loadClass(String className) {
   Class theClass = null;

   try {
    theClass = Class.forName(className);
   } catch(ClassNotFoundException e) {
    // A missing class is rethrown as an error, because getDefaultProperties cannot build a
    // descriptor without it.
    throw new NoClassDefFoundError(e.getMessage());
   }

   return theClass;
  }
}
