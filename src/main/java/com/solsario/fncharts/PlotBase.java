/*
 * Keeps a plot's points in parallel storage, positions in xValues and values in the Table, both
 * sized once by capacity. setPoint fills them and resets the visible span; updateVisibleRange
 * narrows that span for the current x scale, and updateRange and the hit test then work over it.
 * indexOf's binary search assumes xValues rise with the index.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Base of the plots of a chart pane. A plot holds up to capacity points: xValues[i] is the
 * position of point i on the time axis and data.valueAt(i, c) its value in column c. Points
 * 0..lastIndex exist; only startIndex..endIndex are drawn (endIndex -1: up to the last point).
 * updateVisibleRange works out which points the x scale shows.
 */
abstract class PlotBase {

    /**
     * The values of a plot: capacity rows of columns values.
     */
    static final class Table {
        /**
         * Fixed-size rows; a row at or beyond capacity throws.
         */
        private final double[][] rows;
        private final int columns;

        Table(int capacity, int columns) {
            this.rows = new double[capacity][columns];
            this.columns = columns;
        }

        final double valueAt(int row, int column) {
            return rows[row][column];
        }

        final void setValueAt(int row, int column, double value) {
            rows[row][column] = value;
        }

        final int getColumnCount() {
            return columns;
        }
    }

    protected Color color = Color.black;
    protected double[] xValues;
    protected Table data;
    /** A second table some plots compare with; may be null. */
    protected Table secondaryData;
    protected int lastIndex = -1;
    protected int startIndex = 0;
    protected int endIndex = -1;
    /**
     * rangeMin and rangeMax are only meaningful while rangeValid is true.
     */
    protected double rangeMin;
    protected double rangeMax;
    protected boolean rangeValid;
    /**
     * The points inside the x domain; lastVisible -1 means there are none.
     */
    private int firstVisible;
    private int lastVisible = -1;

    PlotBase(int capacity, int columns) {
        // A negative capacity gives empty arrays instead of an exception.
        xValues = new double[Math.max(capacity, 0)];
        data = new Table(Math.max(capacity, 0), columns);
    }

    final void setColor(Color c) {
        if (c != null) color = c;
    }

    /**
     * Sets point i.
     */
    final void setPoint(int i, double x, double[] values) {
        xValues[i] = x;
        // Extra values are ignored and missing columns keep their old values.
        for (int c = 0; c < values.length && c < data.getColumnCount(); c++) data.setValueAt(i, c, values[c]);
        if (i > lastIndex) lastIndex = i;
        // Until the next updateVisibleRange every point counts as visible, and the range is
        // recomputed when next needed.
        firstVisible = 0;
        lastVisible = lastIndex;
        rangeValid = false;
    }

    final void setDrawRange(int start, int end) {
        startIndex = start;
        endIndex = end;
    }

    final int getFirstVisible() {
        return firstVisible;
    }

    final int getLastVisible() {
        return lastVisible;
    }

    /**
     * The point whose position is nearest to x, or -1 for an empty plot.
     */
    final int indexOf(double x) {
        if (lastIndex < 0) return -1;
        int lo = 0;
        int hi = lastIndex;
        while (lo < hi) {
            final int mid = (lo + hi) >>> 1;
            // Finds the first point at or after x, or lastIndex when x lies beyond all points.
            if (xValues[mid] < x) lo = mid + 1;
            else hi = mid;
        }
        // The point before wins when nearer or equally near: xValues 0, 10, 20 and x 15 give 1.
        if (lo > 0 && Math.abs(xValues[lo - 1] - x) <= Math.abs(xValues[lo] - x)) lo--;
        return lo;
    }

    /**
     * Works out the points inside the domain of the x scale.
     */
    void updateVisibleRange(Graphics g, Scale xScale, Scale yScale) {
        if (lastIndex < 0) {
            firstVisible = 0;
            lastVisible = -1;
            return;
        }
        final double min = Math.min(xScale.getDomainMin(), xScale.getDomainMax());
        final double max = Math.max(xScale.getDomainMin(), xScale.getDomainMax());
        // Nearest points may lie outside the domain and are stepped inward: xValues 0, 10, 20, 30
        // with domain 12..26 give 1 and 3, then 2 and 2.
        int first = indexOf(min);
        int last = indexOf(max);
        if (first < lastIndex && xValues[first] < min) first++;
        // A domain holding no point, such as 12..18, ends with first above last, so loops over the
        // span do nothing.
        if (last > 0 && xValues[last] > max) last--;
        firstVisible = Math.max(0, first);
        lastVisible = Math.min(lastIndex, last);
    }

    /**
     * Works out rangeMin and rangeMax over the visible points from startIndex on, skipping NaN.
     */
    void updateRange() {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        // An endIndex of -1 sets no upper draw limit.
        int last = endIndex >= 0 ? Math.min(lastVisible, endIndex) : lastVisible;
        for (int i = Math.max(startIndex, firstVisible); i <= last; i++) {
            for (int c = 0; c < data.getColumnCount(); c++) {
                final double v = data.valueAt(i, c);
                // NaN marks a missing value and is left out of the range.
                if (Double.isNaN(v)) continue;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        // With no usable value, min stays positive infinity and max negative infinity.
        rangeMin = min;
        rangeMax = max;
        rangeValid = true;
    }

    /**
     * True if, at the point nearest to x, some column lies within 2% of the visible value range
     * of the matching entry of values.
     */
    final boolean hitTestValues(double x, double[] values) {
        final int i = indexOf(x);
        if (i < 0) return false;
        if (!rangeValid) updateRange();
        // Example: range 100..200 gives tolerance 2; a flat or empty range gives 0, so only exact
        // values hit.
        final double tolerance = rangeMax > rangeMin ? (rangeMax - rangeMin) * 0.02 : 0;
        for (int c = 0; c < values.length && c < data.getColumnCount(); c++) {
            // One matching column is enough.
            if (Math.abs(data.valueAt(i, c) - values[c]) <= tolerance) return true;
        }
        return false;
    }
}
