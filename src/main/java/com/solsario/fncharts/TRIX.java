/*
 * Computes the TRIX line, its signal line and per-bar cross signals from closes. computeOutputs
 * smooths closes three times with an exponential average of values[0] bars. It takes the one-bar
 * relative change of that triple average as output 0, averages output 0 over values[1] bars into
 * output 1, and marks the bars where output 0 crosses output 1. Null closes clear both outputs and
 * signals.
 */
package com.solsario.fncharts;

import java.util.Enumeration;

class TRIX extends Indicator {
    private static Class indicatorClass = null;

    public static IndicatorDescriptor getDefaultProperties() {
        if (indicatorClass == null) {
            indicatorClass = classForName("com.solsario.fncharts.TRIX");
        }
        return new IndicatorDescriptor("TRIX - TRIX Index", indicatorClass, 2, new int[]{15, 9}, new double[]{0.0d});
    }

    public TRIX(IndicatorDescriptor descriptor, ChartData chartData) {
        super(descriptor.getName(), descriptor.getOutputCount(), descriptor.getInitialParams(), descriptor.getDoubleParams(), descriptor.getColors(), descriptor.getWidthIndices(), chartData);
        updateStartIndices();
    }

    @Override
    protected final void updateStartIndices() {
        // The defaults 15 and 9 give 42 and 50. The floor of 1 keeps i - 1 in the change loop from
        // going below 0 when values[0] is 1.
        this.startIndices[0] = Math.max((this.values[0] - 1) * 3, 1);
        this.startIndices[1] = (this.startIndices[0] + this.values[1]) - 1;
    }

    @Override
    protected final void computeOutputs() {
        double[] closes = this.source.getClose();
        if (closes == null) {
            this.outputs = null;
            this.signals = null;
            return;
        }
        this.outputs = new double[this.outputCount][closes.length];
        double[] tripleEma = new double[closes.length];
        // The second and third passes read and write the same array, so each pass smooths the
        // result of the one before.
        IndicatorMath.exponentialMovingAverage(closes, tripleEma, 0, this.values[0]);
        IndicatorMath.exponentialMovingAverage(tripleEma, tripleEma, 0, this.values[0]);
        IndicatorMath.exponentialMovingAverage(tripleEma, tripleEma, 0, this.values[0]);
        for (int i = this.startIndices[0]; i < this.outputs[0].length; i++) {
            if (tripleEma[i - 1] != 0.0d) {
                // This is the relative change; for example, 101 after 100 gives 0.01.
                this.outputs[0][i] = (tripleEma[i] - tripleEma[i - 1]) / tripleEma[i - 1];
            } else {
                double[] row = this.outputs[0];
                row[i] = row[i];
            }
        }
        IndicatorMath.fillLeading(this.outputs[0], this.startIndices[0], 0.0d);
        // The signal line starts at startIndices[0], where output 0 first has real values.
        IndicatorMath.exponentialMovingAverage(this.outputs[0], this.outputs[1], this.startIndices[0], this.values[1]);
        // signals holds 1 for a cross above, -1 for a cross below and 0 otherwise, with one byte
        // per bar.
        this.signals = new byte[closes.length];
        Enumeration it = IndicatorMath.crossesAbove(this.outputs[0], this.outputs[1], this.startIndices[1]).elements();
        while (it.hasMoreElements()) {
            this.signals[((Integer) it.nextElement()).intValue()] = 1;
        }
        // Cross-below indexes are applied second, so they overwrite a cross-above mark at the same
        // bar.
        Enumeration it2 = IndicatorMath.crossesBelow(this.outputs[0], this.outputs[1], this.startIndices[1]).elements();
        while (it2.hasMoreElements()) {
            this.signals[((Integer) it2.nextElement()).intValue()] = -1;
        }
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
