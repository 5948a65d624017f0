package com.solsario.fncharts;

/**
 * This class represents a technical indicator object for calculating and
 * displaying the Fast Stochastics indicator.
 */
class FSto extends Indicator
{

	/**
	 * The defaults are a %K period of 14 and a %D period of 3. There are no double parameters.
	 */
	public static IndicatorDescriptor getDefaultProperties()
	{
		return new IndicatorDescriptor("FSto - Fast Stochastic", (indicatorClass == null) ? (indicatorClass = FSto.loadClass("com.solsario.fncharts.FSto")) : indicatorClass, 2, new int[]{14, 3}, null);
	}
	/**
	 * Constructs a <code>FSto</code> instance with the given
	 * technical indicator parameters.
	 *
	 * @param ipd The technical indicator properties.
	 *
	 * @param source the <code>ChartData</code> instance from which
	 * technical data required by the indicator is to be drawn.
	 */
	public FSto(IndicatorDescriptor ipd, ChartData source)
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
		// With 14 and 3, %K is valid from index 13 and %D from index 15 (13 + 3 - 1).
		startIndices[0] = values[0] - 1;
		startIndices[1] = startIndices[0] + values[1] - 1;
	}
	
	/**
	 * Computes the outputs for this indicator using the currently loaded
	 * historical data available from the {@see ChartData} source.
	 */
	protected final void computeOutputs()
	{
		final double[] data = source.getClose();
		final double[] highs = source.getHigh();
		final double[] lows = source.getLow();
		if ((data == null) || (highs == null) || (lows == null))
		{
			outputs = null;
			// Signals are cleared as well as outputs when data is missing.
			signals = null;
			return;
		}

		// Compute the outputs
		outputs = new double[outputCount][data.length];		
		// The loop runs over the length of highs but writes outputs sized to closes. Closes, highs
		// and lows must all have the same length.
		final double[] biggest = new double[highs.length];
		final double[] smallest = new double[lows.length];

		// Compute the smallest value over time period
		IndicatorMath.lowest(lows, smallest, 0, values[0]);

		// Compute the biggest value over time period
		IndicatorMath.highest(highs, biggest, 0, values[0]);

		// Compute the %K
		for (int i = 0; i < biggest.length; i++)
		{
			// A flat range would divide by zero, so it gives 100. Otherwise high 12, low 8 and
			// close 11 give 100 * 3 / 4 = 75.
			if (biggest[i] - smallest[i] != 0)
			{
				outputs[0][i] = 100 * (data[i] - smallest[i])
								/ (biggest[i] - smallest[i]);
			} else
			{
				outputs[0][i] = 100;
			}
		}

		// Compute the %D
		IndicatorMath.simpleMovingAverage(outputs[0], outputs[1], startIndices[0], values[1]);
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
