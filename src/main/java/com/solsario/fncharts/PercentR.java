package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

class PercentR extends Indicator {

	/** Returns the default properties of the PercentR indicator.
	 * @return IndicatorDescriptor holding the default name, class, parameters and thresholds
	 */
	public static IndicatorDescriptor getDefaultProperties() {
		// Defaults are a 10-bar look-back with thresholds at 20 and 80.
		return new IndicatorDescriptor("%R - Williams\' Percent Range", PercentR.class, 1, new int[] {10, 20, 80}, new double[] {20, 80});
	}

	/** Creates a new instance of PercentR.
	 * @param descriptor  IndicatorDescriptor which encapsulates all of the basic properties of this Indicator
	 * @param source      ChartData object through which the source data for the Indicator may be accessed
	 */
	public PercentR(IndicatorDescriptor descriptor, ChartData source) {
		// The thresholds start equal to the second and third initial parameters, values[1] and
		// values[2].
		super(descriptor.getName(),
			descriptor.getOutputCount(),
			descriptor.getInitialParams(),
			new double[] {descriptor.getInitialParams()[1], descriptor.getInitialParams()[2]},	descriptor.getColors(), descriptor.getWidthIndices(), source);
		updateStartIndices();
	}

	/** Sets the indicator parameter with the given order number (param) to the given value.
	 * @param param  Ordinal number of parameter to set, where the first is 1 (not 0).
	 * @param value  Value to set the parameter to
	 */
	public final void setValue(int param, int value) {
		if (doubleParams != null && param > 0 && param - 1 < doubleParams.length) {
			doubleParams[param - 1] = value;
		}
		super.setValue(param, value);
	}

	/** Adjusts the startIndices[] values after initialisation.
	 */
	protected final void updateStartIndices() {
		// The first full window ends at period - 1, e.g. bar 9 for a 10-bar period.
		startIndices[0] = values[0] - 1;
	}

	/** Sets up the outputs[] array with the output values corresponding to all of the input values,
	 * and the signals[] array with the threshold crossings.
	 */
	protected final void computeOutputs() {
		double[] close = source.getClose();
		double[] high = source.getHigh();
		double[] low = source.getLow();

		if (close == null || high == null || low == null) {
			this.outputs = null;
			this.signals = null;
			return;
		}

		// Set up outputs[][]
		outputs = new double[outputCount][close.length];
		double[] maxHigh = new double[high.length];
		double[] minLow = new double[low.length];
		IndicatorMath.lowest(low, minLow, 0, values[0]);
		IndicatorMath.highest(high, maxHigh, 0, values[0]);

		// %R = 100 * (close - Lowest Low of TimePeriod periods)/(Highest High of TimePeriod periods - Lowest Low of TimePeriod periods)
		for (int i = 0; i < maxHigh.length; i++) {
			// A flat window, where the highest high equals the lowest low, would divide by zero,
			// so it reads 100. E.g. close 15, low 10, high 20 gives 50.
			if ((maxHigh[i] - minLow[i]) != 0) {
				outputs[0][i] = 100.0 * (close[i] - minLow[i]) / (maxHigh[i] - minLow[i]);
			} else {
				outputs[0][i] = 100.0;
			}
		}

		// Zero output values up to start
		IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);

		// Cache the crossover points of the thresholds
		signals = new byte[close.length];
		Vector v;
		Enumeration e;

		// Thresholds crossed from below
		e = (v = IndicatorMath.crossesAboveLevel(outputs[0], (double) values[1], startIndices[0])).elements();
		while (e.hasMoreElements()) {
			signals[((Integer)e.nextElement()).intValue()] = (byte)1;
		}

		// Thresholds crossed from above
		e = (v = IndicatorMath.crossesBelowLevel(outputs[0], values[2], startIndices[0])).elements();
		while (e.hasMoreElements()) {
			signals[((Integer)e.nextElement()).intValue()] = (byte)-1;
		}
	}
}
