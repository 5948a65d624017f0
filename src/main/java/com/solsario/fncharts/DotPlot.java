/*
 * Draws a series as dots at the absolute value of each visible period, joining neighbouring points
 * with a line when both values have the same sign. updateRange scans all columns of the visible
 * periods to set the range from absolute values. drawSeries reads only column 0, calls
 * updateVisibleRange first, then narrows the window by startIndex and endIndex.
 */
package com.solsario.fncharts;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

final class DotPlot extends PlotBase {
	/**
	 * Radius of drawn dots.
	 */
	private int dotRadius = 0;
	
	/**
	 * Creates a new dot plot series.
	 */
	public DotPlot(int capacity, int radius) {
		super(capacity, 1);
		// A negative radius is stored as 0, which gives 1-pixel dots.
		if (radius < 0)
			radius = 0;
		dotRadius = radius;
	}
	public final void updateRange() {
		double maxValue = Double.NEGATIVE_INFINITY;
		double minValue = Double.POSITIVE_INFINITY;
		int currPeriod = getFirstVisible();
		int currLastPeriod = getLastVisible();
		
		// With no data or an empty visible window, min stays at +infinity and max at -infinity,
		// yet the range is still marked valid.
		if ((lastIndex < 0) || (currPeriod > currLastPeriod)) {
			rangeMin = minValue;
			rangeMax = maxValue;
			rangeValid = true;
			return;
		}
		
		final int columns = data.getColumnCount();
		
		for (int i = currPeriod; i <= currLastPeriod; i++)
			for (int j = 0; j < columns; j++) {
				// Absolute values are used, so visible values -5 and 3 give a range of 3 to 5.
				minValue = Math.min(minValue, Math.abs(data.valueAt(i, j)));
				maxValue = Math.max(maxValue, Math.abs(data.valueAt(i, j)));
			}

		rangeMin = minValue;
		rangeMax = maxValue;
		rangeValid = true;
	}
	public final double absValue(int period, int field) {
		return Math.abs(data.valueAt(period, field));
	}
	public final double absSecondaryValue(int period, int field) {
		// Falls back to the primary data when no secondary data is set.
		if (secondaryData != null)
			return Math.abs(secondaryData.valueAt(period, field));
		else
			return Math.abs(data.valueAt(period, field));
	}
	public final void drawSeries(Graphics g, Scale hScale, Scale vScale) {
		if (lastIndex < 0) return;
		
		double currValue = 0.0;
		updateVisibleRange(g, hScale, vScale);
		g.setColor(color);
		
		int currPeriod = Math.max(startIndex, getFirstVisible());
		int currLastPeriod = getLastVisible();
		// A negative endIndex means there is no upper limit.
		if (endIndex >= 0)
			currLastPeriod = Math.min( currLastPeriod, endIndex );
		
		// A single visible period gives one dot from column 0 and no lines.
		if (currPeriod == currLastPeriod) {
			int x = (int) hScale.toPixel(xValues[currPeriod]);
			int y = (int) vScale.toPixel(Math.abs(data.valueAt(currPeriod, 0)));
			
			// The box side is 1 + 2r, centred on the point: r = 3 gives a 7-pixel dot spanning x-3
			// to x+3.
			g.fillOval(x - dotRadius, y - dotRadius,
					1 + (dotRadius << 1), 1 + (dotRadius << 1));
			return;
		}
		else if (currPeriod < currLastPeriod) {
			// Indexed by period up to currLastPeriod; slots before currPeriod start as true, so
			// only the window itself can get dots.
			final boolean[] drawn = new boolean[currLastPeriod + 1];
			for (int i = 0; i < drawn.length; i++) 
				if (i < currPeriod)
					drawn[i] = true;
				else
					drawn[i] = false;
				
			Graphics2D g2d = (Graphics2D) g;
			Stroke oldStroke = g2d.getStroke();
			
			if (dotRadius > 0)
				g2d.setStroke(
						new BasicStroke(dotRadius + 0.5f, BasicStroke.CAP_BUTT,
								BasicStroke.JOIN_BEVEL) );
			
			// Neighbouring values of the same sign are joined by a line;
			// the remaining points are drawn as single dots.
			for (int i = currPeriod; i < currLastPeriod; i++) {
				currValue = data.valueAt(i, 0);
				double nextValue = data.valueAt(i + 1, 0);
				int x1 = (int) hScale.toPixel(xValues[i]);
				int y1 = (int) vScale.toPixel(Math.abs(currValue));
				int x2 = (int) hScale.toPixel(xValues[i + 1]);
				int y2 = (int) vScale.toPixel(Math.abs(nextValue));
				
				// The product is positive only for same-sign, non-zero pairs: values 2, 3, -1 join
				// the first two and leave the third for a dot.
				if (currValue * nextValue > 0) {
					g.drawLine(x1, y1, x2, y2);
					drawn[i] = true;
					drawn[i + 1] = true;
				}
			}
			for (int i = currPeriod; i <= currLastPeriod; i++)
				if (!drawn[i]) {
					int x = (int) hScale.toPixel(xValues[i]);
					int y = (int) vScale.toPixel(Math.abs(data.valueAt(i, 0)));
					
					g.fillOval(x - dotRadius, y - dotRadius, 
							1 + (dotRadius << 1), 1 + (dotRadius << 1));
				}
			// Restores the stroke so later drawing on the same Graphics is unaffected.
			g2d.setStroke(oldStroke);
		}
		else
			return;
	}
	public final int getDotRadius() {
		return dotRadius;
	}
}
