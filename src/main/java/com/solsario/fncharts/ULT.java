/*
 * Computes the Ultimate Oscillator from highs, lows and closes. Per-bar buying pressure and true
 * range are summed over three windows, and each pressure sum is divided by its range sum. The
 * three ratios are blended with weights that favour the shortest window and scaled to 0 to 100.
 * Null price arrays leave outputs null.
 */
package com.solsario.fncharts;

class ULT extends Indicator {
	private static Class indicatorClass = null;

	public static IndicatorDescriptor getDefaultProperties() {
		if (indicatorClass == null) {
			indicatorClass = classForName("com.solsario.fncharts.ULT");
		}
		return new IndicatorDescriptor("ULT - Ultimate Oscillator", indicatorClass, 1, new int[] { 7, 14, 28 }, new double[] { 30.0d, 70.0d });
	}

	public ULT(IndicatorDescriptor indicatorDescriptor, ChartData chartData) {
		super(indicatorDescriptor.getName(), indicatorDescriptor.getOutputCount(), indicatorDescriptor.getInitialParams(), indicatorDescriptor.getDoubleParams(), indicatorDescriptor.getColors(), indicatorDescriptor.getWidthIndices(), chartData);
		updateStartIndices();
	}

	@Override
	protected final void updateStartIndices() {
		// The start index is the longest of the three windows, which is 28 with the defaults 7,
		// 14, 28.
		this.startIndices[0] = Math.max(this.values[0], this.values[1]);
		this.startIndices[0] = Math.max(this.startIndices[0], this.values[2]);
	}

	@Override
	protected final void computeOutputs() {
		double[] closes = this.source.getClose();
		double[] highs = this.source.getHigh();
		double[] lows = this.source.getLow();
		if (closes == null || highs == null || lows == null) {
			this.outputs = null;
			return;
		}
		this.outputs = new double[this.outputCount][closes.length];
		double[] buyingPressure = new double[closes.length];
		if (buyingPressure.length > 0) {
			// The first bar has no previous close, so its own low and high stand in.
			buyingPressure[0] = closes[0] - lows[0];
		}
		for (int i = 1; i < buyingPressure.length; i++) {
			// Buying pressure measures the close against the lower of this bar's low and the
			// previous close; a close of 12, low of 10 and previous close of 9 gives 3.
			buyingPressure[i] = closes[i] - Math.min(lows[i], closes[i - 1]);
		}
		double[] trueRange = new double[closes.length];
		if (trueRange.length > 0) {
			trueRange[0] = highs[0] - lows[0];
		}
		for (int i2 = 1; i2 < trueRange.length; i2++) {
			// True range spans from the lower of the low and previous close to the higher of the
			// high and previous close.
			trueRange[i2] = Math.max(highs[i2], closes[i2 - 1]) - Math.min(lows[i2], closes[i2 - 1]);
		}
		double[] pressureSum = new double[closes.length];
		double[] rangeSum = new double[closes.length];
		double[] average1 = new double[closes.length];
		// pressureSum and rangeSum are reused for each window, and each pair of movingSum calls
		// overwrites them, so each average must be taken before the next pair runs.
		IndicatorMath.movingSum(buyingPressure, pressureSum, 0, this.values[0]);
		IndicatorMath.movingSum(trueRange, rangeSum, 0, this.values[0]);
		for (int i3 = 0; i3 < closes.length; i3++) {
			// A window with zero total range gives 0 instead of dividing by zero.
			if (rangeSum[i3] != 0.0d) {
				average1[i3] = pressureSum[i3] / rangeSum[i3];
			} else {
				average1[i3] = 0.0d;
			}
		}
		double[] average2 = new double[closes.length];
		IndicatorMath.movingSum(buyingPressure, pressureSum, 0, this.values[1]);
		IndicatorMath.movingSum(trueRange, rangeSum, 0, this.values[1]);
		for (int i4 = 0; i4 < closes.length; i4++) {
			if (rangeSum[i4] != 0.0d) {
				average2[i4] = pressureSum[i4] / rangeSum[i4];
			} else {
				average2[i4] = 0.0d;
			}
		}
		double[] average3 = new double[closes.length];
		IndicatorMath.movingSum(buyingPressure, pressureSum, 0, this.values[2]);
		IndicatorMath.movingSum(trueRange, rangeSum, 0, this.values[2]);
		for (int i5 = 0; i5 < closes.length; i5++) {
			if (rangeSum[i5] != 0.0d) {
				average3[i5] = pressureSum[i5] / rangeSum[i5];
			} else {
				average3[i5] = 0.0d;
			}
		}
		// With the defaults the weights are 28/7 = 4 and 28/14 = 2.
		double weight1 = (double) this.values[2] / this.values[0];
		double weight2 = (double) this.values[2] / this.values[1];
		for (int i8 = 0; i8 < closes.length; i8++) {
			// The blend divides by the total weight 4 + 2 + 1 = 7, so ratios of 0.5 in every
			// window give 50.
			this.outputs[0][i8] = ((((weight1 * average1[i8]) + (weight2 * average2[i8])) + average3[i8]) * 100.0d) / ((weight1 + 1.0d) + weight2);
		}
		IndicatorMath.fillLeading(this.outputs[0], this.startIndices[0], 0.0d);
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
