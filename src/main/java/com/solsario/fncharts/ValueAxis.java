/*
 * Maps bar positions linearly to pixels and back, using the domain and pixel bounds inherited from
 * Scale.
 */
package com.solsario.fncharts;

/**
 * The time axis: bar index i is drawn at the centre of the i-th point between getDomainMin and
 * getDomainMax, which are bar positions (a bar index plus or minus half a point).
 */
final class ValueAxis extends Scale {

    ValueAxis() {
        rounded = false;
    }

    public final double toPixel(double value) {
        // A domain of one value maps everything to rangeMin instead of dividing by zero.
        if (domainMax == domainMin) return rangeMin;
        // With domain -0.5 to 99.5 and pixels 0 to 500, bar 10 lands at (10 + 0.5) * 5 = 52.5.
        return rangeMin + (value - domainMin) * (rangeMax - rangeMin) / (domainMax - domainMin);
    }

    public final double toValue(double pixel) {
        if (rangeMax == rangeMin) return domainMin;
        return domainMin + (pixel - rangeMin) * (domainMax - domainMin) / (rangeMax - rangeMin);
    }

    /**
     * Pixels per bar.
     */
    final double getPointWidth() {
        if (domainMax == domainMin) return 0;
        // The absolute value keeps the width positive even when the pixel range runs backwards.
        return Math.abs((rangeMax - rangeMin) / (domainMax - domainMin));
    }
}
