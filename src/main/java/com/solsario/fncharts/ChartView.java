/*
 * Builds the chart's panes from a snapshot of the bar data and the indicators, and keeps the
 * navigation state that decides which bars are on screen. The price pane comes first, then one
 * pane per indicator. Settings, zoom and scroll methods change chartType, scale, displayRange,
 * visibleBars or offset, then call rebuild. Rebuild copies the data arrays under the data's lock,
 * clamps the viewport, replaces the pane array and asks ChartLayer to lay out the panes.
 * ChartLayer then calls updateScales, which fits the time axis and each pane's value axis to the
 * plots visible in that window. beginUpdate/endUpdate nest so that a batch of changes rebuilds
 * only once.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Builds and steers the picture of the chart: the price pane (row 0) with the price indicators
 * and the secondary symbol, one pane per indicator below it, the time axis and the range of bars
 * shown. {@link ChartLayer} paints it.
 * <p>
 * Chart types: 0 line, 1 OHLC bars, 2 candles. Scales: 1 logarithmic with the secondary symbol on
 * the price axis, 2 logarithmic with the secondary symbol on its own axis, 3 and 4 the same
 * linear, 5 percent change since the first bar shown (the primary and the extra symbols). Display
 * ranges: -1 free, 0 all bars, 10..17 the last 1, 3, 6 months, 1, 2, 3, 5, 10 years.
 */
final class ChartView {

    /** The fewest bars a zoom shows. */
    static final int MIN_BARS = 5;
    /** Bars shown in the free range before the user zooms. */
    static final int DEFAULT_BARS = 120;
    /**
     * Indexed by displayRange - 10, so range 10 looks back 1 month and range 17 looks back 120
     * months; barsForRange turns these into a bar count.
     */
    private static final int[] RANGE_MONTHS = { 1, 3, 6, 12, 24, 36, 60, 120 };

    /**
     * The chart element picked with the mouse: the time axis while the user drags it.
     */
    static final class Selection {
        /**
         * Set by the mouse code; isActive needs both a selection and the active flag, so clearing
         * either one ends the drag.
         */
        private Object selected;
        private boolean active;

        final Object getSelected() {
            return selected;
        }

        final void setSelected(Object o) {
            selected = o;
        }

        final boolean isActive() {
            return active && selected != null;
        }

        final void setActive(boolean b) {
            active = b;
        }
    }

    /**
     * One horizontal band of the chart.
     */
    static final class Pane {
        /** The indicator of the pane; null for the price pane. */
        final Indicator indicator;
        /**
         * PlotBase objects in drawing order; updateScales reads every one of them to fit the
         * pane's value axis.
         */
        final Vector plots = new Vector();
        /**
         * The pane's pixel area; updateScales fits yScale to it and paneIndexAt hit-tests against
         * it.
         */
        final Rectangle bounds = new Rectangle();
        /**
         * LogScale for scales 1 and 2 on the price pane, LinearScale otherwise and always on
         * indicator panes.
         */
        Scale yScale;
        /** The secondary symbol on its own axis (scales 2 and 4), or null. */
        PlotBase ownScalePlot;
        /**
         * Fitted only to ownScalePlot, so the secondary symbol keeps its own range apart from the
         * price plots.
         */
        Scale ownScale;
        String title = "";
        /** Legend entries: names with their colours. */
        final Vector legend = new Vector();
        /**
         * Parallel to legend: entry i of each describes the same legend line, so both are always
         * appended together.
         */
        final Vector legendColors = new Vector();
        /** Fixed levels drawn as lines, such as 30 and 70 of RSI. */
        double[] levels = new double[0];
        /**
         * Taken from the indicator when its pane is built; left null on the price pane.
         */
        byte[] signals;

        Pane(Indicator indicator) {
            this.indicator = indicator;
        }
    }

    /**
     * The rows of the chart and the part of the time axis shown.
     */
    final class Viewport {

        /** Bars shown. */
        final int getZoom() {
            return visibleBars;
        }

        /** Which page of visibleBars bars is shown, counted from the oldest bar. */
        final int getPage() {
            // Integer division of the first shown bar by the zoom; e.g. firstVisible 250 with 120
            // bars gives page 2, the page setZoomAndPage(120, 2) shows.
            return Math.max(0, firstVisible() / Math.max(1, visibleBars));
        }

        final String getCurrentSymbol() {
            return model.getData().getSymbol();
        }

        /** Every row is always laid out, so each one is visible. */
        final void ensureRowVisible(int row) {
        }

        final void selectRow(int row) {
            // Only records the row and repaints; -1 means no row is selected.
            selectedRow = row;
            layer.repaint();
        }

