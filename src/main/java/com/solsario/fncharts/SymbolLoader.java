package com.solsario.fncharts;

/**
 * This class loads the data for selected symbols.  While loading data for
 * selected symbols, the symbol fields are disabled so that the user cannot
 * reissue another load command.
 */
final class SymbolLoader extends ChartTask
{
    /**
     * The <code>ChartMouseListener</code> instance which owns this
     * <code>SymbolLoader</code> instance.
     */
    private final ChartMouseListener owner;
    /**
     * The primary symbol to be loaded.
     */
    private final String symbol;
    /**
     * The additional symbols to be passed to the data model, or
     * <code>null</code>.
     */
    private final String[] symbols;
    /**
     * The previously selected symbol or <code>null</code> if none.
     */
    private String previousSymbol;

    /**
     * Constructs a <code>SymbolLoader</code> instance with the specified
     * parameters.
     *
     * @param owner the <code>ChartMouseListener</code> instance which owns
     *        this object.
     * @param symbol the primary symbol to be loaded.
     * @param symbols the additional symbols to be passed to the data model,
     *        or <code>null</code>.
     */
    SymbolLoader(ChartMouseListener owner, String symbol, String[] symbols)
    {
        super(ChartMouseListener.getPanel(owner), (byte) 0);
        this.owner = owner;
        this.symbol = symbol;
        this.symbols = symbols;
        this.previousSymbol = null;
    }

    /**
     * Disables the symbol fields, selects the new primary symbol and shows
     * the loading message.
     */
    public final void prepare()
    {
        // Both fields are made read-only and disabled so no second load can start. finish turns
        // them back on.
        ChartPanel.getPrimaryField(ChartMouseListener.getPanel(owner)).setEditable(false);
        ChartPanel.getSecondaryField(ChartMouseListener.getPanel(owner)).setEditable(false);
        ChartPanel.getPrimaryField(ChartMouseListener.getPanel(owner)).setEnabled(false);
        ChartPanel.getSecondaryField(ChartMouseListener.getPanel(owner)).setEnabled(false);
        // The old symbol is saved so finish can tell whether the primary symbol changed.
        previousSymbol = ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner));
        ChartPanel.setPrimarySymbol(ChartMouseListener.getPanel(owner), symbol);
        // A null symbol is shown as empty text. The status line is set only when the symbol is not
        // null.
        ChartPanel.getPrimaryField(ChartMouseListener.getPanel(owner)).setText(ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner)) != null ? ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner)) : "");
        ChartPanel.getPrimaryField(ChartMouseListener.getPanel(owner)).selectAll();
        if (ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner)) != null)
        {
            ChartMouseListener.getPanel(owner).setStatusText(ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner)) + ": " + ChartMouseListener.getPanel(owner).chartModel.getSettings().lookup("msgLoadingData"));
        }
    }

    /**
     * Passes the selected symbols to the data model and loads their data.
     */
    public final void process()
    {
        // Setting the symbols, loading and notifying happen while holding the data source's
        // monitor. Other code that locks the same object cannot run between these steps.
        synchronized (ChartMouseListener.getPanel(owner).chartModel.getData())
        {
            ChartMouseListener.getPanel(owner).chartModel.getData().setSymbol(ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner)));
            ChartMouseListener.getPanel(owner).chartModel.getData().setSecondarySymbol(ChartPanel.getSecondarySymbol(ChartMouseListener.getPanel(owner)));
            ChartMouseListener.getPanel(owner).chartModel.getData().setSymbols(symbols);
            ChartMouseListener.getPanel(owner).chartModel.getData().loadData();

            // Listeners are notified only after load() returns, while the lock is still held.
            ChartPanel.notifySymbolsSelected(ChartMouseListener.getPanel(owner));
        }
    }

    /**
     * Resets the view if the primary symbol changed, loads the studies and
     * re-enables the symbol fields.
     */
    public final void finish()
    {
        // View, offset and zoom are reset when there was no previous symbol or it differs.
        // Reloading the same symbol keeps them.
        if ((previousSymbol == null) || !previousSymbol.equals(ChartPanel.getPrimarySymbol(ChartMouseListener.getPanel(owner))))
        {
            ChartMouseListener.getPanel(owner).chartView.resetView();
            ChartMouseListener.getPanel(owner).chartView.getViewport().resetOffset();
            ChartMouseListener.getPanel(owner).chartView.getViewport().resetZoom();
        }

        boolean loaded = false;
        // Studies load automatically only when the option is on and the current scale is not 5.
        if (ChartPanel.isAutoLoadStudies(ChartMouseListener.getPanel(owner)) && ChartPanel.getCurrentScale(ChartMouseListener.getPanel(owner)) != 5)
        {
            // The initializing flag is true only around the loadStudiesFor call.
            ChartPanel.setInitializing(ChartMouseListener.getPanel(owner), true);
            loaded = ChartPanel.loadStudiesFor(ChartMouseListener.getPanel(owner));
            ChartPanel.setInitializing(ChartMouseListener.getPanel(owner), false);
        }
        // Studies are reset when the option is off, the scale is 5, or loadStudiesFor returned
        // false.
        if (!loaded)
        {
            ChartMouseListener.getPanel(owner).chartView.resetStudies();
        }
        ChartMouseListener.getPanel(owner).chartView.refresh();

        // The data source's message replaces the loading message set in prepare.
        ChartMouseListener.getPanel(owner).setStatusText(ChartMouseListener.getPanel(owner).chartModel.getData().getStatusMessage());

        // This reverses the four calls in prepare.
        ChartPanel.getPrimaryField(ChartMouseListener.getPanel(owner)).setEditable(true);
        ChartPanel.getSecondaryField(ChartMouseListener.getPanel(owner)).setEditable(true);
        ChartPanel.getPrimaryField(ChartMouseListener.getPanel(owner)).setEnabled(true);
        ChartPanel.getSecondaryField(ChartMouseListener.getPanel(owner)).setEnabled(true);
    }
}
