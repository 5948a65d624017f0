package com.solsario.fncharts;

final class RowInsertListener implements IntegerCallback {
	private final ChartPanel panel;

	RowInsertListener(ChartPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * rowIndex is one-based: view row 3 updates model row 2. Zero or below is ignored.
	 */
	public final void onValue(int rowIndex) {
		// Only act when the model accepted the row
		if (rowIndex > 0) {
			if (panel.chartModel.updateRow(rowIndex - 1)) {
				// Refresh the view for the row
				panel.chartView.finishEditing();
				panel.chartView.getViewport().selectRow(rowIndex);
				panel.chartView.getViewport().ensureRowVisible(rowIndex);
				// Scrolls to the last row after the selected one, so the final row ends up in
				// view.
				panel.chartView.getViewport().ensureRowVisible(panel.chartView.getViewport().getRowCount() - 1);
				panel.chartView.rebuild();
				panel.chartView.redraw();
			}
		}
	}
}