        final int getRowCount() {
            return panes.length;
        }

        final void resetSelection() {
            selectedRow = -1;
        }

        /** Shows the newest bars. */
        final void resetOffset() {
            offset = 0;
        }

        /** Shows as many bars as the display range asks. */
        final void resetZoom() {
            // barsForRange returns the current visibleBars in the free range (-1), so this only
            // changes the zoom for ranges 0 and 10..17.
            visibleBars = barsForRange();
        }
    }

    private final IndicatorManager model;
    private final ChartLayer layer;
    private final Viewport viewport = new Viewport();
    private final Selection selection = new Selection();
    private final ValueAxis xAxis = new ValueAxis();
    private final StyledText footer = new StyledText("");
    private final Vector tools = new Vector();

    /**
     * Replaced as a whole by each rebuild, never edited in place; index 0 is the price pane.
     */
    private Pane[] panes = new Pane[0];
    private int chartType = 0;
    private int scale = 1;
    private int displayRange = -1;
    private int visibleBars = DEFAULT_BARS;
    /**
     * Bars hidden at the newest end; 0 shows the latest bar, larger values move back in time.
     */
    private int offset = 0;
    /**
     * Empty bar slots added to the right of the newest shown bar in the time axis domain.
     */
    private int rightMargin = 2;
    private int selectedRow = -1;
    /**
     * Nesting depth of beginUpdate calls; rebuild does nothing while it is above zero.
     */
    private int updateDepth = 0;
    private String symbolTitle;

    /**
     * Bar index of the crosshair, -1 when none; crossY is its pixel row.
     */
    private int crossIndex = -1;
    private int crossY = -1;
    private boolean crossFixed;
    private String infoText;
    private UserDrawTool activeTool;
    private int activePane;

    /** The bars as of the last rebuild, read while painting without the data lock. */
    private double[] dates;
    private double[] opens;
    private double[] highs;
    private double[] lows;
    private double[] closes;
    private double[] volumes;
    /**
     * Starts at -1 so the first rebuild always counts as a change in bar count.
     */
    private int lastBarCount = -1;

    private boolean animate;
    private boolean showFuturesChain;
    private boolean scientificNotation;

    ChartView(IndicatorManager model) {
        this.model = model;
        // The layer is handed this view at construction, so layer and view belong to each other
        // for their whole life.
        this.layer = new ChartLayer(this);
    }

    final IndicatorManager getModel() {
        return model;
    }

    final ChartLayer getLayer() {
        return layer;
    }

    final Viewport getViewport() {
        return viewport;
    }

    final Selection getSelection() {
        return selection;
    }

    final StyledText getFooter() {
        return footer;
    }

    final ValueAxis getXAxis() {
        return xAxis;
    }

    final Pane[] getPanes() {
        return panes;
    }

    final int getSelectedRow() {
        return selectedRow;
    }

    final Vector getTools() {
        return tools;
    }

    // ------------------------------------------------------------------ settings

    final int getChartType() {
        return chartType;
    }

    final void setChartType(int type) {
        chartType = type;
        refresh();
    }

    final int getScale() {
        return scale;
    }

    final void setScale(int s) {
        scale = s;
        refresh();
    }

    final int getDisplayRange() {
        return displayRange;
    }

    final void setDisplayRange(int range) {
        displayRange = range;
        // A fixed range jumps back to the newest bars and sizes the zoom to the range; choosing -1
        // keeps the current zoom and position.
        if (range != -1) {
            offset = 0;
            visibleBars = barsForRange();
        }
        refresh();
    }

    final void setSymbol(String symbol) {
        symbolTitle = symbol;
        layer.repaint();
    }

    final int getRightMargin() {
        return rightMargin;
    }

    final void setRightMargin(int bars) {
        // Negative counts become 0, so the axis never cuts off the newest bar.
        rightMargin = Math.max(0, bars);
    }

    /** Kept for the listener; this chart draws no animation. */
    final void setAnimate(boolean b) {
        animate = b;
    }

    /** Kept for the listener; this chart shows no futures chain. */
    final void setShowFuturesChain(boolean b) {
        showFuturesChain = b;
    }

    /** Indicator axis values in scientific notation. */
    final void setScientificNotation(boolean b) {
        scientificNotation = b;
        layer.repaint();
    }

    final boolean isScientificNotation() {
        return scientificNotation;
    }

    /**
     * Takes over the fonts of the chart settings.
     */
    final void reloadSettings() {
        // Fonts are reloaded first so getFooterFont returns the new footer font in the next step.
        layer.reloadFonts(model.extra);
        footer.setFont(layer.getFooterFont());
        footer.setColor(color("FooterText", Color.black));
        footer.setBackground(color("FooterTextBg", null));
        footer.setBorderColor(color("FooterTextFrame", null));
        layer.repaint();
    }

