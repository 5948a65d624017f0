/*
 * An Indicator subclass whose single output is IndicatorMath.standardDeviation of closes over
 * values[0] bars. Bars before the start index are set to 0, and null closes leave outputs null.
 */
package com.solsario.fncharts;

class StdDev extends Indicator {
    private static Class indicatorClass = null;

    public static IndicatorDescriptor getDefaultProperties() {
        if (indicatorClass == null) {
            indicatorClass = classForName("com.solsario.fncharts.StdDev");
        }
        return new IndicatorDescriptor("StDev - Standard Deviation", indicatorClass, 1, new int[]{20}, null);
    }

    public StdDev(IndicatorDescriptor descriptor, ChartData chartData) {
        super(descriptor.getName(), descriptor.getOutputCount(), descriptor.getInitialParams(), descriptor.getDoubleParams(), descriptor.getColors(), descriptor.getWidthIndices(), chartData);
        updateStartIndices();
    }

    @Override
    protected final void updateStartIndices() {
        // The first full window ends at bar values[0] - 1, which is 19 for the default period of
        // 20.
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
        IndicatorMath.standardDeviation(closes, this.outputs[0], 0, this.values[0]);
        IndicatorMath.fillLeading(this.outputs[0], this.startIndices[0], 0.0d);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup throws only an unchecked
     * error.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
