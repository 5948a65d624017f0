package com.solsario.fncharts;

/**
 * Refetches the current requests and stores the results. The data lock is held only while reading
 * requests and writing results, never during the fetch.
 */
final class RefreshDataTask extends ChartTask {

    /** The owner component. */
    private final ChartPanel panel;

    /**
     * Constructor.
     *
     * @param panel the panel that is performing the refresh
     */
    private RefreshDataTask(final ChartPanel panel) {
        super(panel, (byte) 0);
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     *
     * @see ChartTask#prepare()
     */
    public final void prepare() {
        this.panel.setStatusText(
            this.panel.chartModel.getSettings().lookup("msgRefreshingData"));
    }

    /**
     * {@inheritDoc}
     *
     * @see ChartTask#process()
     */
    public final void process() {
        DataRequest dr = null;
        DataRequest ixr =  null;
        DataRequest[] xDr = new DataRequest[0];
        boolean intraday = false;
        final DataLoader ds = new DataLoader(this.panel.dataProvider);
        synchronized (this.panel.chartModel.getData()) {
            // With no symbol, the requests stay null and the extra list stays empty.
            if (this.panel.chartModel.getData().getSymbol() != null) {
                intraday = this.panel.chartModel.getData().isIntraday();
                dr = this.panel.chartModel.getData().getPrimaryRequest();
                ixr = this.panel.chartModel.getData().getIndexRequest();
                xDr = this.panel.chartModel.getData().getExtraRequests();
            }
        }
        ds.addRequest(dr);
        ds.addRequest(ixr);
        for (int i = 0; i < xDr.length; i++) {
            ds.addRequest(xDr[i]);
        }
        // Fetched outside the lock, so the data object can change meanwhile; the checks below
        // guard against that.
        ds.fetchAll(intraday);
        Object[] data = null;
        boolean primaryReady = false;
        if (dr != null) {
            data = ds.getResult(dr.symbol);
            primaryReady = ds.isReady(dr.symbol);
        }
        Object[] ixData = null;
        if (ixr != null) {
            ixData = ds.getResult(ixr.symbol);
            ds.isReady(ixr.symbol);
        }
        synchronized (this.panel.chartModel.getData()) {
            // Extra results are looked up by each request's symbol, in the same order as xDr.
            final Object[][] xData = new Object[xDr.length][];
            for (int i = 0; i < xDr.length; i++) {
                xData[i] = ds.getResult(xDr[i].symbol);
            }

            // The secondary data is assigned whether or not primary
            // data is available.
            this.panel.chartModel.getData().setExtraData(xDr, xData);

            // Primary data is only replaced if the request has not
            // changed in the meantime.
            if (primaryReady && intraday == this.panel.chartModel.getData().isIntraday()
            && dr != null && dr.symbol != null && dr.symbol.equals(
                    this.panel.chartModel.getData().getSymbol())) {
                this.panel.chartModel.getData().setPrimaryData(
                    dr, data, ixr, ixData);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see ChartTask#finish()
     */
    public final void finish() {
        // Recalculates before redrawing, then hands any follow-up task to the panel.
        this.panel.chartView.recalculate();
        this.panel.chartView.redraw();
        this.panel.runBusyTask(this.panel.chartModel.getData().getFollowUpTask());
    }

    /**
     * Package-level entry to the private constructor.
     *
     * @param panel the panel that is performing the refresh
     * @param b     unused
     */
    RefreshDataTask(final ChartPanel panel, final byte b) {
        this(panel);
    }
}
