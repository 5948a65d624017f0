/*
 * Fills indicator output arrays in place. The windowed helpers share one pattern: clamp period to
 * at least 1, walk from max(start, 0) to the end of the shorter array, and shrink the window to
 * the bars since start. The crossing helpers compare each bar with the one before, so they never
 * report start itself.
 */
package com.solsario.fncharts;

import java.util.Vector;

/**
 * Series helpers shared by the indicators. Every windowed helper writes dst from index start on and
 * leaves dst below start untouched. Inside the first window (start .. start + period - 2) it writes
 * the partial result over the bars seen so far, so callers blank that warm-up with fillLeading.
 * Source and destination may be the same array. The crossing helpers return a Vector of Integer
 * bar indices.
 */
final class IndicatorMath {

    private IndicatorMath() {
    }

    /**
     * Exponential moving average with smoothing 2 / (period + 1). It is seeded with the simple
     * average of the first period values, reached at start + period - 1; before that the running
     * mean is written. Example: 1, 2, 3, 4 with period 3 from 0 gives 1, 1.5, 2, 3.
     */
    static void exponentialMovingAverage(double[] src, double[] dst, int start, int period) {
        // Period 1 makes k 1, so the output equals the input.
        if (period < 1) period = 1;
        final int n = Math.min(src.length, dst.length);
        final double k = 2.0 / (period + 1);
        double sum = 0;
        // src and dst may be the same array: src[i] is read before dst[i] is written and only
        // dst[i - 1] is reused, so no copy is needed.
        for (int i = Math.max(start, 0); i < n; i++) {
            final double v = src[i];
            if (i < start + period) {
                sum += v;
                dst[i] = sum / (i - start + 1);
            } else {
                // From start + period on, each value moves toward the price by the fraction k;
                // period 3 gives k 0.5.
                dst[i] = dst[i - 1] + k * (v - dst[i - 1]);
            }
        }
    }

    /**
     * Simple moving average over the last period values. Example: 1, 2, 3, 4 with period 2 from 0
     * gives 1, 1.5, 2.5, 3.5.
     */
    static void simpleMovingAverage(double[] src, double[] dst, int start, int period) {
        if (period < 1) period = 1;
        // A shared array is copied because the sum subtracts s[i - period], which dst would
        // already have overwritten.
        final double[] s = src == dst ? src.clone() : src;
        final int n = Math.min(s.length, dst.length);
        double sum = 0;
        for (int i = Math.max(start, 0); i < n; i++) {
            sum += s[i];
            // The oldest value leaves the sum once period values have been added since start.
            if (i - period >= start) sum -= s[i - period];
            // Divides by the bars seen while fewer than period exist.
            dst[i] = sum / Math.min(period, i - start + 1);
        }
    }

    /**
     * Sum of the last period values.
     */
    static void movingSum(double[] src, double[] dst, int start, int period) {
        if (period < 1) period = 1;
        final double[] s = src == dst ? src.clone() : src;
        final int n = Math.min(s.length, dst.length);
        double sum = 0;
        for (int i = Math.max(start, 0); i < n; i++) {
            sum += s[i];
            if (i - period >= start) sum -= s[i - period];
            // Example: 1, 2, 3, 4 with period 2 from 0 gives 1, 3, 5, 7; warm-up bars hold sums of
            // fewer values.
            dst[i] = sum;
        }
    }

    /**
     * Population standard deviation of the last period values.
     */
    static void standardDeviation(double[] src, double[] dst, int start, int period) {
        if (period < 1) period = 1;
        final double[] s = src == dst ? src.clone() : src;
        final int n = Math.min(s.length, dst.length);
        for (int i = Math.max(start, 0); i < n; i++) {
            // The window is clamped to start, then mean and variance take two passes over it,
            // period steps per bar. Example: 2 and 4 give mean 3, variance 1, result 1.
            final int from = Math.max(start, i - period + 1);
            final int count = i - from + 1;
            double mean = 0;
            for (int j = from; j <= i; j++) mean += s[j];
            mean /= count;
            double var = 0;
            for (int j = from; j <= i; j++) var += (s[j] - mean) * (s[j] - mean);
            dst[i] = Math.sqrt(var / count);
        }
    }

