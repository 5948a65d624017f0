package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The DMI or <span xml:lang="en">Directional Movement Index</span>.
 */
class DMI extends Indicator {
  private static Class classRef = null;

  /**
   * <p>Gets the properties that will be put into a descriptor for use in chart
   * studies.</p>
   * <p><strong>Warning</strong>: Modify only if you know what to do!</p>
   * @return Default properties for the <span xml:lang="en">Directional Movement Index</span> indicator.
   */
  public static IndicatorDescriptor getDefaultProperties() {
    return new IndicatorDescriptor(
      "DMI - Directional Movement Index",
      (classRef != null ? classRef : (classRef = loadClass("com.solsario.fncharts.DMI"))),
      3,
      new int[] {14, 14},
      null,
      null,
      new String[] {"ADX", "DM-", "DM+"},
      null,
      null
    );
  }

  public DMI(IndicatorDescriptor desc, ChartData src) {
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
    // ADX needs both smoothings. Defaults: 28 + 28 = 56. The DI lines need 28.
    startIndices[0] = (values[0] << 1) + (values[1] << 1);
    startIndices[1] = values[0] << 1;
    startIndices[2] = values[0] << 1;
  }

  protected final void computeOutputs() {
    double[] hi = source.getHigh();
    double[] lo = source.getLow();
    double[] cl = source.getClose();
    if (hi == null || lo == null || cl == null) {
      outputs = null;
      // Signals are cleared too, so none outlive the outputs they came from.
      signals = null;
      return;
    } else {
      outputs = new double[outputCount][cl.length];
    }
    // Directional movement is positive (plus) when current high minus
    // prior high is greater than the prior low minus current low, and
    // when current high is greater than prior high.
    // dmup = current hi - prior hi.
    // dmdown = prior lo - current lo.
    double[] dmup = new double[cl.length];
    dmup[0] = 0.0;
    double[] dmdown = new double[cl.length];
    dmdown[0] = 0.0;
    for (int i=1; i<cl.length; i++) {
      dmup[i] = hi[i] - hi[i-1];
      dmdown[i] = lo[i-1] - lo[i];
      // Only the larger positive move survives. Ties and non-positive moves are both zeroed.
      if (dmup[i] > 0) {
        if (dmdown[i] > 0) {
          if (dmup[i] > dmdown[i]) {
            dmdown[i] = 0.0;  // Plus DI is positive.
          } else if (dmdown[i] > dmup[i]) {
            dmup[i] = 0.0;    // Minus DI is positive.
          } else {
            dmup[i] = dmdown[i] = 0.0;
          }
        } else {
          dmdown[i] = 0.0;
        }
      } else {
        if (dmdown[i] > 0) {
          dmup[i] = 0.0;
        } else {
          dmup[i] = dmdown[i] = 0.0;
        }
      }
    }
    // Create true range of today.
    double[] tr = new double[cl.length];
    // Bar 0 has no prior close, so its true range is just high minus low.
    tr[0] = hi[0] - lo[0];  // Do not use yesterday's close...
    for (int i=1; i<cl.length; i++) {
      double val1 = hi[i] - lo[i];
      double val2 = hi[i] - cl[i-1];
      double val3 = cl[i-1] - lo[i];
      // True range is the largest of three spans. Example: high 12, low 10, prior close 8 gives
      // max(2, 4, -2) = 4.
      tr[i] = (val2 > val1 ? val2 : val1);
      tr[i] = (val3 > tr[i] ? val3 : tr[i]);
    }
    // EMA of DMUP, DMDOWN, TR...
    int emaPeriod = (values[0] << 1) - 1;  // EMA period of 2n - 1
    IndicatorMath.exponentialMovingAverage(dmup, dmup, 1, emaPeriod);
    IndicatorMath.exponentialMovingAverage(dmdown, dmdown, 1, emaPeriod);
    IndicatorMath.exponentialMovingAverage(tr, tr, 1, emaPeriod);
    // Now divide by true range, take difference/sum and multiply by 100...
    for (int i=0; i<outputs[0].length; i++) {
      // A zero true range sets all three lines to 0 instead of dividing.
      if (tr[i] != 0.0) {
        outputs[1][i] = 100.0 * dmdown[i] / tr[i];
        outputs[2][i] = 100.0 * dmup[i] / tr[i];
        // When both DIs are zero, DX keeps its allocated 0.
        if ((outputs[1][i] + outputs[2][i]) != 0.0) {
          // Example: DI+ 30 and DI- 10 give 100 * 20 / 40 = 50.
          outputs[0][i] = 100.0 * Math.abs(outputs[2][i] - outputs[1][i]) /
                                        (outputs[1][i] + outputs[2][i]);
        }
      } else {
        outputs[1][i] = outputs[2][i] = outputs[0][i] = 0.0;
      }
    }
    // Calculate ADX (= output[0]) as an EMA of period 2n - 1.
    emaPeriod = (values[1] << 1) - 1;
    IndicatorMath.exponentialMovingAverage(outputs[0], outputs[0], 1, emaPeriod);
    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);
    IndicatorMath.fillLeading(outputs[1], startIndices[1], 0.0);
    IndicatorMath.fillLeading(outputs[2], startIndices[2], 0.0);
    // Create signals from DI- and DI+ comparison after the start index...
    signals = new byte[cl.length];
    Vector v2 = IndicatorMath.crossesAbove(outputs[2], outputs[1], startIndices[2]);
    Enumeration es = v2.elements();
    while (es.hasMoreElements()) {
      signals[((Integer)es.nextElement()).intValue()] = 1;
    }
    v2 = IndicatorMath.crossesBelow(outputs[2], outputs[1], startIndices[2]);
    es = v2.elements();
    while (es.hasMoreElements()) {
      signals[((Integer)es.nextElement()).intValue()] = -1;
    }
  }

  private static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

} // end of DMI class
