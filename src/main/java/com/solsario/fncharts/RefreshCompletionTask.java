package com.solsario.fncharts;

import java.awt.Toolkit;

/**
 * Runs on the Swing thread; the parent argument is not stored.
 */
final class RefreshCompletionTask implements Runnable {
	private final ChartPanel panel;
	private final boolean primaryChanged;
	private final Object[] primaryData;
	private final boolean secondaryChanged;
	private final Object[] secondaryData;

	// Constructor
	RefreshCompletionTask(DataRefreshThread parent, ChartPanel panel, boolean primaryChanged, Object[] primaryData, boolean secondaryChanged, Object[] secondaryData) {
		super();
		this.panel = panel;
		this.primaryChanged = primaryChanged;
		this.primaryData = primaryData;
		this.secondaryChanged = secondaryChanged;
		this.secondaryData = secondaryData;
	}

	// Executes UI update
	public final void run() {
		// endBusy sits in finally so busy mode always ends, even if rebuild or redraw throws.
		try {
			// Enter busy mode while the data is updated
			panel.beginBusy();

			// Inform user of data refresh
			panel.setStatusText(panel.chartModel.getSettings().lookup("msgRefreshingData"));

			// Display new data
			panel.chartView.rebuild();
			panel.chartView.redraw();

			// Beep for new data
			if (panel.beepEnabled) {
				// Beeps only when a series both changed and holds at least one element.
				if ((primaryChanged && primaryData != null && primaryData.length > 0) || (secondaryChanged && secondaryData != null && secondaryData.length > 0)) {
					Toolkit.getDefaultToolkit().beep();
				}
			}

			// Inform user of status
			panel.setStatusText(panel.chartModel.getData().getStatusMessage());

		}
		finally {
			// Leave busy mode after we are done
			panel.endBusy();
		}
	}
}
