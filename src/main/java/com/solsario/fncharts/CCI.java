/*
 * Computes a commodity channel index from the typical price: its distance from a values[0]-bar
 * simple average, divided by 0.015 times the mean absolute deviation. It also fills a signal
 * array, marking -1 at bars reported above 250 and 1 at bars below -250. When any price series is
 * missing, both outputs and signals become null.
 */
package com.solsario.fncharts;

import java.util.Enumeration;

class CCI extends Indicator {
    // Real constructor
    public CCI(IndicatorDescriptor properties, ChartData source) {
        super(properties.getName(), properties.getOutputCount(), properties.getInitialParams(), properties.getDoubleParams(),
                properties.getColors(), properties.getWidthIndices(), source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        startIndices[0] = values[0] - 1;
    }

    // Compute outputs
    protected final void computeOutputs() {
        double[] high = source.getHigh(), low = source.getLow(), close = source.getClose();

        if (high == null || low == null || close == null) {
            outputs = null;
            signals = null;
            return;
        }

        outputs = new double[outputCount][close.length];

        // Get typical price
        double[] tp = new double[close.length], sma = new double[close.length], md = new double[close.length];

        // Each typical price averages the three prices of a bar; for high 12, low 9 and close 9 it
        // is 10.
        for (int i = 0; i < tp.length; i++) tp[i] = (high[i] + low[i] + close[i]) / 3.0;

        // Calculate simple moving average
        IndicatorMath.simpleMovingAverage(tp, sma, 0, values[0]);

        // Calculate mean deviation
        int cnt;

        // Near the start fewer than values[0] earlier bars exist, so cnt stops at i + 1 and the
        // mean uses only the bars present, each compared with the current average sma[i]. With
        // typical price 102, average 100 and mean deviation 1 the index is 2 / 0.015 ≈ 133.3; a
        // zero deviation yields 0.
        for (int i = 0; i < md.length; i++) {
            md[i] = 0;
            for (cnt = 0; (i - cnt >= 0) && (cnt < values[0]); cnt++) md[i] += Math.abs(sma[i] - tp[i - cnt]);
            md[i] /= cnt;
        }

        // Create indicator
        for (int i = 0; i < outputs[0].length; i++) if (md[i] != 0)
            outputs[0][i] = (tp[i] - sma[i]) / (0.015 * md[i]);
        else
            outputs[0][i] = 0;

        // Set invalid output values
        IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0);

        // Create signals
        signals = new byte[close.length];

        // aboveLevel and belowLevel return collections of Integer bar indices, and the byte array
        // starts at 0, so bars meeting neither condition carry no signal.
        Enumeration en;

        // Overbought
        for (en = IndicatorMath.aboveLevel(outputs[0], 250.0, startIndices[0]).elements(); en.hasMoreElements();)
            signals[((Integer)en.nextElement()).intValue()] = -1;

        // Oversold
        for (en = IndicatorMath.belowLevel(outputs[0], -250.0, startIndices[0]).elements(); en.hasMoreElements();)
            signals[((Integer)en.nextElement()).intValue()] = 1;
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
        return new IndicatorDescriptor("CCI - Commodity Channel Index",
            indicatorClass != null ? indicatorClass : (indicatorClass = classForName("com.solsario.fncharts.CCI")), // Class
            1, // Output count
            new int[]{14}, // Parameters
            new double[]{-100.0, 100.0}); // Double parameters
    }
}
