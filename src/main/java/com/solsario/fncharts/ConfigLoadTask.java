package com.solsario.fncharts;

import java.util.Hashtable;

/**
 * Three phases: prepare reads and applies preferences, process sets the state under its lock,
 * finish updates the view.
 */
final class ConfigLoadTask extends ChartTask {
	private final ChartPanel panel;
	private final boolean replaceExisting;
	private Hashtable loadedPrefs;
	private int savedIndex;

	// Constructor
	ConfigLoadTask(ChartPanel panel, boolean replaceExisting) {
		super(panel);
		this.panel = panel;
		this.replaceExisting = replaceExisting;
		this.loadedPrefs = null;
		// Always overwritten in prepare before process reads it.
		this.savedIndex = 100001;
	}

	public final void prepare() {
		// Mark the panel as initializing while loading configuration
		ChartPanel.setInitializing(panel, true);

		panel.setStatusText(panel.chartModel.getSettings().lookup("msgLoadingConfiguration"));

		// Get the serialized preferences
		String str = panel.dataProvider.getUserPreferences();

		// Parse the loaded preferences
		if (str != null && str.length() > 0) {
			// ';' is turned into '|' only when no '|' is present: "a=1;b=2" becomes "a=1|b=2", but
			// "a=1;b=2|c=3" keeps its ';'.
			if (str.indexOf("|") == -1) {
				str = str.replace(';', '|'); // Also accept ';' as separator
			}
			DelimitedLine pairs = new DelimitedLine("|");
			pairs.split(str);
			// Stays null when the provider returns null or "", and finish then reports a load
			// error.
			loadedPrefs = new Hashtable();
			for (int i = 0; i < pairs.tokens.size(); i++) {
				DelimitedLine pair = new DelimitedLine("=");
				pair.split(pairs.tokenAt(i));
				// Entries that don't split into exactly two tokens, such as "flag" or "a=b=c", are
				// skipped.
				if (pair.tokens.size() == 2) {
					loadedPrefs.put(pair.tokenAt(0), pair.tokenAt(1));
				}
			}
		}

		// Apply loaded preferences to the panel
		if (loadedPrefs != null && loadedPrefs.size() > 0) {
			ChartPanel.applyUserConfig(panel, loadedPrefs, replaceExisting);
		}

		// Preserve current chart's index
		savedIndex = ChartPanel.getCurrentPeriod(panel);

		// Clear chart view
		panel.chartView.clear();
		// The view is cleared here, before process sets new symbols and studies.
		panel.chartView.finishEditing();
	}

	public final void process() {
		// All changes are made under the state lock, so the refresh thread never sees a new symbol
		// with an old period or studies.
		synchronized (panel.chartModel.getData()) {
			// Set the time index
			panel.chartModel.getData().setPeriod(savedIndex);

			// Set the primary symbol
			panel.chartModel.getData().setSymbol(ChartPanel.getPrimarySymbol(panel));

			// Set the secondary symbol
			panel.chartModel.getData().setSecondarySymbol(ChartPanel.getSecondarySymbol(panel));

			// Reset any previous studies
			panel.chartModel.getData().setSymbols(new String[0]);

			// Update the chart state
			panel.chartModel.getData().loadData();

			// Notify that the symbols were selected
			ChartPanel.notifySymbolsSelected(panel);
		}
	}

	public final void finish() {
		panel.chartView.beginUpdate();

		ChartPanel.getFavoritesList(panel).setItems(ChartPanel.getPrimarySymbol(panel), new String[0]);

		panel.chartView.endUpdate();
		panel.chartView.getViewport().resetSelection();
		panel.chartView.getViewport().resetOffset();

		// Set status text
		boolean loadingStudies = false;
		// Nothing loaded or nothing parsed is reported as an error, even though the panel keeps
		// its current settings.
		if (loadedPrefs != null && loadedPrefs.size() > 0) {
			panel.setStatusText(panel.chartModel.getSettings().lookup("msgConfigurationLoaded"));
		}
		else {
			panel.setStatusText(panel.chartModel.getSettings().lookup("msgConfigurationLoadError"));
		}

		// Load studies automatically if the option is enabled and the scale is not 5
		if (ChartPanel.isAutoLoadStudies(panel) && ChartPanel.getCurrentScale(panel) != 5) {
			// When studies start loading, the rebuild below is skipped.
			loadingStudies = ChartPanel.loadStudiesFor(panel);
		}

		// Rebuild the view if studies are not being loaded
		if (!loadingStudies) {
			panel.chartView.rebuild();
		}

		panel.chartView.redraw();

		// Cleared last, so toolbar and combo listeners ignore the events fired by the updates
		// above.
		ChartPanel.setInitializing(panel, false);
	}
}