    /**
     * The first colour of the named element, or def.
     */
    final Color color(String name, Color def) {
        final Color[] c = model.getColors(name);
        // Missing colour arrays, empty arrays and a null first entry all fall back to def.
        return c != null && c.length > 0 && c[0] != null ? c[0] : def;
    }

    // ------------------------------------------------------------------ updates

    final void beginUpdate() {
        updateDepth++;
    }

    final void endUpdate() {
        // Extra endUpdate calls never drive the depth below zero, but each one at depth zero still
        // rebuilds and repaints.
        if (updateDepth > 0) updateDepth--;
        if (updateDepth == 0) {
            rebuild();
            redraw();
        }
    }

    /** Forgets the panes, tools and the crosshair. */
    final void clear() {
        panes = new Pane[0];
        tools.removeAllElements();
        activeTool = null;
        clearMarker();
        layer.repaint();
    }

    /** Ends the moving of a drawing tool. */
    final void finishEditing() {
        activeTool = null;
    }

    final void redraw() {
        layer.repaint();
    }

    final void recalculate() {
        // Rebuilds without repainting, unlike refresh.
        rebuild();
    }

    final void refresh() {
        rebuild();
        redraw();
    }

    final void refreshView() {
        rebuild();
        redraw();
    }

    final void refreshAll() {
        reloadSettings();
        rebuild();
        redraw();
    }

    final void updateIndicators() {
        rebuild();
    }

    /** Shows the newest bars of the display range. */
    final void resetView() {
        // Returns to the newest bars and the range's bar count and drops the crosshair; the caller
        // repaints.
        offset = 0;
        visibleBars = barsForRange();
        clearMarker();
        rebuild();
    }

    /** Drops the drawing tools of the previous symbol. */
    final void resetStudies() {
        // Leaves the indicators and settings as they are and rebuilds only the panes.
        tools.removeAllElements();
        activeTool = null;
        rebuild();
    }

    // ------------------------------------------------------------------ navigation

    private int barCount() {
        // Counted from the closes snapshot, so it is 0 until the first rebuild finds data.
        return closes == null ? 0 : closes.length;
    }

    private int firstVisible() {
        // Counts back visibleBars from the last shown bar, never below 0; e.g. 500 bars, offset 0
        // and zoom 120 give bars 380 to 499.
        return Math.max(0, lastVisible() - visibleBars + 1);
    }

    private int lastVisible() {
        // With offset 0 this is the newest bar; clampViewport keeps offset small enough that at
        // least the zoom's width fits in the data when there are enough bars.
        return barCount() - 1 - offset;
    }

    private int barsForRange() {
        final int n = barCount();
        // All bars, but never fewer than MIN_BARS even when the data is shorter.
        if (displayRange == 0) return Math.max(MIN_BARS, n);
        if (displayRange >= 10 && displayRange <= 17) {
            // Without dates a month range cannot be measured, so the default zoom is used.
            if (dates == null || n == 0) return DEFAULT_BARS;
            // The last date is truncated to a whole number, then months times 21.74 date units are
            // subtracted; e.g. range 12 (6 months) goes back 130.44.
            final double from = (int) dates[n - 1] - RANGE_MONTHS[displayRange - 10] * 21.74;
            // Steps back while the previous bar is still on or after the cut-off, so first ends at
            // the oldest bar inside the range.
            int first = n - 1;
            while (first > 0 && dates[first - 1] >= from) first--;
            // Example: 500 bars whose last 126 dates are within the cut-off give first 374 and 126
            // bars shown.
            return Math.max(MIN_BARS, n - first);
        }
        // In the free range the user's zoom stands.
        return visibleBars;
    }

    private void clampViewport() {
        final int n = barCount();
        // Rules applied in order: at least MIN_BARS, at most the bar count (but not below
        // MIN_BARS), then offset inside 0 .. n - visibleBars.
        if (visibleBars < MIN_BARS) visibleBars = MIN_BARS;
        // With no data (n 0) there is no upper limit, so the zoom survives until bars arrive.
        if (n > 0 && visibleBars > Math.max(n, MIN_BARS)) visibleBars = Math.max(n, MIN_BARS);
        // E.g. 500 bars, zoom 120 and offset 450 give offset 380, so bar 0 is the first shown;
        // with 3 bars the zoom becomes 5 and offset 0.
        if (offset > n - visibleBars) offset = Math.max(0, n - visibleBars);
        if (offset < 0) offset = 0;
    }

