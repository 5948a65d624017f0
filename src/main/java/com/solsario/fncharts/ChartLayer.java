/*
 * Paints a ChartView and turns mouse input into changes of that view. layoutPanes sets the plot
 * area and pane bounds, and it must run before painting and hit testing, since both read them.
 * paintComponent paints each pane (background, grid, levels, plots, signals, frame, value axis,
 * title), then the time axis, crosshair, tools and footer over them. A press decides whether a
 * following drag scrolls the time axis or moves a tool. Clicks go to the row and scale listeners.
 * The popup menu remembers where it opened so its tool items can place new tools there later.
 */
package com.solsario.fncharts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * The component that paints a {@link ChartView}: the panes with their grid, value axis, plots,
 * levels and signals, the time axis, the crosshair with its information box, the drawing tools
 * and the footer. Its popup menu switches the parts shown, adds drawing tools and copies the
 * chart to the clipboard.
 * <p>
 * Mouse: a click on a pane selects its row (row listeners get the row index, 0 being the price
 * pane); a double click asks the scale listeners to edit the row's indicator; dragging the time
 * axis scrolls the bars; dragging a drawing tool moves it; Ctrl-click fixes the crosshair.
 */
final class ChartLayer extends JComponent {

    /**
     * Only getMaxIndicatorCount reads this.
     */
    private static final int MAX_INDICATOR_COUNT = 5;
    /**
     * Pixels kept right of the panes for value labels, and below them for time labels; with those
     * labels hidden only MARGIN is kept.
     */
    private static final int AXIS_WIDTH = 64;
    private static final int AXIS_HEIGHT = 18;
    private static final int MARGIN = 4;

    private final ChartView view;
    private final Vector rowListeners = new Vector();
    private final Vector scaleListeners = new Vector();

    private boolean gridVisible = true;
    private boolean crosshairInfoVisible = true;
    private boolean titleVisible = true;
    private boolean legendVisible = true;
    private boolean xAxisLabelsVisible = true;
    private boolean yAxisLabelsVisible = true;
    private boolean buySellSignalsVisible = false;

    private Font axisFont = new Font("SansSerif", Font.PLAIN, 9);
    private Font titleFont = new Font("SansSerif", Font.PLAIN, 10);
    private Font legendFont = new Font("SansSerif", Font.PLAIN, 10);
    private Font infoFont = new Font("SansSerif", Font.PLAIN, 11);
    private Font footerFont = new Font("SansSerif", Font.PLAIN, 10);

    /**
     * Set by layoutPanes; painting and the mouse handlers use it to tell the panes from the
     * time-axis strip below them.
     */
    private final Rectangle plotArea = new Rectangle();
    /**
     * Where the last scroll step was applied during a time-axis drag, not where the drag began.
     */
    private int dragStartX;
    /**
     * Stored when the popup opens, because its tool items act later, after the mouse may have
     * moved.
     */
    private int popupX;
    private int popupY;

    ChartLayer(ChartView view) {
        this.view = view;
        setOpaque(true);
        setPreferredSize(new Dimension(400, 300));
        // One adapter serves both listener kinds, so its mouseDragged receives the motion events.
        final MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                released(e);
            }

            public void mouseClicked(MouseEvent e) {
                clicked(e);
            }

            public void mouseDragged(MouseEvent e) {
                dragged(e);
            }

