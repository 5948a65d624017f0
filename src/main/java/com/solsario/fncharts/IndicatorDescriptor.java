/*
 * Holds the fixed description of one indicator type: its name, the class that implements it, how
 * many plots it draws, and per-plot defaults for flags, names, colors and line width indices. The
 * constructor normalizes flags and plot names to exactly outputCount entries. Colors and width
 * indices are kept as passed and may be shorter, longer or null. Getters hand out clones, so
 * callers can edit what they receive without changing the descriptor.
 */
package com.solsario.fncharts;

import java.awt.Color;

/**
 * Indicator properties: name, implementing class, default parameters and
 * the look of its plots.
 */
class IndicatorDescriptor {
	
	/** Indicators are requested from the factory by unique names */
	private final String name;
	/** This field can be used by an indicator factory */
	private final Class indicatorClass;
	/** Number of plots of the indicator. */
	private final int outputCount;
	/**
	 * Default integer parameters, kept as passed; may be null.
	 */
	private final int[] initialParams;
	private final double[] doubleParams;
	private final int[] flags;
	private final String[] plotNames;
	private final Color[] colors;
	private final int[] widthIndices;
 
	/** The full name of the indicator. */
	public final String getName () {
		return name;
	}
 
	/** The class that implements the indicator. */
	public final Class getIndicatorClass () {
		return indicatorClass;
	}
 
	/** Number of plots of the indicator. */
	public final int getOutputCount () {
		return outputCount;
	}
 
	/** Default integer parameters, or null. */
	public final int[] getInitialParams () {
		if( initialParams == null )
			return null;
		// Returns a clone so a caller editing the array does not change the defaults that later
		// callers see.
		return initialParams.clone();
	}
 
	/** Flags of the plots. */
	public final int[] getFlags () {
		if( flags == null )
			return new int[outputCount];
		return flags.clone();
	}
 
	/** Names of the plots; entries may be null. */
	public final String[] getPlotNames () {
		if( plotNames == null )
			return new String[outputCount];
		return plotNames.clone();
	}
 
	/** Default double parameters, or null. */
	public final double[] getDoubleParams () {
		if( doubleParams == null )
			return null;
		return doubleParams.clone();
	}
 
	/**
	  * Returns the default colors of the plots. If this array is null,
	  * default values are taken from the settings.
	 */
	public final Color[] getColors () {
		if( colors == null )
			return null;
		return colors.clone();
	}
 
	/**
	  * Returns indices of the default line widths. If this array is null,
	  * default values are taken from the settings.
	 */
	public final int[] getWidthIndices () {
		if( widthIndices == null )
			return null;
		return widthIndices.clone();
	}
 
	/**
	  * Create an IndicatorDescriptor:
	  * name         unique name.
	  * indClass     class that actually implements the named indicator.
	  * outputCount  number of plots.
	  * intParams    contains default parameters ( may be null ).
	  * doubleParams contains default parameters ( may be null ).
	 */
	public IndicatorDescriptor ( String name, Class indClass, int outputCount, int[] intParams, double[] doubleParams ) {
		this( name, indClass, outputCount, intParams, doubleParams, null, null, null, null );
	}
 
	/**
	 * Create an IndicatorDescriptor:
	 * name         unique name.
	 * indClass     class that actually implements the named indicator.
	 * outputCount  number of plots.
	 * intParams    contains default parameters ( may be null ).
	 * doubleParams contains default parameters ( may be null ).
	 */
	public IndicatorDescriptor ( String name, Class indClass, int outputCount, int[] intParams, double[] doubleParams, int[] flags, String[] plotNames, Color[] colors, int[] widthIndices ) {
		this.name = name;
		indicatorClass = indClass;
		this.outputCount = outputCount;
		this.initialParams = intParams;
		this.doubleParams = doubleParams;
		// Always allocated with outputCount entries, padding missing flags with 0 and dropping
		// extras; for example flags {1} with outputCount 3 become {1, 0, 0}.
		this.flags = new int[outputCount];
		if( flags == null ) {
			for( int i = 0; i < this.flags.length; i ++ )
				this.flags[i] = 0;
		} else if( flags.length != outputCount ) {
			for( int i = 0; i < this.flags.length; i ++ ) {
				if( i < flags.length )
					this.flags[i] = flags[i];
				else
					this.flags[i] = 0;
			}
		} else {
			System.arraycopy( flags, 0, this.flags, 0, outputCount );
		}
		// Plot names are normalized the same way, padding with null, so readers can index up to
		// outputCount - 1 without a length check.
		this.plotNames = new String[outputCount];
		if( plotNames == null ) {
			for( int i = 0; i < this.plotNames.length; i ++ )
				this.plotNames[i] = null;
		} else if( plotNames.length != outputCount ) {
			for( int i = 0; i < this.plotNames.length; i ++ ) {
				if( i < plotNames.length )
					this.plotNames[i] = plotNames[i];
				else
					this.plotNames[i] = null;
			}
		} else {
			System.arraycopy( plotNames, 0, this.plotNames, 0, outputCount );
		}
		// Colors and width indices are stored without normalizing, so readers must check lengths
		// and handle null, where the settings supply defaults.
		this.colors = colors;
		this.widthIndices = widthIndices;
	}
 
	/**
	 * Returns the short name, which may be a part of the full name, for
	 * example "RSI" is such a short name whereas "RSI - 'Relative Strength
	 * Index'" is the full name.
	 */
	public final String getShortName () {
		if( name == null )
			return null;
		// Cuts at the first hyphen and trims, so "RSI - 'Relative Strength Index'" gives "RSI"; a
		// name without a hyphen is returned whole.
		int n = name.indexOf( '-' );
		if( n == -1 )
			return name;
		else
			return name.substring( 0, n ).trim();
	}
 
} // class IndicatorDescriptor