    /**
     * Mode 2 zooms in, mode 3 out, by the factor (0.1 .. 1).
     */
    final void zoom(int mode, double factor, boolean keepRange) {
        if (mode == 2) {
            // Divides by 1 + factor; factor 1 halves the zoom, e.g. 120 to 60; clampViewport later
            // keeps it at MIN_BARS or more.
            visibleBars = (int) Math.round(visibleBars / (1 + factor));
        } else if (mode == 3) {
            // Multiplies by 1 + factor and adds one, so even a small factor shows at least one
            // more bar; e.g. 120 with factor 1 gives 241.
            visibleBars = (int) Math.round(visibleBars * (1 + factor)) + 1;
        }
        // A zoom leaves a fixed range unless keepRange is set; in the free range later rebuilds
        // keep this zoom.
        if (!keepRange) displayRange = -1;
        clampViewport();
        rebuild();
    }

    final void zoomIn() {
        zoom(2, 1, false);
        redraw();
    }

    final void zoomOut() {
        zoom(3, 1, false);
        redraw();
    }

    final void zoomToFit() {
        // Range 0 makes barsForRange return every bar, and later rebuilds keep showing all of them
        // as bars arrive.
        displayRange = 0;
        offset = 0;
        visibleBars = barsForRange();
        rebuild();
    }

    final void setZoomAndPage(int zoom, int page) {
        visibleBars = Math.max(MIN_BARS, zoom);
        // Inverse of getPage: offset = n - (page + 1) * zoom; e.g. 500 bars, zoom 120, page 2 give
        // offset 140, showing bars 240 to 359.
        offset = barCount() - (page * visibleBars + visibleBars);
        displayRange = -1;
        clampViewport();
        rebuild();
        redraw();
    }

    final void pageLeft() {
        // Positive offset moves toward older bars; clampViewport stops at the oldest full page.
        offset += visibleBars;
        clampViewport();
        rebuild();
        redraw();
    }

    final void pageRight() {
        // Moves toward newer bars; clampViewport stops at offset 0.
        offset -= visibleBars;
        clampViewport();
        rebuild();
        redraw();
    }

    /**
     * Moves the shown bars by the given count; positive shows older bars.
     */
    final void scroll(int bars) {
        offset += bars;
        // Any scroll leaves the fixed range, so new bars no longer reset the zoom.
        displayRange = -1;
        clampViewport();
        rebuild();
        redraw();
    }

    // ------------------------------------------------------------------ building

    /**
     * Builds the panes and their plots from the data and the indicators.
     */
    final void rebuild() {
        // Inside beginUpdate/endUpdate the work is left to the final endUpdate.
        if (updateDepth > 0) return;
        final ChartData data = model.getData();
        // The arrays are copied and the panes built under the data's lock, so the panes and the
        // snapshots used while painting all come from the same data.
        synchronized (data) {
            dates = data.getDates();
            opens = data.getOpen();
            highs = data.getHigh();
            lows = data.getLow();
            closes = data.getClose();
            volumes = data.getVolume();
            // New bars under a fixed display range: show that range again.
            if (barCount() != lastBarCount && displayRange != -1) visibleBars = barsForRange();
            // Must follow the array assignments because barsForRange and barCount read the new
            // snapshots.
            lastBarCount = barCount();
            // Clamped against the new bar count before building, since percent scale reads
            // firstVisible as its base bar.
            clampViewport();
            final double[] close = data.getClose();
            final Indicator[] indicators = model.getIndicators();
            // One price pane plus one pane per indicator from getIndicators; overlays on the price
            // pane come from getEnabledIndicators instead.
            final Pane[] result = new Pane[1 + indicators.length];
            result[0] = buildPricePane(data);
            for (int i = 0; i < indicators.length; i++) {
                // A null close series gives every indicator pane a bar count of 0, so they keep
                // only their title and scale.
                result[i + 1] = buildIndicatorPane(indicators[i], close == null ? 0 : close.length);
            }
            // Swapped in only after every pane is built, so readers of panes never see a
            // half-built array.
            panes = result;
        }
        // Called after the lock is released; pane bounds and scales are set from here on.
        layer.layoutPanes();
    }

