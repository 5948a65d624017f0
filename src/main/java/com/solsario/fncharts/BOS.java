/*
 * Expresses each close as its distance from a moving average, measured in standard deviations,
 * with both taken over values[0] closes. Bars before the first full window get 1.0, and so do
 * windows with zero deviation, rather than a ratio.
 */
package com.solsario.fncharts;

class BOS extends Indicator {
    // Real constructor
    public BOS(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        // A window of values[0] closes first fits at index values[0] - 1; with the default 9 that
        // is index 8, covering bars 0 through 8.
        startIndices[0] = values[0] - 1;
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] close;

        if ((close = source.getClose()) == null) {
            outputs = null;
            return;
        }

        outputs = new double[outputCount][close.length];

        double[] sma = new double[close.length], stdDev = new double[close.length];

        // Calculate simple moving average and standard deviation
        IndicatorMath.simpleMovingAverage(close, sma, 0, values[0]);
        // With close 105, average 100 and deviation 2.5 the loop below gives (105 - 100) / 2.5 =
        // 2.0; a flat window has deviation 0 and yields 1.0 instead of dividing by zero.
        IndicatorMath.standardDeviation(close, stdDev, 0, values[0]);

        // Create oscillator value
        for (int i = startIndices[0]; i < outputs[0].length; i++)
            if (stdDev[i] > 0) outputs[0][i] = (1.0 * (close[i] - sma[i])) / stdDev[i];
            else outputs[0][i] = 1.0;

        // Set invalid output values
        IndicatorMath.fillLeading(outputs[0], startIndices[0], 1.0);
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
        return new IndicatorDescriptor("BOS - Bollinger Oscillator",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.BOS")), // Class
            1, // Output count
            new int[]{9}, // Parameters
            new double[]{2.0, -2.0}); // Double parameters
    }
}
