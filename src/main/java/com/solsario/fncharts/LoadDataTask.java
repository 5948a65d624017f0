/*
 * Loads chart data for the panel's current period as a three-step task. prepare shows a loading
 * message and stores the period. process switches the shared data object to that period and
 * reloads it under its lock. finish resets the view, may auto-load studies, recalculates, redraws
 * and starts any follow-up task. process uses the period that prepare stored, and finish reads the
 * changed flag that process sets.
 */
package com.solsario.fncharts;

final class LoadDataTask extends ChartTask {

    /** True if the intraday state changed during the last load. */
    private boolean changed;

    /** The period to load. */
    private int period;

    /** The owner component. */
    private final ComboSelectionListener owner;

    /**
     * Constructor.
     *
     * @param owner the owner component
     */
    LoadDataTask(final ComboSelectionListener owner) {
        super(ComboSelectionListener.getPanel(owner), (byte) 0);
        this.owner = owner;
        // Starting as true means a finish with no earlier process resets the view.
        this.changed = true;
        // 100001 is the period ChartConfig maps from "day"; prepare overwrites it with the panel's
        // current period.
        this.period = 100001;
    }

    /**
     * {@inheritDoc}
     *
     * @see ChartTask#prepare()
     */
    public final void prepare() {
        // The message is shown only when a primary symbol exists; the period is read either way.
        if (ChartPanel.getPrimarySymbol(
                ComboSelectionListener.getPanel(owner)) != null) {
            ComboSelectionListener.getPanel(owner).setStatusText(
                new StringBuffer()
                .append(ChartPanel.getPrimarySymbol(
                    ComboSelectionListener.getPanel(owner)))
                .append(": ")
                .append(ComboSelectionListener.getPanel(owner)
                    .chartModel.getSettings().lookup("msgLoadingData")).toString());
        }
        period = ChartPanel.getCurrentPeriod(
            ComboSelectionListener.getPanel(owner));
    }

    /**
     * {@inheritDoc}
     *
     * @see ChartTask#process()
     */
    public final void process() {
        // Holding the data object's lock keeps setPeriod, the intraday comparison, loadData and
        // refreshSeries together against other code that locks the same object, such as
        // RefreshDataTask.
        synchronized (ComboSelectionListener.getPanel(owner)
                .chartModel.getData()) {
            final boolean intraday = ComboSelectionListener
                .getPanel(owner).chartModel.getData().isIntraday();
            ComboSelectionListener.getPanel(owner)
                .chartModel.getData().setPeriod(period);
            // Switching from a daily period (100001, not intraday) to 300 (intraday_5) sets
            // changed to true.
            this.changed = intraday != ComboSelectionListener.getPanel(owner)
                .chartModel.getData().isIntraday();
            ComboSelectionListener.getPanel(owner)
                .chartModel.getData().loadData();
            ComboSelectionListener.refreshSeries(owner);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see ChartTask#finish()
     */
    public final void finish() {
        // The view resets when the intraday state flipped, or when studies auto-load and the scale
        // is not 5, the value ChartConfig maps from "Percent".
        if (changed || (ChartPanel.isAutoLoadStudies(
                ComboSelectionListener.getPanel(owner)) && ChartPanel
                .getCurrentScale(ComboSelectionListener.getPanel(owner))
                    != 5)) {
            ComboSelectionListener.getPanel(owner).chartView.resetView();
        }
        boolean studiesLoaded = false;
        if (ChartPanel.isAutoLoadStudies(
                ComboSelectionListener.getPanel(owner)) && ChartPanel
                .getCurrentScale(ComboSelectionListener.getPanel(owner))
                    != 5) {
            // The initializing flag is held during loadStudiesFor, so the toggle and key
            // listeners, which check isInitializing, ignore events raised while studies load.
            ChartPanel.setInitializing(
                ComboSelectionListener.getPanel(this.owner), true);
            studiesLoaded = ChartPanel.loadStudiesFor(
                ComboSelectionListener.getPanel(this.owner));
            ChartPanel.setInitializing(
                ComboSelectionListener.getPanel(this.owner), false);
        }
        // A true result from loadStudiesFor skips this recalculation.
        if (!studiesLoaded) {
            ComboSelectionListener.getPanel(this.owner).chartView.recalculate();
        }
        ComboSelectionListener.getPanel(this.owner).chartView.redraw();
        // The follow-up task comes from the data object and is handed to the panel's runBusyTask.
        ComboSelectionListener.getPanel(this.owner).runBusyTask(
            ComboSelectionListener.getPanel(this.owner)
                .chartModel.getData().getFollowUpTask());
    }
}
