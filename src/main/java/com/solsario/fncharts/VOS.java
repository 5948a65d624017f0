/*
 * Computes a volume oscillator. Output 0 is the difference between a values[0]-bar and a
 * values[1]-bar simple average of volume, and output 1 is an exponential average of that
 * difference over values[2] bars. Only closes are checked for null, and the close array sets the
 * output length.
 */
package com.solsario.fncharts;

class VOS extends Indicator {
    private static Class indicatorClass = null;

    public static IndicatorDescriptor getDefaultProperties() {
        if (indicatorClass == null) {
            indicatorClass = classForName("com.solsario.fncharts.VOS");
        }
        return new IndicatorDescriptor("VOS - Volume Oscillator", indicatorClass, 2, new int[]{5, 10, 9}, new double[]{0.0d});
    }

    public VOS(IndicatorDescriptor descriptor, ChartData chartData) {
        super(descriptor.getName(), descriptor.getOutputCount(), descriptor.getInitialParams(), descriptor.getDoubleParams(), descriptor.getColors(), descriptor.getWidthIndices(), chartData);
        updateStartIndices();
    }

    @Override
    protected final void updateStartIndices() {
        // The defaults 5, 10, 9 give 9 for the difference and 9 + 9 - 1 = 17 for its average.
        this.startIndices[0] = Math.max(this.values[0], this.values[1]) - 1;
        this.startIndices[1] = (this.startIndices[0] + this.values[2]) - 1;
    }

    @Override
    protected final void computeOutputs() {
        double[] closes = this.source.getClose();
        double[] volumes = this.source.getVolume();
        if (closes == null) {
            this.outputs = null;
            return;
        }
        this.outputs = new double[this.outputCount][closes.length];
        IndicatorMath.simpleMovingAverage(volumes, this.outputs[0], 0, this.values[0]);
        // outputs[1] first holds the longer average as scratch, and it is overwritten with the
        // signal line further down.
        IndicatorMath.simpleMovingAverage(volumes, this.outputs[1], 0, this.values[1]);
        for (int i = 0; i < closes.length; i++) {
            double[] row = this.outputs[0];
            // For example, averages of 1200 and 1000 give 200.
            row[i] = row[i] - this.outputs[1][i];
        }
        // Bars before the longer window is full are set to 0 before the signal line is built from
        // startIndices[0].
        IndicatorMath.fillLeading(this.outputs[0], this.startIndices[0], 0.0d);
        IndicatorMath.exponentialMovingAverage(this.outputs[0], this.outputs[1], this.startIndices[0], this.values[2]);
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
