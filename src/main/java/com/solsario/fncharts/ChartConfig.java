package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Font;
import java.util.Properties;

/**
 * Reads the supplied settings and applies them to the current chart panel.
 *
 */
final class ChartConfig {

    /**
     * The keys of the configurable colors, line widths and fonts.
     *
     */
    private final class RuntimeParams {

        /** Keys for color properties. */
        private final String[] colorKeys;

        /** Keys for line width properties. */
        private final String[] lineWidthKeys;

        /** Keys for font properties. */
        private final String[] fontKeys;

        /**
         * Constructor.
         */
        private RuntimeParams() {
            // Color and line width keys are prefixes: "Price" is read as "PriceColor" and
            // "PriceLineWidth". Font keys are full property names.
            this.colorKeys = new String[] { "ChartBg", "ChartFg", "Grid",
                "ChartTitle", "ChartTitleBg", "ChartTitleFrame",
                "Axis", "AxisLabel", "AxisLabelBg", "AxisLabelFrame",
                "Price", "BullishCandle", "BearishCandle", "BgPrice",
                "ExtraPrice", "Crosshair", "ChartTopLeftFrame",
                "ChartBottomRightFrame", "IndicatorSpecificLine",
                "Indicator", "TrendLine", "ProgressBar", "BuySignal",
                "SellSignal", "InfoText", "InfoTextBg", "InfoTextFrame",
                "FooterText", "FooterTextBg", "FooterTextFrame"
            };
            this.lineWidthKeys = new String[] {
                "Price", "BgPrice", "ExtraPrice", "OpenInterest",
                "Indicator", "TrendLine"
            };
            this.fontKeys = new String[] {
                "AxisLabelFontName", "AxisLabelFontSize", "AxisLabelFontStyle",
                "ChartTitleFontName", "ChartTitleFontSize", "ChartTitleFontStyle",
                "StatusBarFontName", "StatusBarFontSize", "StatusBarFontStyle",
                "LegendFontName", "LegendFontSize", "LegendFontStyle",
                "InfoTextFontName", "InfoTextFontSize", "InfoTextFontStyle",
                "FooterFontName", "FooterFontSize", "FooterFontStyle"
            };
        }
    }

    private RuntimeParams runParams;

    /** The chart panel. */
    private final ChartPanel chart;

    /** The properties collection. */
    private Properties properties;

    /**
     * Constructor.
     *
     * @param chart      the chart panel
     * @param properties the properties collection object
     */
    ChartConfig(final ChartPanel chart, final Properties properties) {
        super();
        runParams = new RuntimeParams();
        this.chart = chart;
        // A null collection is replaced by an empty one, so the field is never null and every
        // setting falls back to its default.
        if (properties != null) {
            this.properties = properties;
        } else {
            this.properties = new Properties();
        }
    }

