/*
 * Computes Chaikin money flow: per-bar volume weighted by where the close sits in the high-low
 * range, summed over values[0] bars and divided by the total volume of the same bars.
 */
package com.solsario.fncharts;

class ChMF extends Indicator {
    // Real constructor
    public ChMF(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        // A full window of values[0] bars first exists at values[0] - 1, which is index 20 for the
        // default 21.
        startIndices[0] = values[0] - 1;
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] high = source.getHigh(), low = source.getLow(), close = source.getClose(), volume = source.getVolume();

        if (high == null || low == null || close == null || volume == null) {
            outputs = null;
            return;
        }

        outputs = new double[outputCount][close.length];
        // The weighted volume is built in outputs[0] so the moving sum can be taken in place; a
        // bar with no range adds 0.
        for (int i = 0; i < close.length; i++) if (high[i] - low[i] != 0)
            outputs[0][i] = volume[i] * ((close[i] - low[i]) - (high[i] - close[i])) / (high[i] - low[i]);
        else outputs[0][i] = 0;

        // Create Chaikin Money Flow Line and set invalid output values
        IndicatorMath.movingSum(outputs[0], outputs[0], 0, values[0]);
        double volumeSum[] = new double[volume.length];
        IndicatorMath.movingSum(volume, volumeSum, 0, values[0]);
        // For a window with money flow 300 and volume 1000 the result is 0.3; a window whose
        // volume sum is not positive yields 0 instead of a division.
        for (int i = 0; i < close.length; i++) if (volumeSum[i] > 0)
            outputs[0][i] = outputs[0][i] / volumeSum[i];
        else outputs[0][i] = 0;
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
        return new IndicatorDescriptor("ChMF - Chaikin Money Flow",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.ChMF")), // Class
            1, // Output count
            new int[]{21}, // Parameters
            new double[]{0.0}); // Double parameters
    }
}