    private Pane buildPricePane(ChartData data) {
        final Pane pane = new Pane(null);
        // A symbol set through setSymbol wins over the data's own symbol.
        final String symbol = symbolTitle != null ? symbolTitle : data.getSymbol();
        pane.title = symbol == null ? "" : symbol;
        final double[] close = data.getClose();
        pane.yScale = scale == 1 || scale == 2 ? (Scale) new LogScale() : new LinearScale();
        // With no bars the pane keeps only its title and scale.
        if (close == null || close.length == 0) return pane;
        final int n = close.length;
        final Color priceColor = color("Price", Color.black);
        if (scale == 5) {
            // The first shown bar is the 0 % line, so scrolling or zooming moves the base on the
            // next rebuild.
            final int base = firstVisible();
            pane.plots.addElement(percentPlot(close, base, priceColor, width("Price", 0)));
            final double[][] extra = data.getExtraCloses();
            final Color[] extraColors = model.getColors("ExtraPrice");
            final int[] extraWidths = model.getLineWidths("ExtraPrice");
            final String[] names = data.getSelectedSymbols();
            for (int k = 0; k < extra.length; k++) {
                if (extra[k] == null) continue;
                // Extra symbols cycle through the ExtraPrice colours; gray only when none are set.
                final Color c = extraColors != null && extraColors.length > 0 ? extraColors[k % extraColors.length] : Color.gray;
                // Widths are matched by position, 0 when the list is shorter.
                final int w = extraWidths != null && k < extraWidths.length ? extraWidths[k] : 0;
                pane.plots.addElement(percentPlot(extra[k], base, c, w));
                // Assumes getSelectedSymbols lines up with getExtraCloses, one name per series.
                pane.legend.addElement(names[k]);
                pane.legendColors.addElement(c);
            }
            // Percent mode draws only the percent lines: no secondary symbol, bars, candles or
            // overlays.
            return pane;
        }
        final double[] secondary = data.getSecondaryClose();
        if (secondary != null) {
            // Drawn behind the price series because it is added before it.
            final LineSeriesPlot bg = linePlot(secondary, 0, color("BgPrice", Color.gray), width("BgPrice", 0));
            // On its own axis the plot stays out of plots, so it does not stretch the price axis;
            // updateScales fits ownScale to it alone.
            if (scale == 2 || scale == 4) {
                pane.ownScalePlot = bg;
                pane.ownScale = scale == 2 ? (Scale) new LogScale() : new LinearScale();
            } else {
                pane.plots.addElement(bg);
            }
            // The legend names the secondary symbol on either axis.
            pane.legend.addElement(data.getSecondarySymbol());
            pane.legendColors.addElement(color("BgPrice", Color.gray));
        }
        if (chartType == 0) {
            pane.plots.addElement(linePlot(close, 0, priceColor, width("Price", 0)));
        } else {
            final double[] open = data.getOpen();
            final double[] high = data.getHigh();
            final double[] low = data.getLow();
            // Type 1 draws OHLC ticks; any other non-zero type draws candles.
            final PlotBase bars = chartType == 1 ? (PlotBase) new TickRenderer(n) : new CandlePlot(n);
            // x is the bar index, and each point holds open, high, low and close in that order.
            for (int i = 0; i < n; i++) bars.setPoint(i, i, new double[] { open[i], high[i], low[i], close[i] });
            bars.setColor(priceColor);
            if (bars instanceof CandlePlot) {
                ((CandlePlot) bars).setCandleColors(color("BullishCandle", Color.green), color("BearishCandle", Color.red));
            }
            pane.plots.addElement(bars);
        }
        // Enabled indicators are drawn over the prices in this pane, with one legend entry per
        // name.
        final Indicator[] overlays = model.getEnabledIndicators();
        for (int k = 0; overlays != null && k < overlays.length; k++) {
            addIndicatorPlots(pane, overlays[k], n);
        }
        return pane;
    }

    private Pane buildIndicatorPane(Indicator indicator, int n) {
        final Pane pane = new Pane(indicator);
        pane.yScale = new LinearScale();
        final String values = indicator.valuesToString();
        // The indicator's value string is added in parentheses only when it is not empty.
        pane.title = indicator.toString() + (values.length() > 0 ? "(" + values + ")" : "");
        // With no bars the pane has no plots, levels or signals.
        if (n == 0) return pane;
        addIndicatorPlots(pane, indicator, n);
        // Each parameter value of the indicator becomes a level line; updateScales widens the axis
        // so they stay in view.
        final double[] levels = new double[indicator.getParamCount()];
        for (int i = 0; i < levels.length; i++) levels[i] = indicator.getParam(i);
        pane.levels = levels;
        pane.signals = indicator.getSignals();
        return pane;
    }

