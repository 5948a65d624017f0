/*
 * Linearly weighted moving average of closes over values[0] bars, with the newest bar weighted
 * values[0] and the oldest weighted 1, divided by the weight sum n(n+1)/2.
 */
package com.solsario.fncharts;

class WMA extends Indicator {

    public WMA(String s, int[] ai, ChartData chartdata) {
        super(s, 1, ai, null, null, null, chartdata);
        updateStartIndices();
    }

    protected final void updateStartIndices() {
        startIndices[0] = values[0] - 1;
    }

    protected final void computeOutputs() {
        double[] ad;
        // A period longer than the close series gives null outputs.
        if ((ad = source.getClose()) == null || values[0] > ad.length) {
            outputs = null;
        } else {
            outputs = new double[outputCount][ad.length];
            // Bars before the first full window first take the raw close. fillLeading then treats
            // them from startIndices[0], which is the period minus 1.
            for (int i = 0; i < values[0] - 1 && i < outputs[0].length; i++) {
                outputs[0][i] = ad[i];
            }
            // Example with period 3: the weights sum to 6, so closes 4, 5, 6 give (4*1 + 5*2 +
            // 6*3) / 6 = 32/6, about 5.33, at bar 2.
            double d = ((double) values[0] * (1.0D + (double) values[0])) / 2D;
            for (int i = values[0] - 1; i < outputs[0].length; i++) {
                outputs[0][i] = 0.0D;
                for (int k = values[0]; k > 0; k--) {
                    outputs[0][i] += ad[(i + k) - values[0]] * (double) k;
                }

                outputs[0][i] /= d;
            }

            IndicatorMath.fillLeading(outputs[0], startIndices[0], 0.0D);
        }
    }
}
