/*
 * Maps values to pixels along a straight line, pixel = slope * value + intercept, computing slope
 * and intercept lazily whenever the base class marks them stale.
 */
package com.solsario.fncharts;

/** transforms between pixels and values */
final class LinearScale extends Scale {
 
	private double slope;
 
	private double intercept;
 
	/** Creates a LinearScale with undefined intervals of (practically) 0 */
	public LinearScale () {
	}
 
	public LinearScale ( double domain_min, double domain_max, double range_min, double range_max ) {
		super( domain_min, domain_max, range_min, range_max );
	}
 
	public final double toPixel ( double value ) {
		if( !computed )
			recompute();
		if( rounded )
			return Math.round( slope * value + intercept );
		else
			return slope * value + intercept;
	}
 
	public final double toValue ( double pixel ) {
		if( !computed )
			recompute();
		return ( pixel - intercept ) / slope;
	}
 
	private void recompute () {
		// An empty domain or range falls back to identity, which avoids a division by zero.
		if( rangeMax == rangeMin || domainMax == domainMin ) {
			slope = 1.0;
			intercept = 0.0;
		} else {
			// Maps domainMin to rangeMin and domainMax to rangeMax: domain 0 to 100 on range 400
			// to 0 gives slope -4 and intercept 400, so value 25 lands at pixel 300.
			slope = ( rangeMax - rangeMin ) / ( domainMax - domainMin );
			intercept = ( domainMin * rangeMax - domainMax * rangeMin ) / ( domainMin - domainMax );
		}
		computed = true;
	}
 
} // class LinearScale
