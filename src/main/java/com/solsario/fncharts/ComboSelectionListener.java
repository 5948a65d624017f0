package com.solsario.fncharts;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboSelectionListener implements ItemListener {
	private final ChartPanel panel;

	// Constructor
	ComboSelectionListener(ChartPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * Only the period combo box is handled; other sources are ignored.
	 */
	public final void itemStateChanged(ItemEvent ev) {
		// Don't process updates while initializing
		if (ChartPanel.isInitializing(panel)) {
			return;
		}

		// Act based on selections from toolbar
		if (ev.getSource() == ChartPanel.getPeriodComboBox(panel)) {
			// A null selection means no period to load, so nothing happens.
			if (ChartPanel.getPeriodComboBox(panel).getSelectedItem() == null) {
				return;
			}
			// A change fires DESELECTED for the old item and SELECTED for the new one; handling
			// only SELECTED gives one reload per change.
			if (ev.getStateChange() != ItemEvent.SELECTED) {
				return;
			}

			// Simply reload the data
			ChartPanel.runBusyTaskFor(panel, new LoadDataTask(this));
		}
	}

	// Accessors
	static ChartPanel getPanel(ComboSelectionListener instance) {
		return instance.panel;
	}

	/**
	 * Unlike the refresh thread, this fetches while holding the state lock, so every thread that
	 * locks the state waits for the whole fetch.
	 */
	static void refreshSeries(ComboSelectionListener instance) {
		ComboSelectionListener local = instance;

		// Reload the study series under the state lock
		synchronized (local.panel.chartModel.getData()) {
			// Build a loader on the panel's data provider
			DataLoader loader = new DataLoader(local.panel.dataProvider);

			// Snapshot current study requests
			boolean includeTime = local.panel.chartModel.getData().isIntraday();
			DataRequest[] studies = local.panel.chartModel.getData().getExtraRequests();

			// Collect all current requests in the loader
			for (int i = 0; i < studies.length; i++) {
				loader.addRequest(studies[i]);
			}

			// Fetch all data
			loader.fetchAll(includeTime);

			// Assign all calculated studies results to panel
			Object[][] snData = new Object[studies.length][];
			// Results line up with studies by index, as setStudyData expects.
			for (int i = 0; i < studies.length; i++) {
				snData[i] = loader.getResult(studies[i].symbol);
			}
			local.panel.chartModel.getData().setExtraData(studies, snData);
		}


	}
}
