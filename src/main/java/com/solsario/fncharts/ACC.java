/*
 * Computes one acceleration line from closing prices: first the change in close over values[0]
 * bars, then the change of that change over values[1] bars. Both periods also set the first valid
 * index. updateStartIndices derives it from values and computeOutputs relies on it, so the
 * constructor calls it only after the superclass constructor has run.
 */
package com.solsario.fncharts;

class ACC extends Indicator {
    // Real constructor
    public ACC(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        // Both differences need history, so the first complete result sits at values[0] +
        // values[1]; with the defaults 5 and 5 that is index 10.
        startIndices[0] = values[0] + values[1];
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] close;

        if ((close = source.getClose()) == null) {
            outputs = null;
            return;
        }

        outputs = new double[outputCount][close.length];
        double[] tmp = new double[close.length];

        // Indices below values[0] are never written here and keep the zero from allocation.
        for (int i = values[0]; i < tmp.length; i++)
            tmp[i] = close[i] - close[i - values[0]];

        IndicatorMath.fillLeading(tmp, values[0], 0.0);

        for (int i = startIndices[0]; i < outputs[0].length; i++)
            outputs[0][i] = tmp[i] - tmp[i - values[1]];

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
        return new IndicatorDescriptor("ACC - Acceleration",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.ACC")), // Class
            1, // Output count
            new int[]{5, 5}, // Parameters
            new double[]{0.0}); // Double parameters
    }
}
