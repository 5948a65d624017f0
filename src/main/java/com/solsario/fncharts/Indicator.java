/*
 * Holds the shared state of a chart indicator and computes its outputs lazily. The constructor
 * registers the indicator as an observer of its ChartData. Each data change sets dirty and drops
 * outputs, and the next getOutput or getSignals runs the subclass's computeOutputs once and then
 * clears dirty. Integer parameters, colors and levels can be replaced from comma-separated
 * strings; each change is applied only when every token parses and is in range. Changing values
 * also calls the subclass's updateStartIndices, which sets the first index of each output that
 * holds a real result.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

/**
 *
 * Base class for technical indicators.
 *
 */

abstract class Indicator implements Observer {

  protected boolean dirty;
  protected int[] values;
  protected double[] doubleParams;
  /**
   * One slot per output, filled by updateStartIndices; the shown subclasses call it after super
   * because the array only exists once this constructor has run.
   */
  protected int[] startIndices;
  /**
   * Per-bar markers set by subclasses: 1 or -1 at crossing bars and 0 elsewhere in the shown
   * subclasses. It stays null for a subclass that never assigns it.
   */
  protected byte[] signals;
  protected int outputCount;
  protected double[][] outputs;

  protected ChartData source;

  protected String name;
  private Color[] colors;
  private int[] levels;

  /**
   * Constructor.
   */
  public Indicator(String name, int outputCount, int[] values, double[] doubleParams, Color[] colors, int[] levels, ChartData source) {
    this.name = name;
    // values and doubleParams are copied, so later edits here don't reach the caller's arrays;
    // colors and levels are kept by reference.
    if(values != null) {
      this.values = new int[values.length];
      for(int a = 0; a < values.length; a++) this.values[a] = values[a];
    }
    if(doubleParams != null) {
      this.doubleParams = new double[doubleParams.length];
      for(int a = 0; a < doubleParams.length; a++) this.doubleParams[a] = doubleParams[a];
    }
    this.outputCount = outputCount;
    startIndices = new int[outputCount];
    this.colors = colors;
    this.levels = levels;
    this.source = source;
    dirty = true;
    // Registration needs a non-null source; a null source throws NullPointerException here.
    this.source.addObserver(this);
  }

  /**
   * True if the indicator draws itself.
   */
  public boolean isCustomDrawn() { return false; }

  /**
   * True if the indicator params are editable.
   */
  public boolean canEdit(JFrame parent, LocalizedStrings ls) { return true; }

  /**
   * Observable interface.
   */
  public void update(Observable obs, Object o) {
    // Dropping outputs as well as flagging dirty keeps stale arrays from being handed out after
    // the data changes.
    dirty = true;
    outputs = null;
  }

  /**
   * Getter method.
   */
  public final int getValueCount() { return values == null ? 0 : values.length; }

  /**
   * Getter method.
   */
  public final int getOutputCount() { return outputCount; }

  /**
   * Getter method.
   */
  public final int getStartIndex(int output) { return startIndices[output]; }

  /**
   * Getter method.
   */
  public final double[] getOutput(int output) {
    // Several output reads after one change lead to a single computeOutputs call.
    if(dirty) computeOutputs();
    dirty = false;
    return outputs == null ? null : outputs[output];
  }

  /**
   * Getter method.
   */
  public final byte[] getSignals() {
    if(dirty) computeOutputs();
    dirty = false;
    // Returns null when the last computation had no data or the subclass never sets signals.
    return outputs == null || signals == null ? null : signals;
  }

  /**
   * Get the value of the 1st initial param, or 0 if there is none.
   */
  public final int getFirstValue(int index) {
    return values != null && 0 < values.length ? values[0] : 0;
  }

  /**
   * Getter method.
   */
  public final int[] getValues() { return values; }

  /**
   * Getter method.
   */
  public String valuesToString() {

   if(values == null) return "";

   StringBuffer valuesBuffer = new StringBuffer();
   int valueLen = values.length;

   for(int a = 0; a < valueLen; a++) {
    valuesBuffer.append(values[a]);
    if(a < valueLen - 1) valuesBuffer.append(",");
   }

   return valuesBuffer.toString();
  }

  /**
   * Setter method.
   */
  public void setValue(int index, int value) {
    // An out-of-range index is ignored without notice, and an unchanged value skips the recompute.
    if(values == null || index < 0 || index >= values.length) return;
    if(value != values[index]) {
      values[index] = value;
      updateStartIndices();
      dirty = true;
    }
  }

