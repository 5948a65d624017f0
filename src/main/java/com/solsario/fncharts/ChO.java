package com.solsario.fncharts;

/**
 * The ChO or <span xml:lang="en">Chaikin Oscillator</span>.
 */
class ChO extends Indicator {
  /**
   * Caches the Class lookup so loadClass runs only on the first call that finds it unset.
   */
  private static Class classRef = null;

  /**
   * <p>Gets the properties that will be put into a descriptor for use in chart
   * studies.</p>
   * <p><strong>Warning</strong>: Modify only if you know what to do!</p>
   * @return Default properties for the <span xml:lang="en">Chaikin Oscillator</span> indicator.
   */
  public static IndicatorDescriptor getDefaultProperties() {
    return new IndicatorDescriptor(
      "ChO - Chaikin Oscillator",
      (classRef != null ? classRef : (classRef = loadClass("com.solsario.fncharts.ChO"))),
      1,
      new int[] {3, 10},
      new double[] {0.0}
    );
  }

  public ChO(IndicatorDescriptor desc, ChartData src) {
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
    // Output is zero-filled before the slow EMA period (values[1]), where the slow average has too
    // few bars.
    startIndices[0] = values[1];
  }

  protected final void computeOutputs() {
    double[] op = source.getOpen();
    double[] hi = source.getHigh();
    double[] lo = source.getLow();
    double[] cl = source.getClose();
    double[] vo = source.getVolume();
    if (op == null || hi == null || lo == null || cl == null || vo == null) {
      outputs = null;
      return;
    } else {
      outputs = new double[outputCount][cl.length];
    }
    // calculate accumulation/distribution line (A/D line)
    double[] ad = new double[cl.length];
    // The first bar has no prior A/D value, so the line starts at zero and bar 0's volume never
    // contributes.
    ad[0] = 0.0;
    for (int i=1; i<cl.length; i++) {
      if (hi[i] > lo[i]) {
        // Volume is weighted by where the close sits against the open within the bar's range.
        // Example: volume 1000, close minus open 2, range 4 adds 500.
        ad[i] = ad[i-1] + vo[i] * (cl[i] - op[i]) / (hi[i] - lo[i]);
      } else {
        // no price range on this bar
        ad[i] = ad[i-1];
      }
    }
    // now create chaikin oscillator
    IndicatorMath.exponentialMovingAverage(ad, outputs[0], 0, values[0]);
    // Must run after the fast EMA, because it overwrites ad in place and the fast average would
    // otherwise read smoothed data.
    IndicatorMath.exponentialMovingAverage(ad, ad, 0, values[1]);
    for (int i=0; i<cl.length; i++) {
      // Fast EMA minus slow EMA; with defaults that is the 3-period minus the 10-period average.
      outputs[0][i] -= ad[i];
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

} // end of ChO class