    /**
     * One plot per output: bars for flag 1, dots for flag 2, a line otherwise.
     */
    private void addIndicatorPlots(Pane pane, Indicator indicator, int n) {
        final String name = indicator.toString();
        // Read by reflection from the indicator class; empty when it has none, so every output
        // draws as a line.
        final int[] flags = flagsOf(indicator);
        // Colours fall back from the indicator's own, to settings under its name, to the general
        // Indicator entry.
        Color[] colors = indicator.getColors();
        if (colors == null) colors = model.getColors(name);
        if (colors == null) colors = model.getColors("Indicator");
        // Widths follow the same fallback, starting from the indicator's getLevels array.
        int[] widths = indicator.getLevels();
        if (widths == null) widths = model.getLineWidths(name);
        if (widths == null) widths = model.getLineWidths("Indicator");
        int from = 0;
        int to = indicator.getOutputCount();
        // Output 0 of PivotPoints marks where pivot periods start and is never drawn; outputs 1 to
        // 4 are the level lines.
        if (indicator instanceof PivotPoints) {
            from = 1;
        }
        for (int o = from; o < to; o++) {
            // Each pivot output is skipped when its group is switched off; see pivotShown.
            if (indicator instanceof PivotPoints && !pivotShown((PivotPoints) indicator, o)) continue;
            final double[] out = indicator.getOutput(o);
            if (out == null) continue;
            // Output o takes colour o, or the last colour when there are fewer colours than
            // outputs.
            Color c = colors != null && colors.length > 0 ? colors[Math.min(o, colors.length - 1)] : Color.blue;
            // Pivot lines use their own colour settings: output 1 reads PivotPoints, 2 R1, 3 S1, 4
            // R2, 5 S2.
            if (indicator instanceof PivotPoints) c = color(PIVOT_NAMES[o - 1], c);
            if (c == null) c = Color.blue;
            final int w = widths != null && widths.length > 0 ? widths[Math.min(o, widths.length - 1)] : 0;
            // A negative start index is treated as 0.
            int start = Math.max(0, indicator.getStartIndex(o));
            // With trimming on, drawing starts at the last period start, so only the newest levels
            // show.
            if (indicator instanceof PivotPoints && PivotPoints.isTrimLeading((PivotPoints) indicator)) {
                start = lastPivotBar(indicator, start);
            }
            final int flag = o < flags.length ? flags[o] : 0;
            final PlotBase plot;
            if (flag == 1) {
                // Histograms and dots are cut to the shorter of the bar count and the output
                // length.
                plot = new HistogramPlot(Math.min(n, out.length));
                for (int i = 0; i < Math.min(n, out.length); i++) plot.setPoint(i, i, new double[] { out[i] });
                plot.setColor(c);
            } else if (flag == 2) {
                // The dot size is the line width plus one, so width 0 still draws 1-pixel dots.
                plot = new DotPlot(Math.min(n, out.length), w + 1);
                for (int i = 0; i < Math.min(n, out.length); i++) plot.setPoint(i, i, new double[] { out[i] });
                plot.setColor(c);
            } else {
                plot = linePlot(out, 0, c, w);
            }
            // Sets the plot to draw from the output's start index onward.
            plot.setDrawRange(start, -1);
            pane.plots.addElement(plot);
            // Only the price pane lists overlays in its legend, once per indicator name even when
            // it has several outputs.
            if (pane.indicator == null && !pane.legend.contains(name)) {
                pane.legend.addElement(name);
                pane.legendColors.addElement(c);
            }
        }
    }

    /**
     * Indexed by output - 1 for PivotPoints outputs.
     */
    private static final String[] PIVOT_NAMES = { "PivotPoints", "R1", "S1", "R2", "S2" };

    private static boolean pivotShown(PivotPoints p, int output) {
        // Output 1 is the centre line, 2 and 3 the first levels, and 4 and higher the second
        // levels.
        if (output == 1) return PivotPoints.isShowCentre(p);
        if (output == 2 || output == 3) return PivotPoints.isShowFirstLevels(p);
        return PivotPoints.isShowSecondLevels(p);
    }

    /** The last bar where a pivot period starts, for showing only the newest levels. */
    private static int lastPivotBar(Indicator pivots, int start) {
        final double[] marks = pivots.getOutput(0);
        if (marks == null) return start;
        // Searches back from the newest bar; e.g. marks positive at bars 80 and 100 with start 0
        // return 100.
        for (int i = marks.length - 1; i >= start; i--) {
            if (marks[i] > 0) return i;
        }
        // With no mark at or after start, drawing starts where it would have anyway.
        return start;
    }

    /**
     * The plot flags of the indicator's descriptor (getDefaultProperties of its class).
     */
    private static int[] flagsOf(Indicator indicator) {
        try {
            // Looks up a public no-argument method and calls it with a null target, which works
            // only when it is static.
            final Method m = indicator.getClass().getMethod("getDefaultProperties", new Class[0]);
            final Object d = m.invoke(null, new Object[0]);
            // Any other return type gives no flags.
            if (d instanceof IndicatorDescriptor) return ((IndicatorDescriptor) d).getFlags();
        } catch (Exception e) {
            // Indicators built with their own constructor have no descriptor and are drawn as lines.
        }
        return new int[0];
    }