    /**
     * Applies options specified in the runtime or external config file.
     */
    final void applySettings() {

        // Scaled by 1000, so the default 2 passes 2000. A non-numeric value also falls back to 2.
        DataRefreshThread.setRefreshInterval(1000
            * getInt("MaxDataRefreshFrequency", 2));

        // Three schemes are passed in turn: fixed keys, then factory names, then indicator names.
        // A null name array yields an empty scheme.
        this.chart.chartModel.setColorScheme(this.readColorSet(
            runParams.colorKeys));
        this.chart.chartModel.setColorScheme(this.readColorSet(
            this.chart.chartModel.getFactoryNames()));
        this.chart.chartModel.setColorScheme(this.readColorSet(
            this.chart.chartModel.getIndicatorNames()));

        // Same three sources as the colors, read with the "LineWidth" suffix.
        this.chart.chartModel.setLineWidthMap(this.readLineWidthSet(
            runParams.lineWidthKeys));
        this.chart.chartModel.setLineWidthMap(this.readLineWidthSet(
            this.chart.chartModel.getFactoryNames()));
        this.chart.chartModel.setLineWidthMap(this.readLineWidthSet(
            this.chart.chartModel.getIndicatorNames()));

        final ExtraSettings ex = this.chart.chartModel.extra;
        // Only non-empty values are copied, so a blank entry keeps the existing value in ex.
        for (int i = 0; i < runParams.fontKeys.length; i++) {
            String s = this.getProperty(runParams.fontKeys[i], null);
            if (s != null && s.length() > 0) {
                ex.setProperty(runParams.fontKeys[i], s);
            }
        }
        String stbName  = ex.getString("StatusBarFontName");
        int stbSize     = ex.getInt("StatusBarFontSize");
        int stbStyle    = ex.getStyle("StatusBarFontStyle");
        // A null name or -1 size or style means unset. The status font is derived only when at
        // least one is set.
        if (stbName != null || stbSize != -1 || stbStyle != -1) {
            Font f = ChartPanel.getStatusLabel(chart).getFont();
            f = ChartPanel.deriveFont(chart, f, stbName, stbSize, stbStyle);
            ChartPanel.getStatusLabel(chart).setFont(f);
        }
        // Runs after the colors, line widths and fonts above have been stored.
        this.chart.chartView.reloadSettings();

        String indicators = this.getProperty("Indicators", null);
        // Without an explicit list, one is built. With VolumeVisible unset, Indicator1=RSI and
        // Indicator2=MACD it becomes "VOL;RSI;MACD". With volume hidden and neither set, it is
        // empty.
        if (indicators == null) {

            if (Boolean.valueOf(this.getProperty("VolumeVisible",
                "true")).booleanValue()) {
                indicators = "VOL;";
            } else {
                indicators = "";
            }
            if (this.getProperty("Indicator1", null) != null) {
                indicators = indicators + this.getProperty("Indicator1", "")
                    + ";";
            }
            if (this.getProperty("Indicator2", null) != null) {
                indicators = indicators + this.getProperty("Indicator2", "");
            }
        }
        ChartPanel.applyIndicatorsFor(
            this.chart, indicators, this.getProperty("IndicatorsColors", null),
                this.getProperty("IndicatorsLineWidths", null));

        ChartPanel.setAutoRefreshFor(this.chart,
            this.getBoolean("DataRefreshEnabled", true));

        ChartPanel.setBeepFor(this.chart,
            this.getBoolean("DataRefreshBeep", true));

        final String dteOpt = this.getProperty("DateDisplayFormat", null);
        if (dteOpt != null && dteOpt.length() > 0) {
            // Example: "dd.mm.yyyy" is passed as "dd.MM.yyyy"; all other characters are kept.
            final StringBuffer dte = new StringBuffer(dteOpt.length());
            for (int i = 0; i < dteOpt.length(); i++) {
                // A lowercase 'm' is turned into 'M' (month).
                if (dteOpt.charAt(i) == 'm') {
                    dte.append(Character.toUpperCase(dteOpt.charAt(i)));
                } else {
                    dte.append(dteOpt.charAt(i));
                }
            }
            ChartPanel.setDateFormatFor(this.chart, dte.toString());
        }

        final String scaleOpt = this.getProperty("Scale", null);
        // Scale codes run 1 to 5; an unrecognized name leaves the scale as it was.
        if (scaleOpt != null) {
            if (scaleOpt.equals("LogCorrelated")) {
                ChartPanel.applyScaleFor(this.chart, 1, true);
            } else if (scaleOpt.equals("LogUncorrelated")) {
                ChartPanel.applyScaleFor(this.chart, 2, true);
            } else if (scaleOpt.equals("LinCorrelated")) {
                ChartPanel.applyScaleFor(this.chart, 3, true);
            } else if (scaleOpt.equals("LinUncorrelated")) {
                ChartPanel.applyScaleFor(this.chart, 4, true);
            } else if (scaleOpt.equals("Percent")) {
                ChartPanel.applyScaleFor(this.chart, 5, true);
            }
        }

        final String chrtOpt = this.getProperty("ChartType", null);
        // Types run 0 to 2; unrecognized names are ignored.
        if (chrtOpt != null) {
            if (chrtOpt.equals("line")) {
                ChartPanel.applyChartTypeFor(this.chart, 0);
            } else if (chrtOpt.equals("ohlc")) {
                ChartPanel.applyChartTypeFor(this.chart, 1);
            } else if (chrtOpt.equals("candle")) {
                ChartPanel.applyChartTypeFor(this.chart, 2);
            }
        }

        String list = this.getProperty("TimeCompressionOptions", null);
        // TimeCompressionOptions wins when both are present; VisibleDataPeriods is read only when
        // it is absent.
        if (list == null) {
            list = this.getProperty("VisibleDataPeriods", null);
        }
        if (list != null) {
            ChartPanel.applyPeriodList(this.chart, list);
        }

        final String dpOpt = this.getProperty("DataPeriod", null);
        // Intraday codes are seconds: "intraday_5s" gives 5, "intraday_5" gives 5 × 60 = 300, and
        // plain "intraday" gives 0. Day, week and month use 100001 to 100003, above every intraday
        // code. Unknown values are ignored.
        if (dpOpt != null) {
            if (dpOpt.equals("intraday")) {
                ChartPanel.setPeriodFor(this.chart, 0);
            } else if (dpOpt.equals("intraday_1s")) {
                ChartPanel.setPeriodFor(this.chart, 1);
            } else if (dpOpt.equals("intraday_2s")) {
                ChartPanel.setPeriodFor(this.chart, 2);
            } else if (dpOpt.equals("intraday_3s")) {
                ChartPanel.setPeriodFor(this.chart, 3);
            } else if (dpOpt.equals("intraday_4s")) {
                ChartPanel.setPeriodFor(this.chart, 4);
            } else if (dpOpt.equals("intraday_5s")) {
                ChartPanel.setPeriodFor(this.chart, 5);
            } else if (dpOpt.equals("intraday_10s")) {
                ChartPanel.setPeriodFor(this.chart, 10);
            } else if (dpOpt.equals("intraday_15s")) {
                ChartPanel.setPeriodFor(this.chart, 15);
            } else if (dpOpt.equals("intraday_20s")) {
                ChartPanel.setPeriodFor(this.chart, 20);
            } else if (dpOpt.equals("intraday_30s")) {
                ChartPanel.setPeriodFor(this.chart, 30);
            } else if (dpOpt.equals("intraday_1")) {
                ChartPanel.setPeriodFor(this.chart, 60);
            } else if (dpOpt.equals("intraday_2")) {
                ChartPanel.setPeriodFor(this.chart, 120);
            } else if (dpOpt.equals("intraday_3")) {
                ChartPanel.setPeriodFor(this.chart, 180);
            } else if (dpOpt.equals("intraday_4")) {
                ChartPanel.setPeriodFor(this.chart, 240);
            } else if (dpOpt.equals("intraday_5")) {
                ChartPanel.setPeriodFor(this.chart, 300);
            } else if (dpOpt.equals("intraday_10")) {
                ChartPanel.setPeriodFor(this.chart, 600);
            } else if (dpOpt.equals("intraday_15")) {
                ChartPanel.setPeriodFor(this.chart, 900);
            } else if (dpOpt.equals("intraday_20")) {
                ChartPanel.setPeriodFor(this.chart, 1200);
            } else if (dpOpt.equals("intraday_30")) {
                ChartPanel.setPeriodFor(this.chart, 1800);
            } else if (dpOpt.equals("intraday_60")) {
                ChartPanel.setPeriodFor(this.chart, 3600);
            } else if (dpOpt.equals("day")) {
                ChartPanel.setPeriodFor(this.chart, 100001);
            } else if (dpOpt.equals("week")) {
                ChartPanel.setPeriodFor(this.chart, 100002);
            } else if (dpOpt.equals("month")) {
                ChartPanel.setPeriodFor(this.chart, 100003);
            }
        }

        final String fmtPattern = this.getProperty("DateFormat", null);
        if (fmtPattern != null) {
            this.chart.chartModel.getData().setDateFormat(fmtPattern);
        }

        // -1 is passed when DecimalPlaces is absent or not an integer.
        this.chart.chartModel.getData().setDecimalPlaces(
            getInt("DecimalPlaces", -1));

        // The two characters backslash and n become a line break, so "A\nB" shows two footer
        // lines. An absent property sets empty text.
        this.chart.chartView.getFooter().setText(
            IndicatorMath.replace(this.getProperty("FooterText", ""), "\\n", "\n"));

        final String visibleRangeOption = this.getProperty("DisplayRange", null);
        // Range codes 10 to 17 run from one month to ten years, and 0 is "all". Other values leave
        // the range unchanged.
        if (visibleRangeOption != null) {
            if (visibleRangeOption.equals("1month")) {
                this.chart.setDisplayRange(10);
            } else if (visibleRangeOption.equals("3months")) {
                this.chart.setDisplayRange(11);
            } else if (visibleRangeOption.equals("6months")) {
                this.chart.setDisplayRange(12);
            } else if (visibleRangeOption.equals("1year")) {
                this.chart.setDisplayRange(13);
            } else if (visibleRangeOption.equals("2years")) {
                this.chart.setDisplayRange(14);
            } else if (visibleRangeOption.equals("3years")) {
                this.chart.setDisplayRange(15);
            } else if (visibleRangeOption.equals("5years")) {
                this.chart.setDisplayRange(16);
            } else if (visibleRangeOption.equals("10years")) {
                this.chart.setDisplayRange(17);
            } else if (visibleRangeOption.equals("all")) {
                this.chart.setDisplayRange(0);
            }
        }

        // The button is touched only when the option is true, so a false value never clears an
        // existing selection. The argument here is therefore always true.
        if (getBoolean("AutoLoadStudies", false)
        && ChartPanel.getAutoLoadStudiesButton(this.chart) != null) {
            ChartPanel.getAutoLoadStudiesButton(this.chart).setSelected(
                getBoolean("AutoLoadStudies", false));
        }
    }

