/*
 * Computes the Money Flow Index from high, low, close and volume. Each bar's raw flow is its
 * typical price, (high + low + close) / 3, times volume. Over a window of values[0] bars, the
 * flows of bars whose typical price rose are summed as positive and those that fell as negative;
 * output 0 is 100 - 100 / (1 + positive/negative). A crossing above values[1] is marked 1 and a
 * crossing below values[2] is marked -1.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Money Flow Index.
 *
 */

class MFI extends Indicator {

  private static Class indicatorClass;

  /**
   * Default properties.
   */
  public static IndicatorDescriptor getDefaultProperties() {

    IndicatorDescriptor properties = new IndicatorDescriptor(
      "MFI - Money Flow Index",
      indicatorClass == null ? (indicatorClass = loadClass("com.solsario.fncharts.MFI")) : indicatorClass,
      1, new int[]{14, 20, 80}, new double[]{20, 80});

    return properties;
  }

  /**
   * Constructor.
   */
  public MFI(IndicatorDescriptor properties, ChartData source) {

    // doubleParams is rebuilt from values[1] and values[2] (20 and 80 by default), so the two
    // levels are held in both arrays.
    super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(),
      new double[]{properties.getInitialParams()[1], properties.getInitialParams()[2]},
      properties.getColors(), properties.getWidthIndices(), source);

    updateStartIndices();
  }

  /**
   * Setter method.
   */
  public final void setValue(int index, int value) {
    // Keeps the copy in step: value index 1 goes to doubleParams[0] and index 2 to
    // doubleParams[1]. Index 0, the period, has no copy.
    if(doubleParams != null && index > 0 && (index - 1) < doubleParams.length) doubleParams[index - 1] = value;
    super.setValue(index, value);
  }

  /**
   * Update start indices.
   */
  protected final void updateStartIndices() { startIndices[0] = values[0]; }

  /**
   * Compute output.
   */
  protected final void computeOutputs() {

    double[] high = source.getHigh();
    double[] low  = source.getLow();
    double[] close = source.getClose();
    double[] volume = source.getVolume();

    if(high == null || low == null || close == null || volume == null) {
      outputs = null;
      signals = null;
      return;
    }

    outputs = new double[outputCount][close.length];

    double[] typicalPrice = new double[close.length];

    for(int a = 0; a < typicalPrice.length; a++) {
      typicalPrice[a] = ((high[a] + low[a] + close[a]) / 3.d);
    }

    double[] rawM = new double[close.length];

    for(int a = 0; a < typicalPrice.length; a++) {
      rawM[a] = typicalPrice[a] * volume[a];
    }

    double positiveMF;
    double negativeMF;
    double moneyRatio;

    // Starting at values[0] keeps the window's first bar at index 1 or later, so typicalPrice[b -
    // 1] never reads index -1. With period 14 and a = 14, the loop scans b = 1 to 14.
    for(int a = values[0]; a < outputs[0].length; a++) {

      negativeMF = positiveMF = 0;

      for(int b = (a -(values[0] - 1)); b <= a; b++) {
        // A bar whose typical price is unchanged counts toward neither sum.
        if(typicalPrice[b] > typicalPrice[b - 1]) positiveMF += rawM[b]; else
        if(typicalPrice[b] < typicalPrice[b - 1]) negativeMF += rawM[b];
      }

      // With no negative flow in the window, the output is 100.
      moneyRatio = negativeMF != 0 ? positiveMF / negativeMF : 0;
      // For example, positive 300 and negative 100 give a ratio of 3, and 100 - 100/4 = 75.
      outputs[0][a] = negativeMF == 0 ? 100 : (moneyRatio + 1.d != 0 ? 100 - (100 / (moneyRatio + 1)) : 0);
    }

    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);

    signals = new byte[close.length];

    Vector upCrossover = IndicatorMath.crossesAboveLevel(outputs[0], (double)values[1], startIndices[0]);

    for(Enumeration e = upCrossover.elements(); e.hasMoreElements(); ) {
      signals[((Integer)e.nextElement()).intValue()] = 1;
    }

    // Signals use the integer levels in values, so edits made through setValue take effect on the
    // next computation.
    Vector downCrossover = IndicatorMath.crossesBelowLevel(outputs[0], values[2], startIndices[0]);

    for(Enumeration e = downCrossover.elements(); e.hasMoreElements(); ) {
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
    throw new NoClassDefFoundError(e.getMessage());
   }

   return theClass;
  }
}