    private int width(String name, int def) {
        final int[] w = model.getLineWidths(name);
        // The first width set under the name, or def.
        return w != null && w.length > 0 ? w[0] : def;
    }

    private static LineSeriesPlot linePlot(double[] values, int start, Color c, int width) {
        // Every value becomes a point at its own index, NaN included.
        final LineSeriesPlot plot = new LineSeriesPlot(values.length, width);
        for (int i = 0; i < values.length; i++) plot.setPoint(i, i, new double[] { values[i] });
        plot.setColor(c);
        // Leading NaN values are skipped so the line starts at the first real value.
        int first = start;
        while (first < values.length && Double.isNaN(values[first])) first++;
        plot.setDrawRange(first, -1);
        return plot;
    }

    /**
     * The values as percent change since the bar base (or since the first later bar with a value).
     */
    private static LineSeriesPlot percentPlot(double[] values, int base, Color c, int width) {
        // Moves past NaN and zero values, since the base is divided into every value.
        int b = base;
        while (b < values.length && (Double.isNaN(values[b]) || values[b] == 0)) b++;
        final double[] pct = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            // E.g. base value 50 and value 55 give 10 %; with no usable base every point is NaN.
            pct[i] = b < values.length ? (values[i] / values[b] - 1) * 100 : Double.NaN;
        }
        return linePlot(pct, 0, c, width);
    }

    // ------------------------------------------------------------------ scales

    /**
     * Sets the time axis and the value axis of every pane for the pane bounds.
     */
    final void updateScales(int left, int right) {
        // Half a bar of slack on each side keeps the outer bars whole; e.g. bars 380..499 with
        // margin 2 give 379.5..501.5.
        xAxis.setDomain(firstVisible() - 0.5, lastVisible() + 0.5 + rightMargin);
        xAxis.setRange(left, right);
        for (int p = 0; p < panes.length; p++) {
            final Pane pane = panes[p];
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            for (int k = 0; k < pane.plots.size(); k++) {
                final PlotBase plot = (PlotBase) pane.plots.elementAt(k);
                // Each plot is told the visible window first, so its range covers only the bars on
                // screen.
                plot.updateVisibleRange(null, xAxis, pane.yScale);
                plot.updateRange();
                // Plots with nothing visible report an empty range and are left out.
                if (plot.rangeMin <= plot.rangeMax) {
                    min = Math.min(min, plot.rangeMin);
                    max = Math.max(max, plot.rangeMax);
                }
            }
            // Levels widen the axis only when some plot gave a range, so a pane without values
            // keeps the default domain.
            for (int k = 0; k < pane.levels.length; k++) {
                if (min <= max) {
                    min = Math.min(min, pane.levels[k]);
                    max = Math.max(max, pane.levels[k]);
                }
            }
            setDomain(pane.yScale, min, max);
            // Bottom maps to the low end, so values rise upward, with 3 pixels kept free at top
            // and bottom.
            pane.yScale.setRange(pane.bounds.y + pane.bounds.height - 3, pane.bounds.y + 3);
            if (pane.ownScalePlot != null) {
                pane.ownScalePlot.updateVisibleRange(null, xAxis, pane.ownScale);
                pane.ownScalePlot.updateRange();
                setDomain(pane.ownScale, pane.ownScalePlot.rangeMin, pane.ownScalePlot.rangeMax);
                pane.ownScale.setRange(pane.bounds.y + pane.bounds.height - 3, pane.bounds.y + 3);
            }
        }
    }

    private static void setDomain(Scale s, double min, double max) {
        // Catches an empty range (infinities) and NaN, which default to 0..1.
        if (!(min <= max)) {
            min = 0;
            max = 1;
        }
        if (s instanceof LogScale) {
            // Log axes need positive bounds; a non-positive minimum becomes a tenth of the
            // maximum.
            if (max <= 0) max = 1;
            if (min <= 0) min = max / 10;
            // Pads by a ratio, not a difference; e.g. 10..1000 gives a factor of about 1.26 and a
            // domain of about 7.9..1259.
            final double pad = Math.pow(max / min, 0.05);
            s.setDomain(min / pad, max * pad);
        } else {
            double pad = (max - min) * 0.05;
            // A flat series still gets a non-zero span; e.g. all values 20 give 19..21.
            if (pad == 0) pad = Math.abs(max) * 0.05 + 1e-9;
            s.setDomain(min - pad, max + pad);
        }
    }

    // ------------------------------------------------------------------ mouse support

    final int paneIndexAt(int x, int y) {
        // Returns the first pane containing the point, or -1 outside every pane.
        for (int p = 0; p < panes.length; p++) {
            if (panes[p].bounds.contains(x, y)) return p;
        }
        return -1;
    }

    final Scale getYAxis(int pane) {
        // Out-of-range pane numbers give null rather than an exception.
        return pane >= 0 && pane < panes.length ? panes[pane].yScale : null;
    }

    final int getPlotCount(int pane) {
        return pane >= 0 && pane < panes.length ? panes[pane].plots.size() : 0;
    }

    final PlotBase getPlot(int pane, int index) {
        if (pane < 0 || pane >= panes.length || index < 0 || index >= panes[pane].plots.size()) return null;
        return (PlotBase) panes[pane].plots.elementAt(index);
    }

    final void moveCrosshair(int index, int y) {
        crossIndex = index;
        crossY = y;
    }

    final int getCrosshairIndex() {
        return crossIndex;
    }

    final int getCrosshairY() {
        return crossY;
    }

    final void clearMarker() {
        crossIndex = -1;
        crossY = -1;
    }

    final boolean isCrosshairFixed() {
        return crossFixed;
    }

    final void setCrosshairFixed(boolean b) {
        crossFixed = b;
    }

    final void hideTooltip() {
        infoText = null;
    }

    final String getInfoText() {
        return infoText;
    }

    /**
     * Shows the values of bar index and the value under the pointer in the information box.
     */
    final void showValues(int index, double value, int pane) {
        final ChartData data = model.getData();
        final LocalizedStrings s = model.getSettings();
        // Reads the snapshot from the last rebuild, not the live data, matching the bars on
        // screen.
        final double[] close = closes;
        if (close == null || index < 0 || index >= close.length) {
            infoText = null;
            return;
        }
        final StringBuffer sb = new StringBuffer();
        sb.append(s.lookup("strDate")).append(": ").append(data.formatDate(dates[index]));
        sb.append('\n').append(s.lookup("strOpen")).append(' ').append(data.formatValue(opens[index]));
        sb.append('\n').append(s.lookup("strHigh")).append(' ').append(data.formatValue(highs[index]));
        sb.append('\n').append(s.lookup("strLow")).append(' ').append(data.formatValue(lows[index]));
        sb.append('\n').append(s.lookup("strClose")).append(' ').append(data.formatValue(close[index]));
        // Change against the previous bar's close, left out on the first bar and after a zero
        // close.
        if (index > 0 && close[index - 1] != 0) {
            sb.append('\n').append(s.lookup("strChange")).append(' ')
                .append(data.formatValue((close[index] / close[index - 1] - 1) * 100)).append('%');
        }
        // Volume is printed as a whole number with grouping, not through the data's value format.
        sb.append('\n').append(s.lookup("strVol")).append(' ').append(new java.text.DecimalFormat("#,##0").format(volumes[index]));
        // The value under the pointer is added only when the pointer is over a pane.
        if (pane >= 0) sb.append("\n> ").append(data.formatValue(value));
        infoText = sb.toString();
    }

    /** The bar dates as of the last rebuild. */
    final double[] getDates() {
        return dates;
    }

    final UserDrawTool getActiveTool() {
        return activeTool;
    }

    final int getActivePaneIndex() {
        return activePane;
    }

    final void setActiveTool(UserDrawTool tool, int pane) {
        activeTool = tool;
        activePane = pane;
    }

    final void addTool(UserDrawTool tool, int pane) {
        // Stored as a pair of the tool and its pane index in an Object array.
        tools.addElement(new Object[] { tool, Integer.valueOf(pane) });
    }

    // ------------------------------------------------------------------ printing

    /**
     * Prints the chart on one page, scaled to fit.
     */
    final Printable getPrintable() {
        return new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                // Everything fits on one page, so any later page is reported missing.
                if (page > 0) return NO_SUCH_PAGE;
                final Graphics2D g2 = (Graphics2D) g;
                g2.translate(pf.getImageableX(), pf.getImageableY());
                final double sx = pf.getImageableWidth() / Math.max(1, layer.getWidth());
                final double sy = pf.getImageableHeight() / Math.max(1, layer.getHeight());
                // Scales down to fit the imageable area but never enlarges; e.g. an 800-pixel wide
                // chart on 400 points of width prints at 0.5.
                final double f = Math.min(1, Math.min(sx, sy));
                g2.scale(f, f);
                layer.printAll(g2);
                return PAGE_EXISTS;
            }
        };
    }
}
