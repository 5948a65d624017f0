/*
 * Derives an oscillator from volume and price. It first builds a running accumulation/distribution
 * total in outputs[0], with each bar adding its volume scaled by where the close sits in the
 * high-low range. It then replaces that total with its values[0]-bar exponential average minus its
 * values[1]-bar exponential average.
 */
package com.solsario.fncharts;

class ChAD extends Indicator {
    // Real constructor
    public ChAD(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        // Using the larger period makes the leading span cover whichever average needs more
        // history; the defaults 3 and 10 give index 9.
        startIndices[0] = Math.max(values[0], values[1]) - 1;
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] open = source.getOpen(), high = source.getHigh(), low = source.getLow(), close = source.getClose(),
                volume = source.getVolume();

        if (open == null || high == null || low == null || close == null || volume == null) {
            outputs = null;
            return;
        }

        outputs = new double[outputCount][close.length];
        // A bar with zero range contributes nothing, carrying the previous total forward and
        // avoiding division by zero.
        if (high[0] - low[0] != 0)
            outputs[0][0] = volume[0] * ((close[0] - low[0]) - (high[0] - close[0])) / (high[0] - low[0]);
        else outputs[0][0] = 0;
        for (int i = 1; i < close.length; i++) if (high[i] - low[i] != 0)
            outputs[0][i] = outputs[0][i - 1] + volume[i] *
                    ((close[i] - low[i]) - (high[i] - close[i])) / (high[i] - low[i]);
        else outputs[0][i] = outputs[0][i - 1];

        // Create Accumulation Distribution Oscillator and set invalid output values
        double[] shortAverage = new double[close.length], longAverage = new double[close.length];
        // Both averages must be taken from the accumulation line before the loop below overwrites
        // outputs[0] with their difference.
        IndicatorMath.exponentialMovingAverage(outputs[0], shortAverage, 0, values[0]);
        IndicatorMath.exponentialMovingAverage(outputs[0], longAverage, 0, values[1]);
        // For example, averages of 1500 and 1200 give an oscillator value of 300.
        for (int i = 0; i < close.length; i++) outputs[0][i] = shortAverage[i] - longAverage[i];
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
        return new IndicatorDescriptor("ChAD - Chaikin A/D Oscillator",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.ChAD")), // Class
            1, // Output count
            new int[]{3, 10}, // Parameters
            new double[]{0.0}); // Double parameters
    }
}
