/*
 * Measures, for each bar, how far the close moved from the open relative to the bar's full range.
 * It then smooths that ratio with a simple moving average of values[0] bars, writing the result
 * back into the same output array. The span before values[0] is handed to fillLeading with 0.0.
 */
package com.solsario.fncharts;

class BOP extends Indicator {
    // Real constructor
    public BOP(IndicatorDescriptor properties, ChartData source) {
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
        double[] open = source.getOpen(), high = source.getHigh(), low = source.getLow(), close = source.getClose();

        if (open == null || high == null || low == null || close == null) {
            outputs = null;
            return;
        }

        outputs = new double[outputCount][close.length];

        double tmp;

        // For open 10, close 12, high 13 and low 9 the ratio is 2 / 4 = 0.5; a bar whose high
        // equals its low gets 0 instead of a division by zero.
        for (int i = 0; i < close.length; i++) if ((tmp = high[i] - low[i]) != 0)
            outputs[0][i] = (close[i] - open[i]) / tmp;
        else
            outputs[0][i] = 0;

        // Source and destination are the same array, so the raw ratios are replaced by their
        // average.
        IndicatorMath.simpleMovingAverage(outputs[0], outputs[0], 0, values[0]);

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
        return new IndicatorDescriptor("BOP - Balance Of Power",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.BOP")), // Class
            1, // Output count
            new int[]{14}, // Parameters
            new double[]{0.0}); // Double parameters
    }
}
