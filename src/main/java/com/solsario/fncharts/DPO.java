package com.solsario.fncharts;

/**
 * The DPO or <span xml:lang="en">Detrended Price Oscillator</span>.
 */
class DPO extends Indicator {
  private static Class classRef = null;

  /**
   * <p>Gets the properties that will be put into a descriptor for use in chart
   * studies.</p>
   * <p><strong>Warning</strong>: Modify only if you know what to do!</p>
   * @return Default properties for the <span xml:lang="en">Detrended Price Oscillator</span> indicator.
   */
  public static IndicatorDescriptor getDefaultProperties() {
    return new IndicatorDescriptor(
      "DPO - Detrended Price Oscillator",
      (classRef != null ? classRef : (classRef = loadClass("com.solsario.fncharts.DPO"))),
      1,
      new int[] {7},
      new double[] {0.0}
    );
  }

  public DPO(IndicatorDescriptor desc, ChartData src) {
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
    // The average needs n - 1 bars, plus the lookback. Default 7: 6 + 4 = 10.
    startIndices[0] = values[0] - 1 + (values[0] / 2 + 1);
  }

  protected final void computeOutputs() {
    double[] cl = source.getClose();
    if (cl == null) {
      outputs = null;
      return;
    } else {
      outputs = new double[outputCount][cl.length];
    }
    double[] simpMA = new double[cl.length];
    IndicatorMath.simpleMovingAverage(cl, simpMA, 0, values[0]);
    // Calculate DPO using (N/2) + 1 days ago...
    int pastPeriod = (values[0] / 2) + 1;
    for (int i=pastPeriod; i<cl.length; i++) {
      // Today's close is compared with the average from pastPeriod bars earlier. Bars below
      // pastPeriod keep their allocated 0.
      outputs[0][i] = cl[i] - simpMA[i - pastPeriod];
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

} // end of DPO class
