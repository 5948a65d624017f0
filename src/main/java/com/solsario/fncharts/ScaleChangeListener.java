package com.solsario.fncharts;

final class ScaleChangeListener implements IntegerAction {
	private final ChartPanel panel;
 
	ScaleChangeListener(ChartPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * Rows at index 0 or below never open the editor.
	 */
	public final void onAction(int rowIndex) {
		// Open the indicator editor for the given row
		if (rowIndex > 0) {
			ChartPanel.editIndicator(panel, rowIndex);
		}
	}
}
