package com.solsario.fncharts;

import javax.swing.ListSelectionModel;

/**
 * Replaces the studies list with the favorites list selection and reloads the current scale.
 */
final class SelectionTask extends ChartTask {
	private final ToolbarActionListener host;

	SelectionTask(ToolbarActionListener host) {
		super(ToolbarActionListener.getPanel(host));
		this.host = host;
	}

	public final void prepare() {
		// Switch the favorites list to single selection and show the current symbol
		ChartPanel.getFavoritesList(ToolbarActionListener.getPanel(host)).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows the primary symbol with no other items.
		ChartPanel.getFavoritesList(ToolbarActionListener.getPanel(host)).setItems(ChartPanel.getPrimarySymbol(ToolbarActionListener.getPanel(host)), new String[0]);
	}

	public final void process() {
		// Sets studies under the state lock so the refresh thread reads the new list only together
		// with the notification.
		synchronized (ToolbarActionListener.getPanel(host).chartModel.getData()) {
			// Take the selected items as the studies list
			ToolbarActionListener.getPanel(host).chartModel.getData().setSymbols(ChartPanel.getFavoritesList(ToolbarActionListener.getPanel(host)).getSelectedItems());

			// Notify that the symbols were selected
			ChartPanel.notifySymbolsSelected(ToolbarActionListener.getPanel(host));
		}
	}

	/**
	 * Runs after process, so the reload uses the new studies list.
	 */
	public final void finish() {
		// Reload the currently displayed data
		ChartPanel.applyScaleFor(ToolbarActionListener.getPanel(host), ChartPanel.getCurrentScale(ToolbarActionListener.getPanel(host)), false);

		// Now update chart for any study changes made above
		ToolbarActionListener.getPanel(host).chartView.rebuild();
		ToolbarActionListener.getPanel(host).chartView.redraw();
	}
}
