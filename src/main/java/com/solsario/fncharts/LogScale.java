/*
 * Maps values to pixels linearly in their base 10 logarithm, so each power of ten takes the same
 * number of pixels. Domain bounds and converted values are clamped to a small positive floor
 * before any logarithm is taken. Slope and intercept are rebuilt lazily, as in LinearScale.
 */
package com.solsario.fncharts;

/**
 * Transforms between pixels and values on a base 10 logarithmic scale.
 * Values below 1.0e-6 are treated as 1.0e-6.
 */
final class LogScale extends Scale {
 
	/**
	 * Computes the base 10 logarithm of a double value.
	 * @param x
	 *           a double value.
	 * @return the base 10 logarithm of x.
	 */
	public static double log10 ( double x ) {
		return Math.log( x ) / Math.log( 10.0 );
	}
 
	private double slope;
 
	private double intercept;
 
	/** Creates a LogScale with undefined intervals of (practically) 0 */
	public LogScale () {
	}
 
	/** Sets the domain; values below 1.0e-6 are in effect treated as 1.0e-6 */
	public final void setDomain ( double domainMin, double domainMax ) {
		if( domainMin < 1.0e-6 )
			domainMin = 1.0e-6;
		// A max not above the min is replaced by twice the min, so (0, 0) becomes (1.0e-6,
		// 2.0e-6).
		if( domainMax <= domainMin )
			domainMax = domainMin * 2.0;
		this.domainMin = domainMin;
		this.domainMax = domainMax;
		computed = false;
	}
 
	/** Values below 1.0e-6 are in effect treated as 1.0e-6 */
	public final double toPixel ( double value ) {
		if( value <= 1.0e-6 )
			value = 1.0e-6;
		if( !computed )
			recompute();
		if( rounded )
			return Math.round( slope * log10( value ) + intercept );
		else
			return slope * log10( value ) + intercept;
	}
 
	public final double toValue ( double pixel ) {
		if( !computed )
			recompute();
		// Inverts toPixel by raising 10 to the pixel's position measured in decades.
		return Math.pow( 10, ( pixel - intercept ) / slope );
	}
 
	private void recompute () {
		// Falls back to slope 1 and intercept 0 when either span is empty or a bound is not
		// positive; the negated tests also catch NaN bounds.
		if( rangeMax == rangeMin || domainMax == domainMin || !( domainMax > 0.0 ) || !( domainMin > 0.0 ) ) {
			slope = 1.0;
			intercept = 0.0;
		} else {
			// The ln 10 factor makes the slope apply to log10 of the value: domain 1 to 100 on
			// range 0 to 200 gives 100 pixels per decade and intercept 0, so value 10 maps to
			// pixel 100.
			slope = ( Math.log( 10.0 ) * ( rangeMax - rangeMin ) ) / ( Math.log( domainMax ) - Math.log( domainMin ) );
			intercept = ( Math.log( domainMin ) * rangeMax - Math.log( domainMax ) * rangeMin )
																/ ( Math.log( domainMin ) - Math.log( domainMax ) );
		}
		computed = true;
	}
 
} // class LogScale
