/*
 * Holds the domain of values and the range of pixels shared by the concrete scales, which convert
 * between them with toPixel and toValue. Every setter of domain or range clears computed, so the
 * subclass recomputes its cached coefficients on its next conversion. Rounding is on by default.
 */
package com.solsario.fncharts;

/** base class for transforming between pixels and quantities */
abstract class Scale {
 
	protected double domainMin;
 
	protected double domainMax;
 
	protected double rangeMin;
 
	protected double rangeMax;
 
	/**
	 * False whenever the domain or range has changed since a subclass last recomputed.
	 */
	protected boolean computed;
 
	/** if {@code true}, then pixels are rounded to the nearest integer */
	protected boolean rounded;
 
	public Scale () {
		computed = false;
		rounded = true;
	}
 
	public Scale ( double domain_min, double domain_max, double range_min, double range_max ) {
		this.domainMin = domain_min;
		this.domainMax = domain_max;
		this.rangeMin = range_min;
		this.rangeMax = range_max;
		computed = false;
		rounded = true;
	}
 
	/**
	 * Not final, so a subclass can adjust the bounds, as LogScale clamps them.
	 */
	public void setDomain ( double domain_min, double domain_max ) {
		this.domainMin = domain_min;
		this.domainMax = domain_max;
		computed = false;
	}
 
	public final void setRange ( double range_min, double range_max ) {
		this.rangeMin = range_min;
		this.rangeMax = range_max;
		computed = false;
	}
 
	public final void setRounded ( boolean rounded ) {
		// Does not clear computed, because rounding is applied at each conversion rather than
		// stored in the coefficients.
		this.rounded = rounded;
	}
 
	public final double getDomainMin () {
		return domainMin;
	}
 
	public final double getDomainMax () {
		return domainMax;
	}
 
	public final double getRangeMin () {
		return rangeMin;
	}
 
	public final double getRangeMax () {
		return rangeMax;
	}
 
	public abstract double toPixel ( double d );
 
	public abstract double toValue ( double d );
 
} // class Scale
