/*
 * Computes momentum against a moving average. Output 0 is the close minus its simple average over
 * values[0] bars, and output 1 is an EMA of output 0 over values[1] bars. No signals are produced,
 * so getSignals returns null.
 */
package com.solsario.fncharts;

/**
 *
 * Momentum (type 2).
 *
 */

class MDM extends Indicator {

  private static Class indicatorClass;

  /**
   * Default properties.
   */
  public static IndicatorDescriptor getDefaultProperties() {

    IndicatorDescriptor properties = new IndicatorDescriptor(
      "MTM2 - Momentum (type 2)",
      indicatorClass == null ? (indicatorClass = loadClass("com.solsario.fncharts.MDM")) : indicatorClass,
      2, new int[]{5, 9}, new double[]{0});

    return properties;
  }

  /**
   * Constructor.
   */
  public MDM(IndicatorDescriptor properties, ChartData source) {

    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
      properties.getDoubleParams(), properties.getColors(), properties.getWidthIndices(), source);

    updateStartIndices();
  }

  /**
   * Update start indices.
   */
  protected final void updateStartIndices() {
    startIndices[0] = values[0] - 1;
    // The defaults 5 and 9 give start indices 4 and 4 + 8 = 12.
    startIndices[1] = startIndices[0] + values[1] - 1;
  }

  /**
   * Compute output.
   */
  protected final void computeOutputs() {

    double[] prices = source.getClose();

    if(prices == null) {
      outputs = null;
      return;
    }

    outputs = new double[outputCount][prices.length];

    // outputs[1] holds the simple average only until the EMA below overwrites it.
    IndicatorMath.simpleMovingAverage(prices, outputs[1], 0, values[0]);

    for(int a = startIndices[0]; a < outputs[0].length; a++) {
      outputs[0][a] = prices[a] - outputs[1][a];
    }

    // Zeroing the bars before index 4 keeps the EMA from reading unset momentum values.
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);
    IndicatorMath.exponentialMovingAverage(outputs[0], outputs[1], startIndices[0], values[1]);
  }

  /**
   * Helper method.
   */
  private static Class loadClass(String className) {
   Class theClass = null;

   try {
    theClass = Class.forName(className);
   } catch(ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }

   return theClass;
  }
}
