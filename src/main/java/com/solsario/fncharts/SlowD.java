/*
 * Computes a slow stochastic line from bar highs, lows and closes as the single output of an
 * Indicator subclass. The constructor fixes the start index. computeOutputs then builds raw %K
 * from the highest high and lowest low over values[0] bars, smooths it twice in place with windows
 * of values[1] and values[2], and zeroes the bars before the start index. If any price array is
 * missing, outputs is left null.
 */
package com.solsario.fncharts;

class SlowD extends Indicator {
    private static Class indicatorClass = null;

    public static IndicatorDescriptor getDefaultProperties() {
        // The Class object is looked up once and cached in the static field for every later
        // descriptor.
        if (indicatorClass == null) {
            indicatorClass = classForName("com.solsario.fncharts.SlowD");
        }
        return new IndicatorDescriptor("SlowD - %D Slow", indicatorClass, 1, new int[]{5, 3, 3}, new double[]{20.0, 80.0});
    }

    public SlowD(IndicatorDescriptor descriptor, ChartData chartData) {
        super(descriptor.getName(), descriptor.getOutputCount(), descriptor.getInitialParams(), descriptor.getDoubleParams(), descriptor.getColors(), descriptor.getWidthIndices(), chartData);
        updateStartIndices();
    }

    @Override
    protected final void updateStartIndices() {
        // With the defaults 5, 3, 3 this gives (4 + 3) - 1 = 6, and adding 3 - 1 makes 8, the
        // first bar where both smoothing windows are full.
        this.startIndices[0] = ((this.values[0] - 1) + this.values[1]) - 1;
        this.startIndices[0] = this.startIndices[0] + (this.values[2] - 1);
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
        double[] highestHigh = new double[highs.length];
        double[] lowestLow = new double[lows.length];
        IndicatorMath.lowest(lows, lowestLow, 0, this.values[0]);
        IndicatorMath.highest(highs, highestHigh, 0, this.values[0]);
        for (int i = 0; i < highestHigh.length; i++) {
            if (highestHigh[i] - lowestLow[i] != 0.0d) {
                this.outputs[0][i] = ((closes[i] - lowestLow[i]) * 100.0d) / (highestHigh[i] - lowestLow[i]);
            } else {
                // A flat window, where the high equals the low, would divide by zero, so the bar
                // is pinned at 100.
                this.outputs[0][i] = 100.0d;
            }
        }
        // %K is smoothed twice to give the slow %D line
        IndicatorMath.simpleMovingAverage(this.outputs[0], this.outputs[0], this.values[0] - 1, this.values[1]);
        // With the defaults the second pass starts at 4 + 2 = 6, where the first average has its
        // first full value.
        IndicatorMath.simpleMovingAverage(this.outputs[0], this.outputs[0], this.values[0] - 1 + this.values[1] - 1, this.values[2]);
        double[] slowD = this.outputs[0];
        int start = this.startIndices[0];
        IndicatorMath.fillLeading(slowD, start, 0.0d);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * checked exception.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