    /**
     * Highest of the last period values.
     */
    static void highest(double[] src, double[] dst, int start, int period) {
        window(src, dst, start, period, true);
    }

    /**
     * Lowest of the last period values.
     */
    static void lowest(double[] src, double[] dst, int start, int period) {
        window(src, dst, start, period, false);
    }

    private static void window(double[] src, double[] dst, int start, int period, boolean max) {
        if (period < 1) period = 1;
        final double[] s = src == dst ? src.clone() : src;
        final int n = Math.min(s.length, dst.length);
        for (int i = Math.max(start, 0); i < n; i++) {
            double r = s[i];
            // Rescans up to period - 1 earlier bars; 3, 1, 2 with period 2 gives highest 3, 3, 2.
            for (int j = Math.max(start, i - period + 1); j < i; j++) {
                r = max ? Math.max(r, s[j]) : Math.min(r, s[j]);
            }
            dst[i] = r;
        }
    }

    /**
     * Sets every value below index to value.
     */
    static void fillLeading(double[] values, int index, double value) {
        // An index past the end fills the whole array; zero or a negative index fills nothing.
        for (int i = 0; i < Math.min(index, values.length); i++) values[i] = value;
    }

    /**
     * Bars after start where a rises from at or below b to above it.
     */
    static Vector crossesAbove(double[] a, double[] b, int start) {
        final Vector result = new Vector();
        // Starting at start + 1, and at least 1, keeps i - 1 at or after start and inside the
        // array. Example: a 1, 3 against b 2, 2 reports bar 1.
        for (int i = Math.max(start + 1, 1); i < Math.min(a.length, b.length); i++) {
            if (a[i - 1] <= b[i - 1] && a[i] > b[i]) result.addElement(Integer.valueOf(i));
        }
        return result;
    }

    /**
     * Bars after start where a falls from at or above b to below it.
     */
    static Vector crossesBelow(double[] a, double[] b, int start) {
        final Vector result = new Vector();
        // Equality on the earlier bar counts, so a line that touches b and then drops below
        // reports a cross.
        for (int i = Math.max(start + 1, 1); i < Math.min(a.length, b.length); i++) {
            if (a[i - 1] >= b[i - 1] && a[i] < b[i]) result.addElement(Integer.valueOf(i));
        }
        return result;
    }

    /**
     * Bars after start where a rises from at or below level to above it.
     */
    static Vector crossesAboveLevel(double[] a, double level, int start) {
        final Vector result = new Vector();
        // Only the length of a bounds the loop.
        for (int i = Math.max(start + 1, 1); i < a.length; i++) {
            if (a[i - 1] <= level && a[i] > level) result.addElement(Integer.valueOf(i));
        }
        return result;
    }

    /**
     * Bars after start where a falls from at or above level to below it.
     */
    static Vector crossesBelowLevel(double[] a, double level, int start) {
        final Vector result = new Vector();
        for (int i = Math.max(start + 1, 1); i < a.length; i++) {
            if (a[i - 1] >= level && a[i] < level) result.addElement(Integer.valueOf(i));
        }
        return result;
    }

    /**
     * Every bar from start on whose value is above level.
     */
    static Vector aboveLevel(double[] a, double level, int start) {
        final Vector result = new Vector();
        // Unlike the crossing helpers, start itself is included.
        for (int i = Math.max(start, 0); i < a.length; i++) {
            if (a[i] > level) result.addElement(Integer.valueOf(i));
        }
        return result;
    }

    /**
     * Every bar from start on whose value is below level.
     */
    static Vector belowLevel(double[] a, double level, int start) {
        final Vector result = new Vector();
        for (int i = Math.max(start, 0); i < a.length; i++) {
            if (a[i] < level) result.addElement(Integer.valueOf(i));
        }
        return result;
    }

    /**
     * Replaces every occurrence of the literal text find by repl.
     */
    static String replace(String s, String find, String repl) {
        // String.replace with string arguments replaces every literal match; no regular
        // expressions are involved.
        return s.replace(find, repl);
    }
}
