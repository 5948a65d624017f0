/*
 * Produces an average true range line from high, low and close. Each bar's true range goes into
 * the output array first. An upward in-place pass then weights the previous smoothed value by
 * values[0] - 1 and the raw range by 1, and divides the sum by values[0]. The first bar has no
 * previous close, so its range is plain high minus low.
 */
package com.solsario.fncharts;

class ATR extends Indicator {
    // Real constructor
    public ATR(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        startIndices[0] = values[0];
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] high = source.getHigh(), low = source.getLow(), close = source.getClose();

        if (high == null || low == null || close == null) {
            outputs = null;
            return;
        }

        outputs = new double[outputCount][close.length];

        // Get true range
        outputs[0][0] = high[0] - low[0];
        double tmp;

        for (int i = 1; i < close.length; i++) {
            tmp = high[i] - low[i];
            // A gap from the previous close can exceed the bar's own span, so true range takes the
            // largest of the three distances.
            if (high[i] - close[i - 1] > tmp) tmp = high[i] - close[i - 1];
            if (close[i - 1] - low[i] > tmp) tmp = close[i - 1] - low[i];
            outputs[0][i] = tmp;
        }

        // Smooth true range
        for (int i = 1; i < outputs[0].length; i++)
            outputs[0][i] = (((values[0] - 1) * outputs[0][i - 1]) + outputs[0][i]) / values[0];

        // Because the smoothing pass runs upward, outputs[0][i - 1] is already smoothed while
        // outputs[0][i] is still raw; with period 14, an average of 2.0 and a range of 3.0 give
        // (13 * 2.0 + 3.0) / 14 ≈ 2.07.
        IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);
    }

    // Class for name
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class indicatorClass;

    // Create and return default properties
    public static IndicatorDescriptor getDefaultProperties() {
        return new IndicatorDescriptor("ATR - Average True Range",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.ATR")), // Class
            1, // Output count
            new int[]{14}, // Parameters
            null); // Double parameters
    }
}
