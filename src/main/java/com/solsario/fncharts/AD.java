/*
 * Builds a running accumulation/distribution total from high, low, close and volume. Each bar adds
 * its volume, scaled by where the close falls within the bar's range, and the total carries
 * forward from bar to bar. Open is fetched and null-checked but never enters the formula.
 */
package com.solsario.fncharts;

class AD extends Indicator {
    // Real constructor
    public AD(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        // Fixed start index that no parameter feeds, matching the null parameter list in the
        // defaults.
        startIndices[0] = 1;
    }

    // Update start indices
    protected final void updateStartIndices() {
        startIndices[0] = 1;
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
        // The factor runs from -1 at the low to +1 at the high; for high 10, low 6, close 9 and
        // volume 100 it is (3 - 1) / 4 = 0.5, adding 50. A bar with no range adds nothing, which
        // also avoids a division by zero.
        if (high[0] != low[0]) outputs[0][0] = volume[0] * ((close[0] - low[0]) - (high[0] - close[0])) / (high[0] - low[0]);
        else outputs[0][0] = 0;
        for (int i = 1; i < close.length; i++)
            if (high[i] != low[i]) outputs[0][i] = outputs[0][i - 1] +
                    volume[i] * ((close[i] - low[i]) - (high[i] - close[i])) / (high[i] - low[i]);
            else outputs[0][i] = outputs[0][i - 1];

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
        return new IndicatorDescriptor("AD - Accumulation Distribution",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.AD")), // Class
            1, // Output count
            null, // Parameters
            null); // Double parameters
    }
}
