package com.solsario.fncharts;

/**
 * The EBull or <span xml:lang="en">Elder-ray Bull</span>.
 */
class EBull extends Indicator {
  /**
   * Caches the Class lookup so loadClass runs only on the first call that finds it unset.
   */
  private static Class classRef = null;

  /**
   * <p>Gets the properties that will be put into a descriptor for use in chart
   * studies.</p>
   * <p><strong>Warning</strong>: Modify only if you know what to do!</p>
   * @return Default properties for the <span xml:lang="en">Elder-ray Bull</span> indicator.
   */
  public static IndicatorDescriptor getDefaultProperties() {
    return new IndicatorDescriptor(
      "EBull - Elder-ray Bull Power",
      (classRef != null ? classRef : (classRef = loadClass("com.solsario.fncharts.EBull"))),
      1,
      new int[] {14},
      new double[] {0.0},
      new int[] {1},
      null,
      null,
      null
    );
  }

  public EBull(IndicatorDescriptor desc, ChartData src) {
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
    // The output is zero-filled until the EMA period (default 14) has elapsed.
    startIndices[0] = values[0];
  }

  protected final void computeOutputs() {
    double[] hi = source.getHigh();
    double[] cl = source.getClose();
    if (hi == null || cl == null) {
      outputs = null;
      return;
    } else {
      outputs = new double[outputCount][cl.length];
    }
    // EMA represents the "consensus of value".
    double[] ema = new double[cl.length];
    IndicatorMath.exponentialMovingAverage(cl, ema, 0, values[0]);
    for (int i=0; i<outputs[0].length; i++) {
      // Bull power is the high minus the EMA, positive when the high sits above it. Example: high
      // 53, EMA 50 gives 3.
      outputs[0][i] = hi[i] - ema[i];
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

} // end of EBull class
