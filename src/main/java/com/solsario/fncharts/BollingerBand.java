package com.solsario.fncharts;

class BollingerBand extends Indicator {
    // Real constructor
    public BollingerBand(String destination, int[] params, ChartData source) {
        // Built from raw parameters with a fixed two outputs. values[0] is the period and
        // values[1] is the deviation multiplier.
        super(destination, 2 /* Bollinger Band uses 2 outputs */, params,
                null, null, null /* Don't need those */, source);
        updateStartIndices();
    }

    // Update start indices
    protected final void updateStartIndices() {
        startIndices[0] = values[0] - 1;
        startIndices[1] = values[0] - 1;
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

        // Calculate bandwidth #1 using simple moving average and standard deviation
        IndicatorMath.simpleMovingAverage(close, sma, 0, values[0]);
        IndicatorMath.standardDeviation(close, stdDev, 0, values[0]);

        // Create bands and force band #1 to be positive
        for (int i = startIndices[0]; i < outputs[0].length; i++) {
            // The multiplier is an int. Average 50, deviation 3 and multiplier 2 give bands of 44
            // and 56. The lower band is floored at 0.
            outputs[0][i] = sma[i] - (stdDev[i] * values[1]);
            outputs[1][i] = sma[i] + (stdDev[i] * values[1]);
            if (outputs[0][i] < 0) outputs[0][i] = 0;
        }

        // Set invalid output values
        IndicatorMath.fillLeading(outputs[0], startIndices[0], close[0]);
        // The warm-up region takes the first close instead of 0.
        IndicatorMath.fillLeading(outputs[1], startIndices[0], close[0]);
    }
}
