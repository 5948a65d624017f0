package com.solsario.fncharts;

/**
 * The ChV or <span xml:lang="en">Chaikin Volatility</span>.
 */
class ChV extends Indicator {
  private static Class classRef = null;

  /**
   * <p>Gets the properties that will be put into a descriptor for use in chart
   * studies.</p>
   * <p><strong>Warning</strong>: Modify only if you know what to do!</p>
   * @return Default properties for the <span xml:lang="en">Chaikin Volatility</span> indicator.
   */
  public static IndicatorDescriptor getDefaultProperties() {
    return new IndicatorDescriptor(
      "ChV - Chaikin Volatility",
      (classRef != null ? classRef : (classRef = loadClass("com.solsario.fncharts.ChV"))),
      1,
      new int[] {10, 10},
      new double[] {0.0}
    );
  }

  public ChV(IndicatorDescriptor desc, ChartData src) {
    super(
      desc.getName(),
      desc.getOutputCount(),
      desc.getInitialParams(),
      desc.getDoubleParams(),
      desc.getColors(),
      desc.getWidthIndices(),
      src
    );
    updateStartIndices();
  }

  protected final void updateStartIndices() {
    // Needs the EMA period plus the lookback. Defaults: 10 + 10 - 1 = 19.
    startIndices[0] = values[0] + values[1] - 1;
  }

  protected final void computeOutputs() {
    double[] hi = source.getHigh();
    double[] lo = source.getLow();
    if (hi == null || lo == null) {
      outputs = null;
      return;
    } else {
      outputs = new double[outputCount][hi.length];
    }
    double[] hilo = new double[hi.length];
    for (int i=0; i<hi.length; i++) {
      hilo[i] = hi[i] - lo[i];
    }
    double[] ema = new double[hi.length];
    IndicatorMath.exponentialMovingAverage(hilo, ema, 0, values[0]);

    for (int i=0; i<outputs[0].length; i++) {
      // No bar exists values[1] bars back, so there is nothing to compare against.
      if (i < values[1]) {
        outputs[0][i] = 0.0;
      } else {
        if (ema[i - values[1]] != 0.0) {
          // Percent change of the smoothed range against values[1] bars earlier. Example: 6 now
          // against 5 then gives 20.
          outputs[0][i] = 100.0 * (ema[i] - ema[i - values[1]]) / ema[i - values[1]];
        } else {
          // A zero earlier range gives a fixed 100 instead of dividing by zero.
          outputs[0][i] = 100.0;
        }
      }
    }

    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);
  }

  private static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

} // end of ChV class