  /**
   * Setter method.
   */
  public void setValues(String valuesStr) {

    if(values == null || valuesStr == null) return;

    DelimitedLine line = new DelimitedLine(",");
    line.split(valuesStr);

    if(line.tokens.size() == 0) return;

    // Every token must be an integer from 2 to 999. One bad token rejects the whole string, so
    // "10,abc" leaves values as they were.
    int[] newValues = new int[line.tokens.size()];
    boolean error = false;

    try {
      for(int a = 0; a < newValues.length; a++) {
        newValues[a] = Integer.parseInt(line.tokenAt(a));
        if(newValues[a] < 2 || newValues[a] > 999) {
          error = true;
          break;
        }
      }
    } catch(Exception e) {
      error = true;
    }

    if(!error) {
      // Values are applied by position: with values {12,26,9}, "10,30" gives {10,30,9}. Tokens
      // beyond values.length are dropped by setValue's bounds check.
      for(int a = 0; a < newValues.length; a++) setValue(a, newValues[a]);
      updateStartIndices();
      dirty = true;
    }
  }

  /**
   * Setter method.
   */
  public final void setColors(String colorsStr) {

    if(colorsStr == null) return;

    DelimitedLine line = new DelimitedLine(",");
    line.split(colorsStr);

    if(line.tokens.size() == 0) return;

    // The array is sized to outputCount. An output without a token keeps a null color, which
    // colorsToString writes as 0x000000.
    Color[] newColors = new Color[outputCount];
    boolean error = false;

    try {
      for(int a = 0; a < newColors.length; a++) {
        if(a >= line.tokens.size()) break;
        newColors[a] = Color.decode(line.tokenAt(a));
      }
    } catch(Exception e) {
      error = true;
    }

    if(!error) {
      colors = newColors;
      dirty = true;
    }
  }

  /**
   * Setter method.
   */
  public final void setLevels(String levelsStr) {

    if(levelsStr == null) return;

    DelimitedLine line = new DelimitedLine(",");
    line.split(levelsStr);

    if(line.tokens.size() == 0) return;

    int[] newLevels = new int[outputCount];
    boolean error = false;

    try {
      for(int a = 0; a < newLevels.length; a++) {
        if(a >= line.tokens.size()) break;
        newLevels[a] = Integer.parseInt(line.tokenAt(a));
        // Each level must be from 0 to 5; any out-of-range or unparsable token keeps the old
        // levels.
        if(newLevels[a] < 0 || newLevels[a] > 5) {
          error = true;
          break;
        }
      }
    } catch(Exception e) {
      error = true;
    }

    if(!error) {
      levels = newLevels;
      dirty = true;
    }
  }

  /**
   * Getter method.
   */
  public String toString() {
    if(name == null) return null;
    // The short name is the trimmed part before the first '-', so "MACDO - MACD Oscillator" gives
    // "MACDO".
    int index = name.indexOf('-');
    if(index == -1) return name; else return name.substring(0, index).trim();
  }

  /**
   * Getter method.
   */
  public final String getName() { return name; }

  /**
   * Getter method.
   */
  public final int getParamCount() { return doubleParams == null ? 0 : doubleParams.length; }

  /**
   * Getter method.
   */
  public final double getParam(int index) { return doubleParams == null ? 0 : doubleParams[index]; }

  /**
   * Getter method.
   */
  public final Color[] getColors() { return colors; }

  /**
   * Getter method.
   */
  public final String colorsToString() {

   if(colors == null) return "";

   StringBuffer colorsBuffer = new StringBuffer();
   int colorLen = colors.length;

   for(int a = 0; a < colorLen; a++) {
    if(colors[a] != null) {
      // Masking drops alpha, and toHexString omits leading zeros, so pure blue is written as
      // "0xFF"; Color.decode reads that back as the same color.
      colorsBuffer.append(new StringBuffer("0x").append(Integer.toHexString(colors[a].getRGB() & 0xFFFFFF).toUpperCase()).toString());
    } else {
      colorsBuffer.append("0x000000");
    }
    if(a < colorLen - 1) colorsBuffer.append(",");
   }

   return colorsBuffer.toString();
  }

  /**
   * Getter method.
   */
  public final int[] getLevels() { return levels; }

  /**
   * Getter method.
   */
  public final String levelsToString() {

   if(levels == null) return "";

   StringBuffer levelsBuffer = new StringBuffer();
   int levelLen = levels.length;

   for(int a = 0; a < levelLen; a++) {
    levelsBuffer.append(levels[a]);
    if(a < levelLen - 1) levelsBuffer.append(",");
   }

   return levelsBuffer.toString();
  }

  /**
   * Compute the outputs and signals.
   */
  protected abstract void computeOutputs();

  /**
   * Recompute the start index of each output.
   */
  protected abstract void updateStartIndices();
}
