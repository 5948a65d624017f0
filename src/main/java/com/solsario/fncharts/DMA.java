package com.solsario.fncharts;

import javax.swing.JFrame;

/**
 * The DMA or <span xml:lang="en">Displaced Moving Average</span>.
 */
class DMA extends Indicator {
  /**
   * 1 means simple smoothing and 0 means exponential. computeOutputs treats any nonzero value as
   * simple.
   */
  private int smoothingMode;
  private int period;
  private int shift;

  /**
   * Constructor.
   * @param s    - The indicator name.
   * @param src  - The source with price/volume data.
   */
  public DMA(String s, ChartData src) {
    super(
      s,
      1,        // DMA has one output field.
      null,     // No initial parameters.
      null,     // No double parameters.
      null,     // No colors.
      null,     // No line width indices.
      src
    );
    smoothingMode = 1;  // SIMPLE_SMOOTHING
    period = 15;
    // A negative shift displaces the average to the left.
    shift = -5;
    updateStartIndices();
  }

  /**
   * Updates the start index for indicator based on DMA period size and shift.
   */
  protected final void updateStartIndices() {
    // Defaults give 15 + (-5) = 10.
    startIndices[0] = period + shift;
  }

  /**
   * Recomputes the indicator values.
   */
  protected final void computeOutputs() {
    double[] tp = source.getClose();
    // No output when the start index lies beyond the last bar.
    if (tp == null || startIndices[0] > (tp.length - 1)) {
      outputs = null;
      return;
    } else {
      outputs = new double[outputCount][tp.length];
    }
    // Create moving average...
    if (smoothingMode != 0) { // SIMPLE_SMOOTHING
      IndicatorMath.simpleMovingAverage(tp, outputs[0], 0, period);
    } else {  // EXP_SMOOTHING
      IndicatorMath.exponentialMovingAverage(tp, outputs[0], 0, period);
    }
    // Displace moving average...
    if (shift > 0) {
      // Runs backwards so each source value is read before it is overwritten. Indices below shift
      // repeat index 0. Example: shift 3 gives out[5] = out[2].
      for (int i = outputs[0].length - 1; i >= 0; i--) {
        outputs[0][i] = outputs[0][Math.max(0, i - shift)];
      }
      IndicatorMath.fillLeading(outputs[0], startIndices[0], outputs[0][outputs[0].length - 1]);
    } else if (shift < 0) {
      // Runs forwards because i - shift reads ahead of i. The tail clamps to the last bar.
      // Example: shift -5 gives out[0] = out[5].
      for (int i=0; i<outputs[0].length; i++) {
        outputs[0][i] = outputs[0][Math.min(outputs[0].length - 1, i - shift)];
      }
      IndicatorMath.fillLeading(outputs[0], startIndices[0], outputs[0][outputs[0].length - 1]);
    }
  }

  /**
   * @see Indicator#canEdit
   */
  public final boolean canEdit(JFrame fr, LocalizedStrings ls) {
    DialogModel dm = new DialogModel(this, ls);
    ChartWindow cw = new ChartWindow(fr, name, ls, dm);
    cw.setVisible(true);
    if (cw.isConfirmed()) {
      // Update values from dialog model.
      smoothingMode = (dm.simple.isSelected() ? 1 : 0);
      try {
        // Non-numeric text keeps the previous period.
        period = Integer.parseInt(dm.period.getText());
      } catch (NumberFormatException ne1) { }
      try {
        shift = Integer.parseInt(dm.shift.getText());
        // The field holds a magnitude, and the direction button sets the sign. If parsing fails,
        // shift is left unchanged.
        shift = (dm.displaceLeft.isSelected() ? -shift : shift);
      } catch (NumberFormatException ne2) { }
      dirty = true;
      updateStartIndices();
    }
    return cw.isConfirmed();
  }

  /**
   * @return <code>true</code> always.
   */
  public final boolean isCustomDrawn() {
    return true;
  }

  /**
   * Sets attributes from string representations.
   * @param valueStr A string of the form:
   * <code>&lt;Smoothing Mode&gt;,&lt;Period&gt;,&lt;Shift&gt;</code>.
   */
  public final void setValues(String valueStr) {
    DelimitedLine line = new DelimitedLine(",");
    line.split(valueStr);
    // A string without exactly three tokens changes nothing.
    if (line.tokens.size() != 3) {
      return;
    }
    String token = line.tokenAt(0);
    if (token != null) {
      try {
        smoothingMode = Integer.parseInt(token);
      } catch (NumberFormatException ne1) { }
    }
    token = line.tokenAt(1);
    if (token != null) {
      try {
        period = Integer.parseInt(token);
      } catch (NumberFormatException ne2) { }
    }
    // The range check also covers a value kept because parsing failed. Anything out of range
    // becomes 15.
    period = (period < 2 || period > 999 ? 15 : period);
    token = line.tokenAt(2);
    if (token != null) {
      try {
        shift = Integer.parseInt(token);
      } catch (NumberFormatException ne2) { }
    }
    // An out-of-range shift becomes +15, a right shift, unlike the constructor's -5.
    shift = (Math.abs(shift) > 999 ? 15 : shift);
    updateStartIndices();
    dirty = true;
  }

  /**
   * Gets attributes as string representations.
   * @return A string of the form:
   * <code>&lt;Smoothing Mode&gt;,&lt;Period&gt;,&lt;Shift&gt;</code>.
   */
  public final String valuesToString() {
    // Same order that setValues parses, so a saved string reads back unchanged.
    StringBuffer sb = new StringBuffer();
    sb.append(smoothingMode);
    sb.append(",");
    sb.append(period);
    sb.append(",");
    sb.append(shift);
    return sb.toString();
  }

  // Accessors for the dialog model.
  static int getSmoothingMode(DMA dma) {
    return dma.smoothingMode;
  }

  static int getPeriod(DMA dma) {
    return dma.period;
  }

  static int getShift(DMA dma) {
    return dma.shift;
  }

} // end of DMA class
