package com.solsario.fncharts;

/**
 * This class represents a technical indicator object for plotting a series
 * of Fibonacci retracement levels on a chart.
 */
class FibonacciRetracements extends Retracements
{
    /**
     * Constructs a <code>FibonacciRetracements</code> instance with a
     * default: <tt>levels</tt> parameter.
     */
    public FibonacciRetracements()
    {
        // The levels are in descending order, from 2.618 down to 0.
        this.levels = new double[] {2.618,
                                    1.618,
                                    1.000,
                                    0.764,
                                    0.618,
                                    0.500,
                                    0.382,
                                    0.236,
                                    0};
    }
}
