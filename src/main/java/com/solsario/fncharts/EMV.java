package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The EMV or <span xml:lang="en">Ease of Movement</span>.
 */
class EMV extends Indicator {
  private static Class classRef = null;

  /**
   * <p>Gets the properties that will be put into a descriptor for use in chart
   * studies.</p>
   * <p><strong>Warning</strong>: Modify only if you know what to do!</p>
   * @return Default properties for the <span xml:lang="en">Ease of Movement</span> indicator.
   */
  public static IndicatorDescriptor getDefaultProperties() {
    return new IndicatorDescriptor(
      "EMV - Ease of Movement",
      (classRef != null ? classRef : (classRef = loadClass("com.solsario.fncharts.EMV"))),
      1,
      new int[] {14},
      new double[] {0.0}
    );
  }

  public EMV(IndicatorDescriptor desc, ChartData src) {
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
    // The output is zero-filled until the smoothing period (default 14) has elapsed.
    startIndices[0] = values[0];
  }

  // EMV (x) = (high(x) + low(x))/2 - (high(x-1)+low(x-1))/2. Difference between
  //           the midpoint over one period and midpoint of previous period.
  // BoxRatio (x) = (Vo/10000)/(high(x)-low(x)). Scaling of volume relative to the
  //           period's high and low prices.
  // The output is EMV (x) divided by BoxRatio (x), smoothed with a moving average.

  protected final void computeOutputs() {
    double[] hi = source.getHigh();
    double[] lo = source.getLow();
    double[] vo = source.getVolume();
    if (hi == null || lo == null || vo == null) {
      outputs = null;
      // Signals are cleared too, so none outlive the outputs they came from.
      signals = null;
      return;
    } else {
      outputs = new double[outputCount][hi.length];
    }
    // EMV (x) = (high(x) + low(x))/2 - (high(x-1)+low(x-1))/2
    double[] emvx = new double[hi.length];
    // Bar 0 has no previous midpoint, so its move is zero.
    emvx[0] = 0.0;
    for (int i=1; i<hi.length; i++) {
      // Example: high 12 and low 10 give midpoint 11. Against a prior midpoint of 10, the move is
      // 1.
      emvx[i] = (hi[i] + lo[i]) / 2.0 - (hi[i-1] + lo[i-1]) / 2.0;
    }
    // BoxRatio (x) = (Vo/10000)/(high(x)-low(x))
    double[] boxRatio = new double[hi.length];
    for (int i=0; i<hi.length; i++) {
      if ((hi[i] - lo[i]) != 0.0) {
        // Example: volume 200000 over a range of 2 gives 20 / 2 = 10.
        boxRatio[i] = (vo[i] / 10000.0) / (hi[i] - lo[i]);
      } else { // zero change in price...
        // A zero range gives a zero ratio, which then zeroes the output instead of dividing.
        boxRatio[i] = 0.0;
      }
    }
    for (int i=0; i<outputs[0].length; i++) {
      // Zero volume also makes the ratio zero, so the output is 0 here as well.
      if (boxRatio[i] != 0.0) {
        // Example: move 1 over ratio 10 gives 0.1.
        outputs[0][i] = emvx[i] / boxRatio[i];
      } else {  // zero change in price
        outputs[0][i] = 0.0;
      }
    }
    // Smooth with a moving average over the period.
    IndicatorMath.simpleMovingAverage(outputs[0], outputs[0], 1, values[0]);

    IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);

    // Create signal values...
    signals = new byte[hi.length];
    // Crossing above zero gives +1 and crossing below gives -1. The below pass runs second, so -1
    // wins on a shared index.
    Vector v2 = IndicatorMath.crossesAboveLevel(outputs[0], 0.0, startIndices[0]);
    Enumeration es = v2.elements();
    while (es.hasMoreElements()) {
      signals[((Integer)es.nextElement()).intValue()] = 1;
    }
    v2 = IndicatorMath.crossesBelowLevel(outputs[0], 0.0, startIndices[0]);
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

} // end of EMV class
