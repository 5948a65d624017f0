package com.solsario.fncharts;

/**
 * This class represents a technical indicator object for calculating and
 * displaying Fast %K.
 */
class FastK extends Indicator
{

	public static IndicatorDescriptor getDefaultProperties()
	{
		// The defaults are period 5 and levels 20 and 80. The levels are also stored as double
		// parameters.
		return new IndicatorDescriptor("FastK - %K Fast", (indicatorClass == null) ? (indicatorClass = FastK.loadClass("com.solsario.fncharts.FastK")) : indicatorClass, 1, new int[]{5, 20, 80}, new double[]{20, 80});
	}
	/**
	 * Constructs a <code>FastK</code> instance with the given
	 * technical indicator parameters.
	 *
	 * @param ipd The technical indicator properties
	 *
	 * @param source the <code>ChartData</code> instance from which
	 * technical data required by the indicator is to be drawn.
	 */
	public FastK(IndicatorDescriptor ipd, ChartData source)
	{
		// The double parameters are copied from integer parameters 1 and 2. The initial parameters
		// need at least three entries.
		super(ipd.getName(), ipd.getOutputCount(), ipd.getInitialParams(), new double[]{ipd.getInitialParams()[1], ipd.getInitialParams()[2]}, ipd.getColors(), ipd.getWidthIndices(), source);

		updateStartIndices();
	}

	/**
	 * Updates the array of starting indices for each output of the
	 * indicator.
	 */
	protected final void updateStartIndices()
	{
		// A period of 5 gives a first valid index of 4.
		startIndices[0] = values[0] - 1;
	}

	/**
	 * Updates the value for the parameter with the given index to the
	 * specified new value, also updating the matching level.
	 *
	 * @param i the index of the parameter whose value is to be
	 *        updated.
	 * @param value the new value for the specified parameter.
	 */
	public final void setValue(int i, int value)
	{
		// Parameter 0 is the period and has no level. Parameter 1 maps to level 0 and parameter 2
		// to level 1. Out-of-range indices change no level.
		if(doubleParams != null && i > 0 && (i-1) < doubleParams.length)
		{
			doubleParams[i-1] = value;
		}
		super.setValue(i, value);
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
		// The loop runs over the length of highs. All three input arrays must have the same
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

		// Entries before the first valid index are set to 0.
		IndicatorMath.fillLeading(outputs[0], startIndices[0], 0);
	}

private static Class indicatorClass;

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
