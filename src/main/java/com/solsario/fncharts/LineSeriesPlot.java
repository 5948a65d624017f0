/*
 * Draws one indicator series as a polyline through the visible points. It reads x positions from
 * xValues and y from the first value column of data, converted through the given scales. The drawn
 * range is clipped to the visible indices, and to startIndex and endIndex. A single point is drawn
 * as a dot, and hit testing delegates to the base class with a one-element value array.
 */
package com.solsario.fncharts;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
  * This plot represents one indicator curve.
 */
final class LineSeriesPlot extends PlotBase {
 
	private double[] valueBuffer;
	/**
	  * the width of the indicator's line in pixels. If 0 then the current
	  * stroke is kept.
	 */
	private int lineWidth;
 
	/**
	 * Creates a LineSeriesPlot with a given line width specified in pixels.
	 * If the parameter line_width is negative zero will be used.
	 */
	public LineSeriesPlot ( int layer, int line_width ) {
		super( layer, 1 );
		// Reused by hitTest to pass one y value to hitTestValues without allocating on every call.
		valueBuffer = new double[1];
		lineWidth = 0;
		if( line_width < 0 )
			line_width = 0;
		lineWidth = line_width;
	}
 
	/**
	 * @param x
	 *           value on the horizontal axis
	 * @param y
	 *           value on the vertical axis
	 * @return true if the given point hits the plot.
	 */
	public final boolean hitTest ( double x, double y ) {
		valueBuffer[0] = y;
		return super.hitTestValues( x, valueBuffer );
	}
 
	/**
	 * Draws the line series with the given scales.
	 */
	public final void draw ( Graphics graphics, Scale xScale, Scale yScale ) {
		if( lastIndex < 0 )
			return;
		updateVisibleRange( graphics, xScale, yScale );
		graphics.setColor( color );
		Graphics2D g2;
		int first = Math.max( startIndex, getFirstVisible() ), last = getLastVisible();
		if( endIndex >= 0 ) {
			last = Math.min( last, endIndex );
		}
		if( first == last ) {
			int x = (int) xScale.toPixel( xValues[first] ), y = (int) yScale.toPixel( data.valueAt( first, 0 ) );
			// A lone point becomes a filled circle around the pixel, 1 + 2 * lineWidth across;
			// lineWidth 2 gives a 5-pixel disc starting 2 pixels up and left of the point.
			graphics.fillOval( x - lineWidth, y - lineWidth, 1 + (lineWidth << 1), 1 + (lineWidth << 1) );
		} else if( first < last ) {
			g2 = (Graphics2D) graphics;
			Stroke oldStroke = g2.getStroke();
			// Width 0 keeps the current stroke; otherwise width w draws at 0.5 + w, so width 1
			// draws at 1.5.
			if( lineWidth > 0 )
				g2.setStroke( new BasicStroke( 0.5f + lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
			int[] xs = new int[last + 1 - first], ys = new int[last + 1 - first];
			for( int i = first; i <= last; ++ i ) {
				xs[i - first] = (int) xScale.toPixel( xValues[i] );
				ys[i - first] = (int) yScale.toPixel( data.valueAt( i, 0 ) );
			}
			graphics.drawPolyline( xs, ys, xs.length );
			// Restores the stroke so later drawing on the same Graphics is not affected.
			g2.setStroke( oldStroke );
		}
	}
 
	public final int getLineWidth () {
		return lineWidth;
	}
 
} // class LineSeriesPlot
