/*
 * A two-point straight-line drawing tool. hitTest converts both stored values to pixels and tests
 * the click first against a box around the segment, then against the line itself. draw joins the
 * pixel points that paint has refreshed, and copy makes an independent duplicate.
 */
package com.solsario.fncharts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

class TrendLine extends UserDrawTool {
    public TrendLine() {
        super(2, 1);
    }

    @Override
    public final boolean hitTest(int x, int y, Scale xScale, Scale yScale) {
        int minX;
        int maxX;
        int minY;
        int maxY;
        this.points[0].x = (int) xScale.toPixel(this.xValues[0]);
        this.points[0].y = (int) yScale.toPixel(this.yValues[0]);
        this.points[1].x = (int) xScale.toPixel(this.xValues[1]);
        this.points[1].y = (int) yScale.toPixel(this.yValues[1]);
        if (this.points[0].x <= this.points[1].x) {
            minX = this.points[0].x;
            maxX = this.points[1].x;
        } else {
            minX = this.points[1].x;
            maxX = this.points[0].x;
        }
        if (this.points[0].y <= this.points[1].y) {
            minY = this.points[0].y;
            maxY = this.points[1].y;
        } else {
            minY = this.points[1].y;
            maxY = this.points[0].y;
        }
        // Clicks more than 6 pixels outside the segment's bounding box are rejected before any
        // line math runs.
        if (x < minX - 6 || x > maxX + 6 || y < minY - 6 || y > maxY + 6) {
            return false;
        }
        // A vertical or horizontal segment needs no further test, and for it the slope below would
        // divide by zero or be zero.
        if (minX == maxX) {
            return true;
        }
        if (minY == maxY) {
            return true;
        }
        double x0 = this.points[0].x;
        double y0 = this.points[0].y;
        double x1 = this.points[1].x;
        double y1 = this.points[1].y;
        // This is the line through both points as y = slope * x + intercept; for (0,0) and
        // (100,50) it gives slope 0.5 and intercept 0.
        double slope = (y0 - y1) / (x0 - x1);
        double intercept = ((x0 * y1) - (x1 * y0)) / (x0 - x1);
        // near the line either vertically or horizontally
        return (Math.abs((int) (slope * x + intercept) - y) >= 6 && Math.abs(((int) ((((double) y) - intercept) / slope)) - x) >= 6) ? false : true;
    }

    @Override
    protected final void draw(Graphics graphics, Scale scale) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        Stroke stroke = graphics2D.getStroke();
        if (this.lineWidth > 0) {
            // Cap 1 is BasicStroke.CAP_ROUND and join 2 is JOIN_BEVEL, and the previous stroke is
            // put back afterwards.
            graphics2D.setStroke(new BasicStroke(this.lineWidth + 0.5f, 1, 2));
        }
        graphics.setColor(this.color);
        graphics.drawLine(this.points[0].x, this.points[0].y, this.points[1].x, this.points[1].y);
        graphics2D.setStroke(stroke);
    }

    /**
     * Copies the line width, the point values and the colour into new arrays and a new Color.
     * Pixel points are not copied; paint or hitTest recomputes them.
     */
    protected final TrendLine copy() {
        TrendLine trendLine = new TrendLine();
        trendLine.lineWidth = this.lineWidth;
        for (int i = 0; i < this.xValues.length; i++) {
            trendLine.xValues[i] = this.xValues[i];
        }
        for (int i2 = 0; i2 < this.yValues.length; i2++) {
            trendLine.yValues[i2] = this.yValues[i2];
        }
        trendLine.color = new Color(this.color.getRGB());
        return trendLine;
    }
}
