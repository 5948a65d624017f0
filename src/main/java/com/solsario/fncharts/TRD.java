/*
 * A single-output Indicator that divides each close by its values[0]-bar simple moving average, so
 * 1 means the close equals its average. Bars with a non-positive average, and warm-up bars, read
 * 1. Null closes leave outputs null.
 */
package com.solsario.fncharts;

class TRD extends Indicator {
	private static Class indicatorClass = null;

	public static IndicatorDescriptor getDefaultProperties() {
		if (indicatorClass == null) {
			indicatorClass = classForName("com.solsario.fncharts.TRD");
		}
		return new IndicatorDescriptor("TRD - Trend Deviation", indicatorClass, 1, new int[] { 15 }, new double[] { 1.0d });
	}

	public TRD(IndicatorDescriptor indicatorDescriptor, ChartData chartData) {
		super(indicatorDescriptor.getName(), indicatorDescriptor.getOutputCount(), indicatorDescriptor.getInitialParams(), indicatorDescriptor.getDoubleParams(), indicatorDescriptor.getColors(), indicatorDescriptor.getWidthIndices(), chartData);
		updateStartIndices();
	}

	@Override
	protected final void updateStartIndices() {
		// The default period of 15 gives start index 14, the first bar with a full average.
		this.startIndices[0] = this.values[0] - 1;
	}

	@Override
	protected final void computeOutputs() {
		double[] closes = this.source.getClose();
		if (closes == null) {
			this.outputs = null;
			return;
		}
		this.outputs = new double[this.outputCount][closes.length];
		IndicatorMath.simpleMovingAverage(closes, this.outputs[0], 0, this.values[0]);
		// The average is written into outputs[0] first and then replaced in place by the ratio;
		// for example, a close of 110 over an average of 100 gives 1.1.
		for (int i = this.startIndices[0]; i < this.outputs[0].length; i++) {
			if (this.outputs[0][i] > 0.0d) {
				double[] row = this.outputs[0];
				row[i] = closes[i] / row[i];
			} else {
				// A zero or negative average would give an infinite or sign-flipped ratio, so the
				// neutral value 1 is used.
				this.outputs[0][i] = 1.0d;
			}
		}
		// The warm-up bars before the start index are set to 1.
		IndicatorMath.fillLeading(this.outputs[0], this.startIndices[0], 1.0d);
	}

	/**
	 * Rethrows a missing class as NoClassDefFoundError.
	 */
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
