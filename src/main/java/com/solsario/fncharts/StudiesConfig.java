/*
 * Holds one saved study set as immutable values and converts it to and from its '|' separated text
 * form. The field-by-field constructor turns null strings into empty ones, so toString writes
 * empty fields rather than "null".
 */
package com.solsario.fncharts;

/**
 * A saved study set: chart type, scale, display range and the indicators with their colours and
 * line widths, for one symbol and data period. The text form is the nine fields joined by '|':
 * period|chartType|scale|displayRange|priceIndicators|indicators|colors|lineWidths|rightMargin.
 * getVersion gives the data period the set was saved for.
 */
final class StudiesConfig {

    private final int version;
    private final int chartType;
    private final int scale;
    private final int displayRange;
    private final String priceIndicators;
    private final String indicators;
    private final String colors;
    private final String lineWidths;
    private final int layout;

    /**
     * The period arrives as the fourth argument but is stored as version, the first field of the
     * text form; rightMargin is stored as layout.
     */
    StudiesConfig(int chartType, int scale, int displayRange, int period, String priceIndicators, String indicators,
            String colors, String lineWidths, int rightMargin) {
        this.version = period;
        this.chartType = chartType;
        this.scale = scale;
        this.displayRange = displayRange;
        this.priceIndicators = priceIndicators == null ? "" : priceIndicators;
        this.indicators = indicators == null ? "" : indicators;
        this.colors = colors == null ? "" : colors;
        this.lineWidths = lineWidths == null ? "" : lineWidths;
        this.layout = rightMargin;
    }

    /**
     * Parses the text form.
     *
     * @throws IllegalArgumentException if the text does not hold the nine fields
     */
    StudiesConfig(String text) {
        // The -1 limit keeps empty fields at the end, so the count is always the number of '|'
        // plus one: a text with eight separators gives nine fields.
        final String[] f = text.split("\\|", -1);
        if (f.length != 9) {
            throw new IllegalArgumentException("invalid studies: " + text);
        }
        try {
            // The numeric fields are trimmed before parsing; any of them that is not an integer
            // makes the whole text invalid.
            version = Integer.parseInt(f[0].trim());
            chartType = Integer.parseInt(f[1].trim());
            scale = Integer.parseInt(f[2].trim());
            displayRange = Integer.parseInt(f[3].trim());
            // The right margin is the ninth field, index 8, parsed together with the other numbers
            // before any string field is assigned.
            layout = Integer.parseInt(f[8].trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("invalid studies: " + text);
        }
        // The four text fields are kept exactly as found, untrimmed and possibly empty.
        priceIndicators = f[4];
        indicators = f[5];
        colors = f[6];
        lineWidths = f[7];
    }

    final int getVersion() {
        return version;
    }

    final int getChartType() {
        return chartType;
    }

    final int getScale() {
        return scale;
    }

    final int getDisplayRange() {
        return displayRange;
    }

    final String getPriceIndicators() {
        return priceIndicators;
    }

    final String getIndicators() {
        return indicators;
    }

    final String getColors() {
        return colors;
    }

    final String getLineWidths() {
        return lineWidths;
    }

    /**
     * The right margin of the chart, in bars.
     */
    final int getLayout() {
        return layout;
    }

    /**
     * The fields are written in the same order the parsing constructor reads them, so parsing this
     * text gives back the same values as long as no string field holds a '|'.
     */
    public final String toString() {
        return version + "|" + chartType + "|" + scale + "|" + displayRange + "|" + priceIndicators + "|" + indicators
            + "|" + colors + "|" + lineWidths + "|" + layout;
    }
}
