package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a technical indicator object for calculating and
 * displaying the Intraday Momentum Index.
 */
class IMI extends Indicator
{

	public static IndicatorDescriptor getDefaultProperties()
	{
		// The defaults are period 14, oversold level 30 and overbought level 70. The levels are
		// also stored as double parameters.
		return new IndicatorDescriptor("IMI - Intraday Momentum Index", (indicatorClass == null) ? (indicatorClass = IMI.loadClass("com.solsario.fncharts.IMI")) : indicatorClass, 1, new int[]{14, 30, 70}, new double[]{30, 70});
	}
	/**
	 * Constructs a <code>IMI</code> instance with the given
	 * technical indicator parameters.
	 *
	 * @param ipd The technical indicator properties
	 *
	 * @param source the <code>ChartData</code> instance from which
	 * technical data required by the indicator is to be drawn.
	 */
	public IMI(IndicatorDescriptor ipd, ChartData source)
	{
		// The double parameters are copied from integer parameters 1 and 2. The initial parameters
		// need at least three entries.
		super(ipd.getName(), ipd.getOutputCount(), ipd.getInitialParams(), new double[]{ipd.getInitialParams()[1], ipd.getInitialParams()[2]}, ipd.getColors(), ipd.getWidthIndices(), source);

		updateStartIndices();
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
		// Parameter 0 is the period. Parameters 1 and 2 also update level 0 and level 1.
		if(doubleParams != null && i > 0 && (i-1) < doubleParams.length)
		{
			doubleParams[i-1] = value;
		}
		super.setValue(i, value);
	}

	/**
	 * Updates the array of starting indices for each output of the
	 * indicator.
	 */
	protected final void updateStartIndices()
	{
		// A period of 14 gives a first valid index of 13.
		startIndices[0] = values[0] - 1;
	}

	/**
	 * Computes the outputs for this indicator using the currently loaded
	 * historical data available from the {@see ChartData} source.
	 */
	protected final void computeOutputs()
	{
		final double[] opens = source.getOpen();
		final double[] closes = source.getClose();
		if ((opens == null) || (closes == null))
		{
			outputs = null;
			// Signals are cleared together with outputs when data is missing.
			signals = null;
			return;
		}

		// Compute the outputs
		outputs = new double[outputCount][closes.length];
		final double[] ups = new double[closes.length];
		final double[] downs = new double[closes.length];

		// Compute the upsides and downsides
		for (int i = 0; i < closes.length; i++)
		{
			// Each bar adds to at most one side. A bar whose close equals its open adds 0 to both.
			if (closes[i] > opens[i])
			{
				ups[i] = closes[i] - opens[i];
			} else
			{
				ups[i] = 0;
			}

			if (closes[i] < opens[i])
			{
				downs[i] = opens[i] - closes[i];
			} else
			{
				downs[i] = 0;
			}
		}

		// Compute the moving average of ups and downs
		IndicatorMath.simpleMovingAverage(ups, ups, 0, values[0]);
		// Both series are averaged in place from index 0 over the same period.
		IndicatorMath.simpleMovingAverage(downs, downs, 0, values[0]);

		// Compute the IMI
		for (int i = 0; i < closes.length; i++)
		{
			// Average up 3 and down 1 give 100 * 3 / 4 = 75. When both are 0 the value is 0,
			// unlike the stochastic's 100.
			if (ups[i] + downs[i] != 0)
			{
				outputs[0][i] = 100 * ups[i] / (ups[i] + downs[i]);
			} else
			{
				outputs[0][i] = 0;
			}
		}

		// Entries before the first valid index are set to 0.
		IndicatorMath.fillLeading(outputs[0], startIndices[0], 0);

		// Compute the signals
		signals = new byte[closes.length];

		// Compute the signals for the overbought threshold
		Vector v = IndicatorMath.aboveLevel(outputs[0], values[2], startIndices[0]);
		// Bars above values[2] get -1. The thresholds come from the integer values, not
		// doubleParams, and the scan starts at the first valid index.
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			signals[((Integer)e.nextElement()).intValue()] = -1;
		}

		// Compute the signals for the oversold threshold
		v = IndicatorMath.belowLevel(outputs[0], values[1], startIndices[0]);
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			// Oversold marks are written last, so a bar in both sets keeps 1.
			signals[((Integer)e.nextElement()).intValue()] = 1;
		}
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
