/*
 * Draws column 0 of each point as a filled bar between the zero line and its value, only for
 * points that are both visible and inside the draw range.
 */
package com.solsario.fncharts;

import java.awt.Graphics;

/**
 * Bars from zero to the value of column 0, such as volume.
 */
final class HistogramPlot extends PlotBase {

    HistogramPlot(int capacity) {
        super(capacity, 1);
    }

    /**
     * Zero is part of the range, so the bars have a base.
     */
    void updateRange() {
        super.updateRange();
        // With no usable value, min is still positive infinity and max negative infinity, and
        // these two clamps turn that into 0..0.
        if (rangeMin > 0) rangeMin = 0;
        if (rangeMax < 0) rangeMax = 0;
    }

    final void draw(Graphics g, Scale xScale, Scale yScale) {
        if (lastIndex < 0) return;
        updateVisibleRange(g, xScale, yScale);
        final int first = Math.max(startIndex, getFirstVisible());
        int last = getLastVisible();
        if (endIndex >= 0) last = Math.min(last, endIndex);
        // Half-width is 35% of the point width, capped at 8: width 10 gives 3.5, so half 3 and a
        // 7-pixel bar; without a ValueAxis, 3 gives half 1.
        final double width = xScale instanceof ValueAxis ? ((ValueAxis) xScale).getPointWidth() : 3;
        final int half = (int) Math.max(0, Math.min(width * 0.35, 8));
        final int y0 = (int) yScale.toPixel(0);
        g.setColor(color);
        for (int i = first; i <= last; i++) {
            final int x = (int) xScale.toPixel(xValues[i]);
            final int y = (int) yScale.toPixel(data.valueAt(i, 0));
            // The top is the smaller pixel y, so negative values hang below the zero line; height
            // is at least 1 so a zero value still shows.
            g.fillRect(x - half, Math.min(y, y0), 2 * half + 1, Math.max(Math.abs(y0 - y), 1));
        }
    }
}