    /**
     * Reads a set of colors from the property collection.
     *
     * @param keys an array of keys to recognize properties that specify colors
     * @return a {@link ColorScheme} object with the processed colors
     */
    private ColorScheme readColorSet(final String[] keys) {
        // Keys with no property or any malformed color are left out; a null key array yields an
        // empty scheme.
        final ColorScheme result = new ColorScheme();
        if (keys == null) {
            return result;
        }
        for (int i = 0; i < keys.length; i++) {
            final Color[] c = this.parseColors(keys[i]);
            if (c != null) {
                result.setColors(keys[i], c);
            }
        }
        return result;
    }

    /**
     * Reads a set of line widths from the property collection.
     *
     * @param keys an array of keys to recognize properties that specify
     *             line widths
     * @return a {@link PeriodMap} object with the processed line widths
     */
    private PeriodMap readLineWidthSet(final String[] keys) {
        // Same rules as readColorSet: unset or malformed keys are skipped, and null keys give an
        // empty map.
        final PeriodMap result = new PeriodMap();
        if (keys == null) {
            return result;
        }
        for (int i = 0; i < keys.length; i++) {
            final int[] c = this.parseLineWidths(keys[i]);
            if (c != null) {
                result.setLineWidths(keys[i], c);
            }
        }
        return result;
    }

