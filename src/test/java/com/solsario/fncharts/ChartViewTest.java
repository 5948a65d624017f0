/*
 * Tests ChartView over an IndicatorManager loaded with 300 rising daily bars. It checks the panes
 * and plots built for the chart type and indicators, the bars chosen by display range, paging and
 * wheel zoom, the value box under the pointer, and LogScale on a flat domain. Each view test sets
 * the layer size before reading axes.
 */
package com.solsario.fncharts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The chart view built on loaded data: panes, plots and the range of bars shown.
 */
class ChartViewTest {

    /** 300 weekdays from Mon 2023-01-02, close rising by 1 a day. */
    private static IndicatorManager model() {
        // Reuses the queued stub from ChartDataTest; its one reply is consumed by the loadData
        // below.
        final ChartDataTest.QueueProvider provider = new ChartDataTest.QueueProvider();
        final List rows = new ArrayList();
        rows.add("<DTYYYYMMDD>,<OPEN>,<HIGH>,<LOW>,<CLOSE>,<VOL>,<OI>");
        java.time.LocalDate d = java.time.LocalDate.of(2023, 1, 2);
        for (int i = 0; i < 300; i++) {
            while (d.getDayOfWeek().getValue() > 5) d = d.plusDays(1);
            // Bar i closes at 100+i, so bar 270 closes at 370, the text the value box is checked
            // for.
            final double c = 100 + i;
            // LocalDate.toString gives yyyy-mm-dd, and removing the dashes gives the eight-digit
            // date the CSV rows use.
            rows.add(d.toString().replace("-", "") + "," + c + "," + (c + 1) + "," + (c - 1) + "," + c + ",10,0");
            d = d.plusDays(1);
        }
        provider.replies.add(rows.toArray());
        final IndicatorManager model = new IndicatorManager(new LocalizedStrings(new Properties()), provider, true);
        model.getData().setSymbol("X");
        model.getData().loadData();
        return model;
    }

    @Test
    void panesPlotsAndDisplayRangeFollowTheData() {
        final IndicatorManager model = model();
        model.addNamedIndicator("RSI", "14,30,70", null, null);
        final ChartView view = new ChartView(model);
        view.getLayer().setSize(800, 500);
        // Chart type 2 is drawn with CandlePlot, as the assertions below check.
        view.setChartType(2);

        // The price pane with candles, and one pane for RSI with its levels 30 and 70.
        assertEquals(2, view.getViewport().getRowCount());
        assertTrue(view.getPlot(0, 0) instanceof CandlePlot);
        assertEquals(30, view.getPanes()[1].levels[0], 0);

        // One month back from the last bar (299) is 21.74 weekdays: bars 278..299.
        view.setDisplayRange(10);
        // The zoom is the number of bars shown: bars 278..299 are 22 bars.
        assertEquals(22, view.getViewport().getZoom());
        // The domain starts half a bar before bar 278, so each bar sits in the middle of its slot.
        assertEquals(277.5, view.getXAxis().getDomainMin(), 1e-9);

        // A page left shows the 22 bars before; the wheel zooms in from there.
        view.pageLeft();
        // A page left moves by the 22 bars shown: 277.5 - 22 = 255.5.
        assertEquals(255.5, view.getXAxis().getDomainMin(), 1e-9);
        view.zoom(2, 1.0, false);
        // Zooming by 2 halves the 22 bars to 11, and the display range becomes -1 because the bars
        // shown no longer match a preset.
        assertEquals(11, view.getViewport().getZoom());
        assertEquals(-1, view.getDisplayRange());

        // The crosshair box shows the bar under the pointer.
        final int bar = view.getPlot(0, 0).indexOf(view.getXAxis().toValue(view.getXAxis().toPixel(270)));
        // The bar index comes from converting bar 270 to a pixel and back through indexOf before
        // showValues is called.
        view.showValues(bar, 0, 0);
        assertTrue(view.getInfoText().contains("370"), view.getInfoText());
    }

    @Test
    void pagingLeftStopsAtTheOldestFullPage() {
        final ChartView view = new ChartView(model());
        view.getLayer().setSize(800, 500);
        view.setDisplayRange(0);
        // All 300 bars are shown: there is nothing older to move to, the view stays on bars 0..299.
        view.pageLeft();
        // The right end stays at the last bar's edge, 299.5, plus the right margin, so pageLeft
        // did not move the view.
        assertEquals(299.5 + view.getRightMargin(), view.getXAxis().getDomainMax(), 1e-9);
    }

    @Test
    void logScaleOfFlatPricesKeepsHigherValuesAbove() {
        // Flat prices give an empty domain at 50; pixels grow downwards, so 100 must sit above 50.
        final LogScale y = new LogScale();
        // A range of 400 to 0 puts pixel 400 at the bottom, so a higher value must map to a
        // smaller pixel.
        y.setRange(400, 0);
        y.setDomain(50, 50);
        assertTrue(y.toPixel(100) < y.toPixel(50), y.toPixel(100) + " / " + y.toPixel(50));
    }
}
