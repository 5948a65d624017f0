/*
 * Compares two numbers as doubles and reports the direction between them as a TrendType.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.TrendType;

public class TrendCalculator {
    /**
     * Returns WZROST when the first argument is greater than the second, SPADEK when it is
     * smaller, and null when they are equal or either is null. Example: compareTrend(12, 10) gives
     * WZROST and compareTrend(10, 10) gives null.
     */
    public static TrendType compareTrend(Number oldNumberValue, Number newNumberValue) {
        TrendType trend = null;

        if (oldNumberValue != null) {
            double newValue = oldNumberValue.doubleValue();
            if (newNumberValue != null) {
                double currentValue = newNumberValue.doubleValue();

                if (newValue > currentValue) {
                    trend = TrendType.WZROST;
                } else if (newValue < currentValue) {
                    trend = TrendType.SPADEK;
                }
            }
        }

        return trend;
    }
}