    /**
     * Extracts color definitions for the given keys.
     *
     * @param key the key for which to process color definitions
     * @return an array that contains a number of color values for the given
     *         identifier, ordered respectively to the initial configuration
     *         property denoted by a standard key
     */
    private Color[] parseColors(final String key) {
        // Example: key "Price" reads "PriceColor"; "#FF0000,#00FF00" gives two colors in that
        // order. Color.decode accepts "#", "0x" or plain decimal values.
        String s = this.getProperty(key + "Color", null);
        if (s == null) {
            return null;
        }
        final DelimitedLine dl = new DelimitedLine(",");
        dl.split(s);
        if (dl.tokens.size() == 0) {
            return null;
        }
        final Color[] c = new Color[dl.tokens.size()];
        try {
            for (int i = 0; i < c.length; i++) {
                c[i] = Color.decode(dl.tokenAt(i));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return c;
    }

    /**
     * Extracts line width definitions for the given key.
     *
     * @param key the identifier for which to process definitions
     * @return an array that contains a number of line width values for the
     *         given identifier, ordered respectively to the initial
     *         configuration property denoted by a standard key
     */
    private int[] parseLineWidths(final String key) {
        // Example: "PriceLineWidth" set to "2,1" gives {2, 1}; one non-integer token discards the
        // whole list.
        String s = this.getProperty(key + "LineWidth", null);
        if (s == null) {
            return null;
        }
        final DelimitedLine dl = new DelimitedLine(",");
        dl.split(s);
        if (dl.tokens.size() == 0) {
            return null;
        }
        final int[] val = new int[dl.tokens.size()];
        try {
            for (int i = 0; i < val.length; i++) {
                val[i] = Integer.parseInt(dl.tokenAt(i));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return val;
    }

    /**
     * Returns a property value.
     *
     * @param key the key for which a value is required
     * @param def a default value, if result is not found, null otherwise
     * @return a property value found for the specified key, or default if
     *         not found
     */
    final String getProperty(final String key, final String def) {
        return this.properties.getProperty(key, def);
    }

    /**
     * Returns an int value for the specified key, or default if none found.
     *
     * @param key the key that denotes an int property
     * @param def the default value if not found
     * @return an integer value for the given key
     */
    private int getInt(final String key, final int def) {
        int result = def;
        try {
            // A missing key parses the default's own string, so def comes back. A malformed value
            // is caught and also yields def.
            result = Integer.parseInt(this.properties.getProperty(key,
                Integer.toString(def)));
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Returns a boolean value for the specified key, or defined value if none found.
     *
     * @param key the key that denotes a boolean property
     * @param def the default value if not found
     * @return a boolean value for the given key
     */
    private boolean getBoolean(final String key, final boolean def) {
        // Once the key exists, only "true" (ignoring case) gives true; a misspelled value gives
        // false, not the default.
        return Boolean.valueOf(this.properties.getProperty(key,
            String.valueOf(def))).booleanValue();
    }
}
