package com.solsario.fncharts;

/**
 * This class represents a technical indicator object for calculating and
 * displaying the Force Index.
 */
class FI extends Indicator
{

	/**
	 * The default has one parameter, a period of 9, and a double parameter of 0. The class is
	 * looked up once and cached.
	 */
	public static IndicatorDescriptor getDefaultProperties()
	{
		return new IndicatorDescriptor("FI - Force Index", (indicatorClass == null) ? (indicatorClass = FI.loadClass("com.solsario.fncharts.FI")) : indicatorClass, 1, new int[]{9}, new double[]{0});
	}
	/**
	 * Constructs a <code>FI</code> instance with the given
	 * technical indicator parameters.
	 *
	 * @param ipd The technical indicator properties
	 *
	 * @param source the <code>ChartData</code> instance from which
	 * technical data required by the indicator is to be drawn.
	 */
	public FI(IndicatorDescriptor ipd, ChartData source)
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
		startIndices[0] = values[0];
	}

	/**
	 * Computes the outputs for this indicator using the currently loaded
	 * historical data available from the {@see ChartData} source.
	 */
	protected final void computeOutputs()
	{
		final double[] data = source.getClose();
		final double[] volumes = source.getVolume();
		if ((data == null) || (volumes == null))
		{
			outputs = null;
			return;
		}

		// Allocate the outputs
		outputs = new double[outputCount][data.length];		
		
		// Compute the close change times volume
		outputs[0][0] = 0;
		// Raw force is the close change times the bar's volume. A close moving from 10 to 12 on
		// volume 500 gives 1000. Index 0 has no earlier close, so it stays 0. volumes must be at
		// least as long as closes.
		for (int i = 1; i < data.length; i++)
		{
			outputs[0][i] = (data[i] - data[i - 1]) * volumes[i];
		}

		// Averaging runs in place from index 1, so the index-0 seed is not included.
		IndicatorMath.exponentialMovingAverage(outputs[0], outputs[0], 1, values[0]);
		// Values before startIndices[0] are set to 0.
		IndicatorMath.fillLeading(outputs[0], startIndices[0], 0);
	}

private static Class indicatorClass;
    /**
     * A missing class becomes an Error, not a checked exception, so callers need no try block.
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
