/*
 * Base for chart drawing tools that keep their anchor points both as chart values in xValues and
 * yValues and as pixel Points derived from them through the x and y Scale. paint,
 * selectNearestPoint and hitTest convert values to pixels, while dragTo and refreshPoints convert
 * pixels back to values. selectNearestPoint must run before dragTo, because it records the mouse
 * position and the chosen point that dragTo moves from.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

abstract class UserDrawTool {
    /**
     * Holds the last mouse position, so dragTo can move by the difference since the previous
     * event.
     */
    private int lastMouseX;
    private int lastMouseY;
    protected Color color = Color.green;
    protected int lineWidth = 0;
    /**
     * Index of the point being dragged, or -1 to move the whole tool.
     */
    private int selectedPoint;
    protected double[] xValues;
    protected double[] yValues;
    protected Point[] points;

    abstract protected void draw(Graphics graphics, Scale scale);

    abstract public boolean hitTest(int x, int y, Scale xScale, Scale yScale);

    /**
     * Allocates the value arrays and one Point per anchor, so all three arrays share the same
     * length for the tool's lifetime.
     */
    private UserDrawTool(int numPoints) {
        this.xValues = new double[numPoints];
        this.yValues = new double[numPoints];
        this.points = new Point[numPoints];
        for (int i = 0; i < this.points.length; i++) {
            this.points[i] = new Point();
        }
        this.lineWidth = 0;
    }

    public UserDrawTool(int numPoints, int width) {
        this(numPoints);
        this.lineWidth = width;
    }

    public final void setColor(Color c) {
        this.color = c;
    }

    public final void paint(Graphics g, Rectangle clip, Scale xScale, Scale yScale) {
        // The clip keeps subclass drawing inside the given rectangle. Pixels are recomputed on
        // every paint so they follow any scale change, and only yScale is passed to draw.
        g.setClip(clip);
        for (int i = 0; i < this.points.length; i++) {
            this.points[i].x = (int) xScale.toPixel(this.xValues[i]);
            this.points[i].y = (int) yScale.toPixel(this.yValues[i]);
        }
        draw(g, yScale);
    }

    public final void selectNearestPoint(int x, int y, Scale xScale, Scale yScale) {
        this.lastMouseX = x;
        this.lastMouseY = y;
        for (int i = 0; i < this.points.length; i++) {
            this.points[i].x = (int) xScale.toPixel(this.xValues[i]);
            this.points[i].y = (int) yScale.toPixel(this.yValues[i]);
        }
        this.selectedPoint = -1;
        // widen the search radius until a point is hit; -1 means none
        search:
        for (int slack = 0; slack < 6; slack++) {
            int index = 0;
            while (true) {
                if (index < this.points.length) {
                    // A point matches only if both its x and y distances are within the slack. For
                    // a point at (100,50), a press at (103,49) matches once the slack reaches 3,
                    // and a press 6 or more pixels away leaves -1.
                    if (Math.abs(this.points[index].x - x) <= slack && Math.abs(this.points[index].y - y) <= slack) {
                        this.selectedPoint = index;
                        break search;
                    }
                    index++;
                } else {
                    break;
                }
            }
        }
    }

    public final void dragTo(int x, int y, Scale xScale, Scale yScale) {
        int dx = x - this.lastMouseX;
        int dy = y - this.lastMouseY;
        this.lastMouseX = x;
        this.lastMouseY = y;
        // With no point selected, every point moves by the same offset, so the whole shape shifts.
        if (this.selectedPoint == -1) {
            for (int i = 0; i < this.points.length; i++) {
                this.points[i].x += dx;
                this.points[i].y += dy;
            }
        } else {
            this.points[this.selectedPoint].x += dx;
            this.points[this.selectedPoint].y += dy;
        }
        // Pixel positions are converted back so the stored values follow the drag.
        for (int i4 = 0; i4 < this.points.length; i4++) {
            this.xValues[i4] = xScale.toValue(this.points[i4].x);
            this.yValues[i4] = yScale.toValue(this.points[i4].y);
        }
    }

    /**
     * Converts the current pixels to values and back again, which snaps the values to pixel
     * positions under the given scales, and then drops any selection.
     */
    public final void refreshPoints(Scale xScale, Scale yScale) {
        for (int i = 0; i < this.points.length; i++) {
            this.xValues[i] = xScale.toValue(this.points[i].x);
            this.yValues[i] = yScale.toValue(this.points[i].y);
        }
        for (int i2 = 0; i2 < this.points.length; i2++) {
            this.points[i2].x = (int) xScale.toPixel(this.xValues[i2]);
            this.points[i2].y = (int) yScale.toPixel(this.yValues[i2]);
        }
        this.selectedPoint = -1;
    }

    public final void setAllPoints(double x, double y) {
        for (int i = 0; i < this.xValues.length; i++) {
            this.xValues[i] = x;
            this.yValues[i] = y;
        }
    }

    /**
     * Entries missing from a shorter array become 0, and extra entries in a longer array are
     * ignored.
     */
    public final void setPoints(double[] xVals, double[] yVals) {
        for (int i = 0; i < this.xValues.length; i++) {
            if (i < xVals.length) {
                this.xValues[i] = xVals[i];
            } else {
                this.xValues[i] = 0.0d;
            }
            if (i < yVals.length) {
                this.yValues[i] = yVals[i];
            } else {
                this.yValues[i] = 0.0d;
            }
        }
    }

    /**
     * Returns the internal array itself, so a caller's writes change the tool.
     */
    public final double[] getXValues() {
        return this.xValues;
    }

    public final double[] getYValues() {
        return this.yValues;
    }

    public final void setLineWidth(int width) {
        this.lineWidth = width;
    }

    public final Color getColor() {
        return this.color;
    }
}
