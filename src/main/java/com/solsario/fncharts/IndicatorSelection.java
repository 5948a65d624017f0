/*
 * Immutable value object carrying the indicator dialog's result to the code that opened it.
 */
package com.solsario.fncharts;

/**
 * What the indicator dialog returns: the chosen indicator (null to remove the indicator) with its
 * parameters, colours and line widths in the comma-separated forms of {@link Indicator#setValues},
 * {@link Indicator#setColors} and {@link Indicator#setLevels}.
 */
final class IndicatorSelection {

    private final IndicatorDescriptor descriptor;
    private final String values;
    private final String colors;
    private final String lineWidths;

    /**
     * All four are null when "-" was picked; otherwise each string holds one entry per shown
     * parameter or per output.
     */
    IndicatorSelection(IndicatorDescriptor descriptor, String values, String colors, String lineWidths) {
        this.descriptor = descriptor;
        this.values = values;
        this.colors = colors;
        this.lineWidths = lineWidths;
    }

    final IndicatorDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The class of the chosen indicator, or null for none.
     */
    final Class getIndicatorClass() {
        // A cancelled dialog gives no selection at all, so null here always means removal, never
        // cancellation.
        return descriptor == null ? null : descriptor.getIndicatorClass();
    }

    final String getValues() {
        return values;
    }

    final String getColors() {
        return colors;
    }

    final String getLineWidths() {
        return lineWidths;
    }
}
