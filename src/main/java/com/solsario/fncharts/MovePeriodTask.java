/*
 * Pages or reloads the chart of a ChartPanel: prepare shows a loading message, process loads data
 * only for direction 0, and finish moves or recalculates the view and redraws it.
 */
package com.solsario.fncharts;

/**
 * Direction 0 reloads the data of the current period; -1 and 1 move the view one page back or
 * forward.
 */
final class MovePeriodTask extends ChartTask {

    private final ChartPanel panel;
    private final int direction;

    MovePeriodTask(ToolbarActionListener owner, int direction) {
        super(ToolbarActionListener.getPanel(owner), (byte) 0);
        this.panel = ToolbarActionListener.getPanel(owner);
        this.direction = direction;
    }

    public final void prepare() {
        // A message is shown only when reloading and a symbol is set.
        if (direction == 0 && panel.chartModel.getData().getSymbol() != null) {
            panel.setStatusText(panel.chartModel.getData().getSymbol() + ": "
                + panel.chartModel.getSettings().lookup("msgLoadingData"));
        }
    }

    public final void process() {
        if (direction == 0) {
            // Loads holding the data object's monitor, so code synchronized on the same object
            // waits until loading ends.
            synchronized (panel.chartModel.getData()) {
                panel.chartModel.getData().loadData();
            }
        }
    }

    public final void finish() {
        if (direction < 0) {
            panel.chartView.pageLeft();
        } else if (direction > 0) {
            panel.chartView.pageRight();
        } else {
            // The view is rebuilt from the newly loaded data before the load's status message is
            // shown.
            panel.chartView.recalculate();
            panel.setStatusText(panel.chartModel.getData().getStatusMessage());
        }
        panel.chartView.redraw();
    }
}
