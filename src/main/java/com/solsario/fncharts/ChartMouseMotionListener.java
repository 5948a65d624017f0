/*
 * Turns mouse movement over a ChartPanel into crosshair moves, value readouts and drawing-tool
 * drags by writing the panel's fields and calling its static helpers. Both handlers first hide the
 * tooltip. They stop there while the panel is busy or a selected value axis is active. Otherwise
 * they record the pointer in mouseX/mouseY, turn its y into a value on the pane under it, and turn
 * its x into a bar index through the last plot of pane 0. Dragging also hands the pointer to the
 * active tool. A plain move with Ctrl held or a fixed crosshair keeps the marker and uses the
 * fixed readout.
 */
package com.solsario.fncharts;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class ChartMouseMotionListener implements MouseMotionListener
{

    ChartMouseMotionListener(ChartPanel charts)
    {
        chart = charts;
    }

    public final void mouseDragged(MouseEvent mouseevent)
    {
        chart.clearMarker();
        chart.hideTooltip();
        if (ChartPanel.isBusy(chart))
        {
            return;
        }
	    if (chart.selection.getSelected() instanceof ValueAxis && ChartPanel.isSelectionActive(chart))
	    {
	        return;
	    }
	    // -1 means no bar lies under the pointer. It stays -1 when pane 0 has no plot or the
	    // pointer's x or y is not above 0, and then the crosshair is not moved.
	    int i = -1;
        chart.mouseX = mouseevent.getX();
        chart.mouseY = mouseevent.getY();
        double d = 0.0D;
        int j;
        // j is the pane under the pointer, or negative outside every pane. In that case d stays
        // 0.0, yet j is still passed on to the readout.
        if ((j = ChartPanel.paneIndexAt(chart, mouseevent.getX(), mouseevent.getY())) >= 0)
        {
            d = chart.getYAxis(j).toValue(mouseevent.getY());
        }
	    PlotBase plotbase = null;
	    if (chart.getPlotCount(0) > 0 && mouseevent.getX() > 0 && mouseevent.getY() > 0 && (plotbase = chart.getPlot(0, chart.getPlotCount(0) - 1)) != null)
	    {
	        i = plotbase.indexOf(chart.getXAxis().toValue(mouseevent.getX()));
	    }
        if (i >= 0)
        {
	        if (chart.isCrosshairEnabled())
	        {
	            ChartPanel.moveCrosshair(chart, i, chart.mouseY);
	            ChartPanel.showValues(chart, i, d, j);
	        }
	        chart.repaint();
        }
	    // Runs whether or not a bar was found. The tool gets the active pane's y axis, which need
	    // not be the pane under the pointer, and dragX/dragY keep the last drag position.
	    if (ChartPanel.getActiveTool(chart) != null)
	    {
	        chart.dragX = mouseevent.getX();
	        chart.dragY = mouseevent.getY();
	        ChartPanel.getActiveTool(chart).dragTo(mouseevent.getX(), mouseevent.getY(), chart.getXAxis(), chart.getYAxis(ChartPanel.getActivePaneIndex(chart)));
	        chart.repaint();
	    }
    }

    public final void mouseMoved(MouseEvent mouseevent)
    {
	    chart.hideTooltip();
        if (ChartPanel.isBusy(chart))
        {
            return;
        }
	    if (chart.selection.getSelected() instanceof ValueAxis && ChartPanel.isSelectionActive(chart))
	    {
	        return;
	    }
	    int i = -1;
        chart.mouseX = mouseevent.getX();
        chart.mouseY = mouseevent.getY();
        double d = 0.0D;
        int j;
        if ((j = ChartPanel.paneIndexAt(chart, chart.mouseX, chart.mouseY)) >= 0)
        {
            d = chart.getYAxis(j).toValue(chart.mouseY);
        }
        // In this branch the marker is kept and the crosshair moves even when crosshair display is
        // disabled, with the fixed variant of the readout.
        if (mouseevent.isControlDown() || ChartPanel.isFixedCrosshair(chart))
        {
            PlotBase plotbase = null;
            if (chart.getPlotCount(0) > 0 && chart.mouseX > 0 && chart.mouseY > 0  && (plotbase = chart.getPlot(0, chart.getPlotCount(0) - 1)) != null)
            {
                i = plotbase.indexOf(chart.getXAxis().toValue(chart.mouseX));
            }
            if (i >= 0)
            {
                ChartPanel.moveCrosshair(chart, i, chart.mouseY);
                ChartPanel.showValuesFixed(chart, i, d, j);
                chart.repaint();
            }
        } else
        {
            chart.clearMarker();
	        PlotBase plotbase1 = null;
	        if (chart.getPlotCount(0) > 0 && chart.mouseX > 0 && chart.mouseY > 0 && (plotbase1 = chart.getPlot(0, chart.getPlotCount(0) - 1)) != null)
	        {
	            i = plotbase1.indexOf(chart.getXAxis().toValue(chart.mouseX));
	        }
            if (i >= 0)
            {
	            if (chart.isCrosshairEnabled())
	            {
	                ChartPanel.moveCrosshair(chart, i, chart.mouseY);
	                ChartPanel.showValues(chart, i, d, j);
	            }
	            chart.repaint();
            }
        }
    }

    private final ChartPanel chart;
}
