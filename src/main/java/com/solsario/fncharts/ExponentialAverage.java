package com.solsario.fncharts;

/**
 * This class represents a technical indicator object for calculating and
 * displaying an exponential average of price.
 */
class ExponentialAverage extends Indicator
{
    /**
     * Constructs an <code>ExponentialAverage</code> instance with the given
     * technical indicator parameters.
     *
     * @param name the indicator name.
     *
     * @param values an array whose first element gives the averaging period
     * for the exponential average.
     *
     * @param source the <code>ChartData</code> instance from which
     * technical data required by the indicator is to be drawn.
     */
    public ExponentialAverage(String name,
                              int[] values,
                              ChartData source)
    {
        // One output. Null double parameters, colors and width indices are passed through
        // unchanged.
        super(name, 1, values, null, null, null, source);

        // This runs after the superclass constructor, because it reads values and writes
        // startIndices.
        updateStartIndices();
    }

    /**
     * Updates the array of starting indices for each output of the
     * indicator.
     */
    protected final void updateStartIndices()
    {
        // The first valid output index equals the period. A period of 10 gives index 10.
        startIndices[0] = values[0];
    }

    /**
     * Computes the outputs for this indicator using the currently loaded
     * historical data available from the {@see ChartData} source.
     */
    protected final void computeOutputs()
    {
        final double[] data = source.getClose();
        // Without closes the outputs are set to null rather than left as earlier results.
        if (data == null)
        {
            outputs = null;
            return;
        }
        outputs = new double[outputCount][data.length];
        // Averaging starts at index 0 over a period of values[0].
        IndicatorMath.exponentialMovingAverage(data, outputs[0], 0, values[0]);
    }
}
