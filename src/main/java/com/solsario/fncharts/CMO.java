/*
 * Builds a Chande momentum line and an exponential average of it, then marks where the two cross.
 * Up-moves and down-moves of the close are summed separately over values[0] bars and combined into
 * one value per bar. That line is averaged over values[1] bars, starting at its first valid index,
 * and crossings are searched only where both lines are valid.
 */
package com.solsario.fncharts;

import java.util.Enumeration;

class CMO extends Indicator {
    // Real constructor
    public CMO(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        startIndices[0] = values[0];
        // The average needs values[1] momentum values after index values[0], so crossings are
        // sought from values[0] + values[1] - 1; with the defaults 14 and 9 that is index 22.
        startIndices[1] = values[0] + values[1] - 1;
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] close;

        if ((close = source.getClose()) == null) {
            outputs = null;
            signals = null;
            return;
        }

        outputs = new double[outputCount][close.length];

        double[] ups = new double[close.length], downs = new double[close.length];

        // Get ups
        ups[0] = 0;
        // Index 0 has no previous close, so its move stays 0, and the moving sums below are
        // started at index 1.
        for (int i = 1; i < close.length; i++) if (close[i] > close[i - 1]) ups[i] = close[i] - close[i - 1];
        else ups[i] = 0;

        // Sum up-moves over the period
        IndicatorMath.movingSum(ups, ups, 1, values[0]);

        // Get downs
        downs[0] = 0;
        // Down-moves are stored as positive amounts and later subtracted: summed ups of 6 and
        // downs of 2 give 100 * (6 - 2) / (6 + 2) = 50, while a window with no movement reads 100.
        for (int i = 1; i < close.length; i++) if (close[i] < close[i - 1]) downs[i] = close[i - 1] - close[i];
        else downs[i] = 0;

        // Sum down-moves over the period
        IndicatorMath.movingSum(downs, downs, 1, values[0]);

        // Create indicator
        for (int i = 0; i < close.length; i++) if ((ups[i] + downs[i]) == 0) outputs[0][i] = 100.0;
        else outputs[0][i] = 100.0 * (ups[i] - downs[i]) / (ups[i] + downs[i]);

        // Set invalid output values
        IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);

        // Create moving average line of indicator
        IndicatorMath.exponentialMovingAverage(outputs[0], outputs[1], startIndices[0], values[1]);

        // Create cross signals
        signals = new byte[close.length];

        // Cross-ups are written before cross-downs, so an index present in both lists would end up
        // as -1.
        Enumeration en;

        // Cross up
        for (en = IndicatorMath.crossesAbove(outputs[0], outputs[1], startIndices[1]).elements(); en.hasMoreElements();)
            signals[((Integer)en.nextElement()).intValue()] = 1;

        // Cross down
        for (en = IndicatorMath.crossesBelow(outputs[0], outputs[1], startIndices[1]).elements(); en.hasMoreElements();)
            signals[((Integer)en.nextElement()).intValue()] = -1;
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
        return new IndicatorDescriptor("CMO - Chande Momentum Oscillator",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.CMO")), // Class
            2, // Output count
            new int[]{14, 9}, // Parameters
            new double[]{-50.0, 50.0}); // Double parameters
    }
}
