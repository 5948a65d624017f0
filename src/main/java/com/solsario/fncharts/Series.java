/*
 * Contract for a value series: settable range and count, indexed reads.
 */
package com.solsario.fncharts;

interface Series {
	public void setRange(double min, double max);
	public void setCount(int count);
	public int getCount();
	public double getValue(int index);
}
