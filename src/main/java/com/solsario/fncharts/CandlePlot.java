/*
 * Draws one candlestick per visible bar from data columns 0 to 3 (open, high, low, close), at the
 * x positions in xValues, converting both axes to pixels through the given scales. The visible
 * range, the index limits and the plot colour come from PlotBase.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Candlesticks from the columns open, high, low, close. A candle closing above its open is filled
 * with the bullish colour, one closing below with the bearish colour; the wick and the outline of
 * a candle with no body use the plot colour.
 */
final class CandlePlot extends PlotBase {

    private Color bullish = Color.green;
    private Color bearish = Color.red;

    CandlePlot(int capacity) {
        super(capacity, 4);
    }

    /**
     * A null argument keeps the colour already set.
     */
    final void setCandleColors(Color bullish, Color bearish) {
        if (bullish != null) this.bullish = bullish;
        if (bearish != null) this.bearish = bearish;
    }

    final void draw(Graphics g, Scale xScale, Scale yScale) {
        if (lastIndex < 0) return;
        updateVisibleRange(g, xScale, yScale);
        final int first = Math.max(startIndex, getFirstVisible());
        int last = getLastVisible();
        // An endIndex below zero sets no upper limit.
        if (endIndex >= 0) last = Math.min(last, endIndex);
        final double width = xScale instanceof ValueAxis ? ((ValueAxis) xScale).getPointWidth() : 5;
        // Half the body width is 35% of the bar spacing, capped at 8 pixels; a spacing of 10 gives
        // 3, a body 7 pixels wide.
        final int half = (int) Math.max(0, Math.min(width * 0.35, 8));
        for (int i = first; i <= last; i++) {
            final int x = (int) xScale.toPixel(xValues[i]);
            final double open = data.valueAt(i, 0);
            final double close = data.valueAt(i, 3);
            final int yo = (int) yScale.toPixel(open);
            final int yh = (int) yScale.toPixel(data.valueAt(i, 1));
            final int yl = (int) yScale.toPixel(data.valueAt(i, 2));
            final int yc = (int) yScale.toPixel(close);
            g.setColor(color);
            // The wick is drawn first so the body painted over it hides its middle.
            g.drawLine(x, yh, x, yl);
            final int top = Math.min(yo, yc);
            final int height = Math.abs(yo - yc);
            if (close == open) {
                g.drawLine(x - half, yc, x + half, yc);
            } else {
                g.setColor(close > open ? bullish : bearish);
                // fillRect covers the given width but drawRect spans one pixel more, hence 2 *
                // half + 1 against 2 * half. A height of at least 1 keeps a tiny body visible.
                g.fillRect(x - half, top, 2 * half + 1, Math.max(height, 1));
                g.setColor(color);
                g.drawRect(x - half, top, 2 * half, Math.max(height, 1));
            }
        }
    }
}
