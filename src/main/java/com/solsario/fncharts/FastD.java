package com.solsario.fncharts;

/**
 * This class represents a technical indicator object for calculating and
 * displaying Fast %D.
 */
class FastD extends Indicator
{

	public static IndicatorDescriptor getDefaultProperties()
	{
		// The defaults are a %K period of 5, smoothing of 3, and levels 20 and 80.
		return new IndicatorDescriptor("FastD - %D Fast", (indicatorClass == null) ? (indicatorClass = FastD.loadClass("com.solsario.fncharts.FastD")) : indicatorClass, 1, new int[]{5, 3}, new double[]{20, 80});
	}
	/**
	 * Constructs a <code>FastD</code> instance with the given
	 * technical indicator parameters.
	 *
	 * @param ipd The technical indicator properties
	 *
	 * @param source the <code>ChartData</code> instance from which
	 * technical data required by the indicator is to be drawn.
	 */
	public FastD(IndicatorDescriptor ipd, ChartData source)
	{
		super(ipd.getName(), ipd.getOutputCount(), ipd.getInitialParams(), ipd.getDoubleParams(), ipd.getColors(), ipd.getWidthIndices(), source);

		updateStartIndices();
	}

	/**
	 * Updates the array of starting indices for each output of the
	 * indicator.
	 */
	protected final void updateStartIndices()
	{
		// Both warm-ups are added together. Periods 5 and 3 give 4 + 2 = 6.
		startIndices[0] = values[0] - 1 + values[1] - 1;
	}

	/**
	 * Computes the outputs for this indicator using the currently loaded
	 * historical data available from the {@see ChartData} source.
	 */
	protected final void computeOutputs()
	{
		final double[] highs = source.getHigh();
		final double[] lows = source.getLow();
		final double[] closes = source.getClose();
		if ((highs == null) || (lows == null) || (closes == null))
		{
			outputs = null;
			return;
		}

		// Compute the outputs
		outputs = new double[outputCount][closes.length];
		// The loop runs over the length of highs. Closes, highs and lows must all have the same
		// length.
		final double[] biggest = new double[highs.length];
		final double[] smallest = new double[lows.length];

		// Compute the smallest value over time period
		IndicatorMath.lowest(lows, smallest, 0, values[0]);

		// Compute the biggest value over time period
		IndicatorMath.highest(highs, biggest, 0, values[0]);

		// Compute the %K
		for (int i = 0; i < biggest.length; i++)
		{
			// A flat high-low range gives 100 instead of dividing by zero.
			if (biggest[i] - smallest[i] != 0)
			{
				outputs[0][i] = 100 * (closes[i] - smallest[i])
								/ (biggest[i] - smallest[i]);
			} else
			{
				outputs[0][i] = 100;
			}
		}

		// Smooth the %K into the %D
		IndicatorMath.simpleMovingAverage(outputs[0], outputs[0], values[0] - 1, values[1]);
		// The %K was smoothed in place from its first valid bar. Entries before the start index hold
		// raw or partial %K, so they are set to 0 here.
		IndicatorMath.fillLeading(outputs[0], startIndices[0], 0);
		
	}
private static Class indicatorClass;
    /**
     * A missing class becomes an Error, not a checked exception.
     */
    private static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