            public void mouseExited(MouseEvent e) {
                // A fixed crosshair keeps its marker and tooltip when the pointer leaves.
                if (!ChartLayer.this.view.isCrosshairFixed()) {
                    ChartLayer.this.view.clearMarker();
                    ChartLayer.this.view.hideTooltip();
                    repaint();
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        // Every resize recomputes the pane bounds before the next paint.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                layoutPanes();
            }
        });
    }

    // ------------------------------------------------------------------ listeners

    /** Gets the row index of a pane the user clicked. */
    final void addRowMoveListener(IntegerCallback l) {
        rowListeners.addElement(l);
    }

    /** Gets the row index of a pane the user double-clicked. */
    final void addScaleChangeListener(IntegerAction l) {
        scaleListeners.addElement(l);
    }

    /**
     * Ctrl+C-like shortcut (a KeyStroke text such as "control 0") that copies the chart to the
     * clipboard.
     */
    final void setCopyKey(String key) {
        final KeyStroke ks = KeyStroke.getKeyStroke(key);
        // KeyStroke.getKeyStroke returns null for text it cannot parse; then no shortcut is bound.
        if (ks == null) return;
        // Bound at window level, so the shortcut works wherever focus is in the window.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(ks, "copyChart");
        getActionMap().put("copyChart", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                copyToClipboard();
            }
        });
    }

    final void copyToClipboard() {
        try {
            // Access to the system clipboard can be denied or the clipboard busy; either failure
            // ends in a beep rather than an exception.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageTransferable(toImage()), null);
        } catch (IllegalStateException | SecurityException e) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /** The chart as painted now (clipboard copy, saved image). */
    final BufferedImage toImage() {
        // A width or height of 0 would make the BufferedImage constructor throw, hence the minimum
        // of 1.
        final BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()),
            BufferedImage.TYPE_INT_RGB);
        final Graphics g = image.getGraphics();
        // Uses paint rather than paintComponent, so borders and children appear as on screen.
        paint(g);
        g.dispose();
        return image;
    }

    // ------------------------------------------------------------------ settings

    final int getMaxIndicatorCount() {
        return MAX_INDICATOR_COUNT;
    }

    final int getRightMargin() {
        return view.getRightMargin();
    }

    /** Sets the right margin, in bars, as saved with the studies. */
    final void setPanelLayout(int rightMargin) {
        view.setRightMargin(rightMargin);
        // The margin changes the x range, so the scales are recomputed at once.
        layoutPanes();
    }

    /** The pane of the given row shows a new indicator: its plots are built afresh. */
    final void resetIndicatorPanel(int row) {
        // The view rebuilds the plots of every pane, not only the given row.
        view.rebuild();
        repaint();
    }

    final void updateLayout() {
        layoutPanes();
    }

    final void updateBounds() {
        layoutPanes();
        repaint();
    }

    final boolean isGridVisible() {
        return gridVisible;
    }

    final void setGridVisible(boolean b) {
        gridVisible = b;
        repaint();
    }

    final boolean isCrosshairInfoVisible() {
        return crosshairInfoVisible;
    }

    final void setCrosshairInfoVisible(boolean b) {
        crosshairInfoVisible = b;
        repaint();
    }

    final boolean isTitleVisible() {
        return titleVisible;
    }

    final void setTitleVisible(boolean b) {
        titleVisible = b;
        repaint();
    }

    final boolean isLegendVisible() {
        return legendVisible;
    }

    final void setLegendVisible(boolean b) {
        legendVisible = b;
        repaint();
    }

    final boolean isXAxisLabelsVisible() {
        return xAxisLabelsVisible;
    }

    final void setXAxisLabelsVisible(boolean b) {
        xAxisLabelsVisible = b;
        // Axis labels change the room left for the panes, so these two setters lay out again
        // before repainting.
        layoutPanes();
        repaint();
    }

    final boolean isYAxisLabelsVisible() {
        return yAxisLabelsVisible;
    }

    final void setYAxisLabelsVisible(boolean b) {
        yAxisLabelsVisible = b;
        layoutPanes();
        repaint();
    }

    final boolean isBuySellSignalsVisible() {
        return buySellSignalsVisible;
    }

    final void setBuySellSignalsVisible(boolean b) {
        buySellSignalsVisible = b;
        repaint();
    }

    final void reloadFonts(ExtraSettings extra) {
        // Only ChartExtras can build fonts; other settings leave the fonts unchanged. Each current
        // font is the base, so unset properties keep its name, size or style.
        if (extra instanceof ChartExtras) {
            final ChartExtras e = (ChartExtras) extra;
            axisFont = e.getFont("AxisLabel", axisFont);
            titleFont = e.getFont("ChartTitle", titleFont);
            legendFont = e.getFont("Legend", legendFont);
            infoFont = e.getFont("InfoText", infoFont);
            footerFont = e.getFont("Footer", footerFont);
        }
    }

    final Font getFooterFont() {
        return footerFont;
    }

    // ------------------------------------------------------------------ layout

    /**
     * Splits the height between the panes (the price pane counts three times) and sets the scales.
     */
    final void layoutPanes() {
        final ChartView.Pane[] panes = view.getPanes();
        // Example: a 400 × 300 component with both label sets and no footer gives right 336,
        // bottom 282 and a plot area at (4, 4) of 332 × 278.
        final int right = getWidth() - (yAxisLabelsVisible ? AXIS_WIDTH : MARGIN);
        final int bottom = getHeight() - (xAxisLabelsVisible ? AXIS_HEIGHT : MARGIN) - footerHeight();
        plotArea.setBounds(MARGIN, MARGIN, Math.max(0, right - MARGIN), Math.max(0, bottom - MARGIN));
        // The price pane weighs 3 and every other pane 1. With three panes the weights sum to 5,
        // so pane 0 gets 278 × 3 / 5 = 166 pixels and pane 1 gets 55.
        final int weights = 3 + Math.max(0, panes.length - 1);
        int y = plotArea.y;
        for (int p = 0; p < panes.length; p++) {
            // The last pane takes what remains, 57 in that example, so integer rounding never
            // leaves a gap at the bottom.
            final int h = p == panes.length - 1 ? plotArea.y + plotArea.height - y
                : plotArea.height * (p == 0 ? 3 : 1) / weights;
            panes[p].bounds.setBounds(plotArea.x, y, plotArea.width, Math.max(0, h));
            y += h;
        }
        // The x scales are set from the plot area's horizontal span once all pane bounds are in
        // place.
        view.updateScales(plotArea.x, plotArea.x + plotArea.width);
    }

    private int footerHeight() {
        final String text = view.getFooter().getText();
        if (text == null || text.length() == 0) return 0;
        // getGraphics returns null while the component is not displayable; then no room is kept
        // for the footer.
        final Graphics g = getGraphics();
        if (g == null) return 0;
        try {
            return view.getFooter().getHeight(g) + 2;
        } finally {
            // The Graphics came from getGraphics, so it is this method's to dispose.
            g.dispose();
        }
    }

    // ------------------------------------------------------------------ painting

    protected void paintComponent(Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        // Fills the whole component, margins and axis strips included, before each pane paints its
        // own background.
        g2.setColor(view.color("ChartFg", Color.white));
        g2.fillRect(0, 0, getWidth(), getHeight());
        final ChartView.Pane[] panes = view.getPanes();
        // Lays out again when the last pane reaches below the component, as after a height change
        // that layoutPanes has not yet seen.
        if (panes.length > 0 && panes[panes.length - 1].bounds.y + panes[panes.length - 1].bounds.height > getHeight()) {
            layoutPanes();
        }
        final ChartData data = view.getModel().getData();
        for (int p = 0; p < panes.length; p++) {
            paintPane(g2, panes[p], p, data);
        }
        if (xAxisLabelsVisible) paintTimeAxis(g2, data);
        paintCrosshair(g2, panes);
        paintTools(g2, panes);
        final String footerText = view.getFooter().getText();
        if (footerText != null && footerText.length() > 0) {
            view.getFooter().setHorizontalAlignment(0);
            view.getFooter().setVerticalAlignment(2);
            // The footer is drawn at the bottom edge, in the strip that footerHeight kept free.
            view.getFooter().draw(g2, MARGIN, getHeight() - 1);
        }
    }

    private void paintPane(Graphics2D g, ChartView.Pane pane, int row, ChartData data) {
        final Rectangle b = pane.bounds;
        // A pane squeezed to no height is skipped entirely, title and axis included.
        if (b.height <= 0) return;
        g.setColor(view.color("ChartBg", Color.white));
        g.fillRect(b.x, b.y, b.width, b.height);
        final TickGenerator ticks = new TickGenerator();
        ticks.setRange(pane.yScale.getDomainMin(), pane.yScale.getDomainMax());
        // About one tick per 40 pixels, and never fewer than 2.
        ticks.setCount(Math.max(2, b.height / 40));
        if (gridVisible) {
            g.setColor(view.color("Grid", Color.lightGray));
            for (int i = 0; i < ticks.getCount(); i++) {
                final int y = (int) pane.yScale.toPixel(ticks.getValue(i));
                // Only lines strictly inside the pane are drawn, so the grid never overdraws the
                // frame.
                if (y > b.y && y < b.y + b.height) g.drawLine(b.x, y, b.x + b.width, y);
            }
        }
        // Levels, plots and signals paint through a clipped copy so nothing spills into a
        // neighbouring pane or the axes; g keeps its own clip for the frame and labels.
        final Graphics2D clip = (Graphics2D) g.create();
        clip.clipRect(b.x, b.y, b.width, b.height);
        if (pane.levels.length > 0) {
            final Stroke old = clip.getStroke();
            // Levels are dashed, 3 pixels on and 3 off.
            clip.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, new float[] { 3f, 3f }, 0f));
            clip.setColor(view.color("IndicatorSpecificLine", Color.darkGray));
            for (int i = 0; i < pane.levels.length; i++) {
                final int y = (int) pane.yScale.toPixel(pane.levels[i]);
                clip.drawLine(b.x, y, b.x + b.width, y);
            }
            clip.setStroke(old);
        }
        // A plot with its own scale is drawn first, under the pane's other plots.
        if (pane.ownScalePlot != null) drawPlot(clip, pane.ownScalePlot, pane.ownScale);
        for (int k = 0; k < pane.plots.size(); k++) {
            drawPlot(clip, (PlotBase) pane.plots.elementAt(k), pane.yScale);
        }
        if (buySellSignalsVisible && pane.signals != null) paintSignals(clip, pane);
        clip.dispose();
        // The selected row's frame uses the crosshair colour on all four sides.
        g.setColor(view.color(row == view.getSelectedRow() ? "Crosshair" : "ChartTopLeftFrame", Color.gray));
        g.drawLine(b.x, b.y, b.x + b.width, b.y);
        g.drawLine(b.x, b.y, b.x, b.y + b.height);
        g.setColor(view.color(row == view.getSelectedRow() ? "Crosshair" : "ChartBottomRightFrame", Color.gray));
        g.drawLine(b.x + b.width, b.y, b.x + b.width, b.y + b.height);
        g.drawLine(b.x, b.y + b.height, b.x + b.width, b.y + b.height);
        // Only the price pane passes the data, so its labels use the data's decimal places; other
        // panes fall back on formatNumber.
        if (yAxisLabelsVisible) paintValueAxis(g, pane, ticks, row == 0 ? data : null);
        paintTitle(g, pane);
    }

    private void drawPlot(Graphics g, PlotBase plot, Scale yScale) {
        final Scale x = view.getXAxis();
        if (plot instanceof LineSeriesPlot) ((LineSeriesPlot) plot).draw(g, x, yScale);
        else if (plot instanceof CandlePlot) ((CandlePlot) plot).draw(g, x, yScale);
        else if (plot instanceof TickRenderer) {
            // drawTicks needs the visible range set first, which is done here; CandlePlot.draw
            // sets its own.
            plot.updateVisibleRange(g, x, yScale);
            ((TickRenderer) plot).drawTicks(g, x, yScale);
        } else if (plot instanceof HistogramPlot) ((HistogramPlot) plot).draw(g, x, yScale);
        else if (plot instanceof DotPlot) ((DotPlot) plot).drawSeries(g, x, yScale);
    }

    private void paintSignals(Graphics g, ChartView.Pane pane) {
        final Rectangle b = pane.bounds;
        final Scale x = view.getXAxis();
        for (int i = 0; i < pane.signals.length; i++) {
            // One entry per bar index: positive is a buy, negative a sell, 0 nothing.
            if (pane.signals[i] == 0) continue;
            final int px = (int) x.toPixel(i);
            if (px < b.x || px > b.x + b.width) continue;
            // Buy marks are upward triangles on the pane's bottom edge; sell marks are downward
            // triangles at its top.
            if (pane.signals[i] > 0) {
                g.setColor(view.color("BuySignal", Color.green));
                g.fillPolygon(new int[] { px - 4, px + 4, px }, new int[] { b.y + b.height - 2, b.y + b.height - 2, b.y + b.height - 9 }, 3);
            } else {
                g.setColor(view.color("SellSignal", Color.red));
                g.fillPolygon(new int[] { px - 4, px + 4, px }, new int[] { b.y + 2, b.y + 2, b.y + 9 }, 3);
            }
        }
    }

    private void paintValueAxis(Graphics g, ChartView.Pane pane, TickGenerator ticks, ChartData prices) {
        final Rectangle b = pane.bounds;
        g.setFont(axisFont);
        final FontMetrics fm = g.getFontMetrics();
        g.setColor(view.color("Axis", Color.gray));
        g.drawLine(b.x + b.width, b.y, b.x + b.width, b.y + b.height);
        for (int i = 0; i < ticks.getCount(); i++) {
            final double v = ticks.getValue(i);
            final int y = (int) pane.yScale.toPixel(v);
            // Labels that would be cut by the pane's top or bottom edge are skipped, allowing half
            // the ascent on each side.
            if (y < b.y + fm.getAscent() / 2 || y > b.y + b.height - fm.getAscent() / 2) continue;
            g.setColor(view.color("Axis", Color.gray));
            g.drawLine(b.x + b.width, y, b.x + b.width + 3, y);
            g.setColor(view.color("AxisLabel", Color.black));
            // Shifting the baseline half the ascent down roughly centres the label on its tick.
            g.drawString(prices != null && view.getScale() != 5 ? prices.formatValue(v) : formatNumber(v, ticks.getValue(1) - ticks.getValue(0)),
                b.x + b.width + 5, y + fm.getAscent() / 2 - 1);
        }
    }

    /** As many decimals as the tick step needs, so that neighbouring labels differ. */
    private String formatNumber(double v, double step) {
        final double a = Math.abs(v);
        final boolean sci = a != 0 && (view.isScientificNotation() || a >= 1e7 || a < 1e-3);
        final java.text.DecimalFormat f = new java.text.DecimalFormat(sci ? "0.##E0" : "#,##0");
        // Digits follow the step: 1234.5 with step 0.5 gets 0 - (-1) = 1 fraction digit,
        // "1,234.5"; 12,345,678 with step 1,000,000 goes scientific with 7 - 6 = 1, raised to the
        // minimum of 2, giving "1.23E7".
        f.setMaximumFractionDigits(Math.max(sci ? 2 : 0, (sci ? (int) Math.floor(Math.log10(a)) : 0) - (int) Math.floor(Math.log10(step))));
        return f.format(v);
    }

    private void paintTitle(Graphics g, ChartView.Pane pane) {
        final Rectangle b = pane.bounds;
        int x = b.x + 4;
        final int y = b.y + 3;
        // The title box and each legend entry push x to the right, so the entries follow one
        // another along one line.
        if (titleVisible && pane.title.length() > 0) {
            g.setFont(titleFont);
            final FontMetrics fm = g.getFontMetrics();
            final int w = fm.stringWidth(pane.title) + 6;
            g.setColor(view.color("ChartTitleBg", new Color(255, 243, 189)));
            g.fillRect(x, y, w, fm.getHeight());
            g.setColor(view.color("ChartTitleFrame", Color.gray));
            g.drawRect(x, y, w, fm.getHeight());
            g.setColor(view.color("ChartTitle", Color.black));
            g.drawString(pane.title, x + 3, y + fm.getAscent());
            x += w + 6;
        }
        if (legendVisible) {
            g.setFont(legendFont);
            final FontMetrics fm = g.getFontMetrics();
            for (int i = 0; i < pane.legend.size(); i++) {
                final String name = (String) pane.legend.elementAt(i);
                if (name == null) continue;
                // legend and legendColors are parallel vectors; a null name skips its colour too.
                g.setColor((Color) pane.legendColors.elementAt(i));
                g.drawString(name, x, y + fm.getAscent());
                x += fm.stringWidth(name) + 8;
            }
        }
    }

    private void paintTimeAxis(Graphics g, ChartData data) {
        final double[] dates = view.getDates();
        final int y = plotArea.y + plotArea.height;
        g.setColor(view.color("Axis", Color.gray));
        g.drawLine(plotArea.x, y, plotArea.x + plotArea.width, y);
        if (dates == null || dates.length == 0) return;
        final ValueAxis x = view.getXAxis();
        g.setFont(axisFont);
        final FontMetrics fm = g.getFontMetrics();
        // Only whole bar indices inside both the axis domain and the dates are labelled.
        final int first = Math.max(0, (int) Math.ceil(x.getDomainMin()));
        final int last = Math.min(dates.length - 1, (int) Math.floor(x.getDomainMax()));
        int lastLabelEnd = Integer.MIN_VALUE;
        long lastGroup = Long.MIN_VALUE;
        for (int i = first; i <= last; i++) {
            // A label where a new month (a new year for monthly bars, a new half hour for
            // intraday bars) begins, when there is room for it.
            final long group;
            if (data.isIntraday()) {
                // The date's fraction is part of a day, so × 48 counts half hours: 5.4 gives
                // 259.2, which is slot 259.
                group = (long) Math.floor(dates[i] * 48);
            } else {
                final java.time.LocalDate day = CacheEntry.dateOf((int) dates[i]);
                group = data.getPeriod() == ChartData.MONTHLY ? day.getYear() : day.getYear() * 12L + day.getMonthValue();
            }
            // Only the first bar of each group can carry a label.
            if (group == lastGroup) continue;
            // The group is marked as seen before the room test, so a label that does not fit is
            // not retried on the group's later bars.
            lastGroup = group;
            final String label = data.formatDate(dates[i]);
            final int px = (int) x.toPixel(i);
            final int w = fm.stringWidth(label);
            // A label must start 8 pixels after the previous one and end within the plot area plus
            // the value-axis strip.
            if (px - w / 2 < Math.max(lastLabelEnd + 8, 0) || px + w / 2 > plotArea.x + plotArea.width + AXIS_WIDTH) continue;
            if (gridVisible) {
                g.setColor(view.color("Grid", Color.lightGray));
                g.drawLine(px, plotArea.y, px, y);
            }
            g.setColor(view.color("Axis", Color.gray));
            g.drawLine(px, y, px, y + 3);
            g.setColor(view.color("AxisLabel", Color.black));
            g.drawString(label, px - w / 2, y + 3 + fm.getAscent());
            lastLabelEnd = px + w / 2;
        }
    }

    private void paintCrosshair(Graphics2D g, ChartView.Pane[] panes) {
        final int index = view.getCrosshairIndex();
        if (index < 0 || panes.length == 0) return;
        // The vertical line is at the bar's x; the horizontal one is drawn only while the
        // pointer's y lies inside the plot area.
        final int px = (int) view.getXAxis().toPixel(index);
        g.setColor(view.color("Crosshair", Color.gray));
        g.drawLine(px, plotArea.y, px, plotArea.y + plotArea.height);
        final int cy = view.getCrosshairY();
        if (cy >= plotArea.y && cy <= plotArea.y + plotArea.height) {
            g.drawLine(plotArea.x, cy, plotArea.x + plotArea.width, cy);
        }
        final String info = view.getInfoText();
        if (crosshairInfoVisible && info != null) {
            final StyledText box = new StyledText(info);
            box.setFont(infoFont);
            box.setColor(view.color("InfoText", Color.black));
            box.setBackground(view.color("InfoTextBg", new Color(255, 255, 160)));
            box.setBorderColor(view.color("InfoTextFrame", Color.black));
            final int w = box.getWidth(g);
            // The box sits 12 pixels right of the line, or left of it when it would pass the plot
            // area's right edge.
            final int x = px + 12 + w < plotArea.x + plotArea.width ? px + 12 : px - 12 - w;
            // 22 pixels below the top of the price pane, under the title line.
            box.draw(g, x, panes[0].bounds.y + 22);
        }
    }

    private void paintTools(Graphics2D g, ChartView.Pane[] panes) {
        final Vector tools = view.getTools();
        for (int i = 0; i < tools.size(); i++) {
            // Each entry is {tool, Integer pane index}.
            final Object[] entry = (Object[]) tools.elementAt(i);
            final UserDrawTool tool = (UserDrawTool) entry[0];
            final int p = ((Integer) entry[1]).intValue();
            // Tools of panes that no longer exist are skipped but kept.
            if (p >= panes.length) continue;
            // A support or resistance line spans its pane's width, set again on every paint
            // because the bounds can change.
            if (tool instanceof SupportResistance) {
                ((SupportResistance) tool).setExtent(panes[p].bounds.x, panes[p].bounds.x + panes[p].bounds.width);
            }
            // Each tool paints on its own copy, so its colour, stroke or clip never reaches the
            // next tool.
            final Graphics2D tg = (Graphics2D) g.create();
            tool.paint(tg, panes[p].bounds, view.getXAxis(), panes[p].yScale);
            tg.dispose();
        }
    }

    // ------------------------------------------------------------------ mouse

    private void pressed(MouseEvent e) {
        // Platforms differ on whether press or release is the popup trigger, so both handlers
        // check.
        if (e.isPopupTrigger()) {
            showPopup(e);
            return;
        }
        // A press in the strip under the plot area selects the x axis, so that later drags scroll.
        if (e.getY() > plotArea.y + plotArea.height && e.getY() <= plotArea.y + plotArea.height + AXIS_HEIGHT) {
            view.getSelection().setSelected(view.getXAxis());
            view.getSelection().setActive(true);
            dragStartX = e.getX();
            return;
        }
        final int p = view.paneIndexAt(e.getX(), e.getY());
        final Vector tools = view.getTools();
        // Newest tools are tried first, since they are painted last and lie on top; the loop does
        // not run for a press outside every pane.
        for (int i = tools.size() - 1; p >= 0 && i >= 0; i--) {
            final Object[] entry = (Object[]) tools.elementAt(i);
            final UserDrawTool tool = (UserDrawTool) entry[0];
            final int tp = ((Integer) entry[1]).intValue();
            if (tp == p && tool.hitTest(e.getX(), e.getY(), view.getXAxis(), view.getYAxis(p))) {
                tool.selectNearestPoint(e.getX(), e.getY(), view.getXAxis(), view.getYAxis(p));
                view.setActiveTool(tool, p);
                return;
            }
        }
    }

    private void released(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
        // Every release ends an axis drag or tool edit, even a release that opened the popup.
        view.getSelection().setActive(false);
        view.getSelection().setSelected(null);
        view.finishEditing();
    }

    private void clicked(MouseEvent e) {
        // Only the left button counts; Ctrl toggles the fixed crosshair instead of selecting a
        // row.
        if (e.getButton() != MouseEvent.BUTTON1) return;
        if (e.isControlDown()) {
            view.setCrosshairFixed(!view.isCrosshairFixed());
            return;
        }
        final int p = view.paneIndexAt(e.getX(), e.getY());
        if (p < 0) return;
        // Swing delivers the first click of a double click with a count of 1, so the row listeners
        // hear it before the scale listeners.
        if (e.getClickCount() >= 2) {
            for (int i = 0; i < scaleListeners.size(); i++) ((IntegerAction) scaleListeners.elementAt(i)).onAction(p);
        } else {
            for (int i = 0; i < rowListeners.size(); i++) ((IntegerCallback) rowListeners.elementAt(i)).onValue(p);
        }
    }

    private void dragged(MouseEvent e) {
        if (view.getSelection().isActive() && view.getSelection().getSelected() == view.getXAxis()) {
            final double w = view.getXAxis().getPointWidth();
            if (w > 0) {
                // Only whole bars scroll, and dragStartX moves by just the pixels used, keeping
                // the remainder: with 6-pixel bars a 20-pixel drag scrolls 3 bars and carries 2
                // pixels over. Leftward drags give negative counts.
                final int bars = (int) ((e.getX() - dragStartX) / w);
                if (bars != 0) {
                    view.scroll(bars);
                    dragStartX += (int) (bars * w);
                }
            }
        }
    }

    // ------------------------------------------------------------------ popup menu

    private void showPopup(MouseEvent e) {
        popupX = e.getX();
        popupY = e.getY();
        final LocalizedStrings s = view.getModel().getSettings();
        final JPopupMenu menu = new JPopupMenu();
        menu.add(check(s.lookup("menuGridVisible"), gridVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setGridVisible(!gridVisible);
            }
        }));
        menu.add(check(s.lookup("menuCrosshairInfoVisible"), crosshairInfoVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setCrosshairInfoVisible(!crosshairInfoVisible);
            }
        }));
        menu.add(check(s.lookup("menuTitleVisible"), titleVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setTitleVisible(!titleVisible);
            }
        }));
        menu.add(check(s.lookup("menuLegendVisible"), legendVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setLegendVisible(!legendVisible);
            }
        }));
        menu.add(check(s.lookup("menuXAxisLabelsVisible"), xAxisLabelsVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setXAxisLabelsVisible(!xAxisLabelsVisible);
            }
        }));
        menu.add(check(s.lookup("menuYAxisLabelsVisible"), yAxisLabelsVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setYAxisLabelsVisible(!yAxisLabelsVisible);
            }
        }));
        menu.add(check(s.lookup("menuBuySellSignalsVisible"), buySellSignalsVisible, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setBuySellSignalsVisible(!buySellSignalsVisible);
            }
        }));
        menu.addSeparator();
        // Drawing tools are offered only when the menu opens over a pane, and each item holds a
        // new tool instance.
        final int pane = view.paneIndexAt(popupX, popupY);
        if (pane >= 0) {
            menu.add(toolItem(s.lookup("menuTrendLine"), new TrendLine(), pane, 2));
            menu.add(toolItem(s.lookup("menuSupportResistance"), new SupportResistance(), pane, 1));
            menu.add(toolItem(s.lookup("menuFibonacciRetracements"), new FibonacciRetracements(), pane, 2));
            menu.add(toolItem(s.lookup("menuRegularRetracements"), new RegularRetracements(), pane, 2));
            menu.add(toolItem(s.lookup("menuTextTool"), new TextTool(), pane, 1));
            menu.add(toolItem(s.lookup("menuArrowUp"), new ArrowUp(), pane, 1));
            menu.add(toolItem(s.lookup("menuArrowDown"), new ArrowDown(), pane, 1));
        }
        final JMenuItem deleteTools = new JMenuItem(s.lookup("menuDeleteAllTools"));
        // The delete item appears even when the menu opens outside a pane, and is enabled whenever
        // any tool exists.
        deleteTools.setEnabled(view.getTools().size() > 0);
        deleteTools.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                view.getTools().removeAllElements();
                repaint();
            }
        });
        menu.add(deleteTools);
        menu.addSeparator();
        final JMenuItem copy = new JMenuItem(s.lookup("menuCopyChartToClipboard"));
        copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                copyToClipboard();
            }
        });
        menu.add(copy);
        menu.show(this, popupX, popupY);
    }

    private static JCheckBoxMenuItem check(String text, boolean selected, ActionListener l) {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(text, selected);
        item.addActionListener(l);
        return item;
    }

    /**
     * A menu item that places the tool where the menu was opened; a two-point tool spans 40
     * pixels to each side.
     */
    private JMenuItem toolItem(String text, final UserDrawTool tool, final int pane, final int points) {
        final JMenuItem item = new JMenuItem(text);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                final Scale x = view.getXAxis();
                final Scale y = view.getYAxis(pane);
                // Without a y scale for the pane, the action ends without adding the tool.
                if (y == null) return;
                if (tool instanceof TextTool) {
                    final LocalizedStrings s = view.getModel().getSettings();
                    final String text = JOptionPane.showInputDialog(ChartLayer.this, s.lookup("strEditTextMessage"),
                        s.lookup("strEditTextTitle"), JOptionPane.PLAIN_MESSAGE);
                    // Cancel or blank text adds no tool.
                    if (text == null || text.trim().length() == 0) return;
                    ((TextTool) tool).setText(text);
                }
                if (points == 2) {
                    // Screen y grows downwards, so the first point lies 40 pixels left and 20
                    // lower, the second 40 right and 20 higher: a line rising from left to right
                    // across 80 pixels.
                    tool.setPoints(new double[] { x.toValue(popupX - 40), x.toValue(popupX + 40) },
                        new double[] { y.toValue(popupY + 20), y.toValue(popupY - 20) });
                } else {
                    tool.setAllPoints(x.toValue(popupX), y.toValue(popupY));
                }
                tool.setColor(view.color("TrendLine", TrendLineTool.getDefaultColor()));
                final int[] widths = view.getModel().getLineWidths("TrendLine");
                // Only the first of the model's TrendLine widths is used, for every tool kind.
                if (widths != null && widths.length > 0) tool.setLineWidth(widths[0]);
                view.addTool(tool, pane);
                repaint();
            }
        });
        return item;
    }
}
