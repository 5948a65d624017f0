/*
 * Computes a volatility ratio: each bar's true range divided by the range of the last values[0]
 * bars, where that range is widened to include the close values[0] bars back. A flat range gives
 * 1, bars before the start index are 0, and null price arrays leave outputs null.
 */
package com.solsario.fncharts;

class VR extends Indicator {
    private static Class indicatorClass = null;

    public static IndicatorDescriptor getDefaultProperties() {
        if (indicatorClass == null) {
            indicatorClass = classForName("com.solsario.fncharts.VR");
        }
        return new IndicatorDescriptor("VR - Volatility Ratio", indicatorClass, 1, new int[]{7}, null);
    }

    public VR(IndicatorDescriptor descriptor, ChartData chartData) {
        super(descriptor.getName(), descriptor.getOutputCount(), descriptor.getInitialParams(), descriptor.getDoubleParams(), descriptor.getColors(), descriptor.getWidthIndices(), chartData);
        updateStartIndices();
    }

    @Override
    protected final void updateStartIndices() {
        // Unlike the other indicators there is no minus 1 here, because the widening loops read
        // closes[i - values[0]], which first exists at bar values[0]; with the default of 7 that
        // is bar 7.
        this.startIndices[0] = this.values[0];
    }

    @Override
    protected final void computeOutputs() {
        double[] highs = this.source.getHigh();
        double[] lows = this.source.getLow();
        double[] closes = this.source.getClose();
        if (highs == null || lows == null || closes == null) {
            this.outputs = null;
            return;
        }
        this.outputs = new double[this.outputCount][closes.length];
        double[] trueRange = new double[closes.length];
        trueRange[0] = highs[0] - lows[0];
        // True range is the largest of high minus low, high minus previous close, and previous
        // close minus low; a high of 12, low of 10 and previous close of 8 gives 4.
        for (int i = 1; i < closes.length; i++) {
            double range = highs[i] - lows[i];
            if (highs[i] - closes[i - 1] > range) {
                range = highs[i] - closes[i - 1];
            }
            if (closes[i - 1] - lows[i] > range) {
                range = closes[i - 1] - lows[i];
            }
            trueRange[i] = range;
        }
        double[] highestHigh = new double[highs.length];
        IndicatorMath.highest(highs, highestHigh, 0, this.values[0]);
        // From bar values[0] on, the highest high also takes in the close from values[0] bars
        // earlier.
        for (int i2 = this.values[0]; i2 < highestHigh.length; i2++) {
            highestHigh[i2] = Math.max(highestHigh[i2], closes[i2 - this.values[0]]);
        }
        double[] lowestLow = new double[lows.length];
        IndicatorMath.lowest(lows, lowestLow, 0, this.values[0]);
        for (int i3 = this.values[0]; i3 < lowestLow.length; i3++) {
            lowestLow[i3] = Math.min(lowestLow[i3], closes[i3 - this.values[0]]);
        }
        for (int i4 = 0; i4 < closes.length; i4++) {
            double periodRange = highestHigh[i4] - lowestLow[i4];
            // A range of 8 and a true range of 4 give 0.5, while a zero or negative range gives 1
            // instead of dividing.
            if (periodRange > 0.0d) {
                this.outputs[0][i4] = trueRange[i4] / periodRange;
            } else {
                this.outputs[0][i4] = 1.0d;
            }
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
