/*
 * Dispatches toolbar button and popup menu actions for one chart panel by comparing the event
 * source with each control the panel exposes. Events are dropped while the panel is initializing,
 * and the panel's own handler gets the first chance at them. Data-changing actions run as busy
 * tasks such as MovePeriodTask and SelectionTask through ChartPanel.runBusyTaskFor. View-only
 * actions such as zoom, paging and display toggles act on the view directly. Branches without a
 * return fall through to the later checks.
 */
package com.solsario.fncharts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarActionListener implements ActionListener {
	private final ChartPanel panel;

	// Constructor
	ToolbarActionListener(ChartPanel panel) {
		super();
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent ev) {
		// Don't process updates while initializing
		if (ChartPanel.isInitializing(panel)) {
			return;
		}

		// The panel's own chart type, scale, configuration, refresh and indicator buttons
		if (ChartPanel.handleToolbarButton(panel, ev.getSource())) {
			return;
		}

		// Act based on the toolbar button that was pressed
		if (ev.getSource() == ChartPanel.getPrevButton(panel)) {
			ChartPanel.runBusyTaskFor(panel, new MovePeriodTask(this, -1));
		}
		if (ev.getSource() == ChartPanel.getNextButton(panel)) {
			ChartPanel.runBusyTaskFor(panel, new MovePeriodTask(this, 1));
		}
		if (ev.getSource() == ChartPanel.getRefreshButton(panel)) {
			// Editing is finished and the model's symbol is set from the viewport's current symbol
			// before the task is queued, so the task works on the symbol shown.
			ChartPanel.getView(panel).finishEditing();
			ChartPanel.getModel(panel).getData().setSymbol(ChartPanel.getView(panel).getViewport().getCurrentSymbol());
			ChartPanel.runBusyTaskFor(panel, new MovePeriodTask(this, 0));
		}

		if (ev.getSource() == ChartPanel.getDrawZoomOutButton(panel)) {
			// Doubles the zoom and keeps the page, e.g. zoom 4 becomes 8; the NoDraw variant below
			// delegates the step to zoomOut.
			ChartPanel.getView(panel).setZoomAndPage(ChartPanel.getView(panel).getViewport().getZoom() * 2, ChartPanel.getView(panel).getViewport().getPage());
		}
		if (ev.getSource() == ChartPanel.getNoDrawZoomOutButton(panel)) {
			ChartPanel.getView(panel).zoomOut();
		}
		if (ev.getSource() == ChartPanel.getDrawZoomInButton(panel)) {
			// Halves the zoom but never goes below 1, e.g. 8 gives 4 and 1 stays 1.
			ChartPanel.getView(panel).setZoomAndPage(Math.max(ChartPanel.getView(panel).getViewport().getZoom() / 2, 1), ChartPanel.getView(panel).getViewport().getPage());
		}
		if (ev.getSource() == ChartPanel.getNoDrawZoomInButton(panel)) {
			ChartPanel.getView(panel).zoomIn();
		}

		if (ev.getSource() == ChartPanel.getDrawPageLeftButton(panel)) {
			// The page is clamped at 0, so pressing left on page 0 keeps page 0; the page-right
			// branch adds one with no upper bound here.
			ChartPanel.getView(panel).setZoomAndPage(ChartPanel.getView(panel).getViewport().getZoom(), Math.max(ChartPanel.getView(panel).getViewport().getPage() - 1, 0));
		}
		if (ev.getSource() == ChartPanel.getNoDrawPageLeftButton(panel)) {
			ChartPanel.getView(panel).pageLeft();
		}
		if (ev.getSource() == ChartPanel.getDrawPageRightButton(panel)) {
			ChartPanel.getView(panel).setZoomAndPage(ChartPanel.getView(panel).getViewport().getZoom(), ChartPanel.getView(panel).getViewport().getPage() + 1);
		}
		if (ev.getSource() == ChartPanel.getNoDrawPageRightButton(panel)) {
			ChartPanel.getView(panel).pageRight();
		}

		// Act based on favorites buttons
		if (ev.getSource() == ChartPanel.getAddToFavorites(panel)) {
			// Favorites actions return at once, skipping every check below.
			ChartPanel.getFavoritesList(panel).addItem(ChartPanel.getSelectedFavorite(panel));
			return;
		}
		if (ev.getSource() == ChartPanel.getRemoveFromFavorites(panel)) {
			ChartPanel.getFavoritesList(panel).removeItem(ChartPanel.getSelectedFavorite(panel));
			return;
		}
		if (ev.getSource() == ChartPanel.getLoadSelectedButton(panel)) {
			// SelectionTask turns the favorites list's current selection into the model's study
			// symbols and then rebuilds the view.
			ChartPanel.runBusyTaskFor(panel, new SelectionTask(this));
			return;
		}

		// Act on scales buttons
		if (ev.getSource() == ChartPanel.getDrawZoomToFitButton(panel)) {
			ChartPanel.getView(panel).zoomToFit();
			ChartPanel.getView(panel).rebuild();
			ChartPanel.getView(panel).redraw();
		}

		// Act on studies buttons
		if (ev.getSource() == ChartPanel.getStudiesDrawButton(panel)) {
			// Keeps the button selected even if this press just cleared it, then starts loading
			// studies.
			ChartPanel.getStudiesDrawButton(panel).setSelected(true);
			ChartPanel.loadStudiesFor(panel);
			return;
		}

		// Act from popup actions
		if (ev.getSource() == ChartPanel.getAlertSecondsThrottleMenuItem(panel)) {
			ChartPanel.editAlertSecondsThrottle(panel);

			return;
		}
		if (ev.getSource() == ChartPanel.getAnimateMenuItem(panel)) {
			ChartPanel.getView(panel).setAnimate(ChartPanel.getAnimateMenuItem(panel).isSelected());
			// The selection task reruns only when panel.arraySymbols is non-empty; otherwise only
			// the view's animate flag changes.
			if (panel.arraySymbols.length > 0) {
				ChartPanel.runBusyTaskFor(panel, new SelectionTask(this));
			}
		}
		if (ev.getSource() == ChartPanel.getPageWidthMenuItem(panel)) {
			ChartPanel.editPageWidth(panel);
		}
		if (ev.getSource() == ChartPanel.getShowFuturesChainMenuItem(panel)) {
			// Display toggles copy the menu item's checked state into the view, then rebuild and
			// redraw so the change shows at once.
			ChartPanel.getView(panel).setShowFuturesChain(ChartPanel.getShowFuturesChainMenuItem(panel).isSelected());
			ChartPanel.getView(panel).rebuild();
			ChartPanel.getView(panel).redraw();
		}
		if (ev.getSource() == ChartPanel.getUseScientificNotationMenuItem(panel)) {
			ChartPanel.getView(panel).setScientificNotation(ChartPanel.getUseScientificNotationMenuItem(panel).isSelected());
			ChartPanel.getView(panel).rebuild();
			ChartPanel.getView(panel).redraw();
		}
		if (ev.getSource() == ChartPanel.getClearStudiesMenuItem(panel)) {
			// Clearing studies and saving an image end dispatch here, as does the content panel
			// toggle below.
			ChartPanel.clearStudies(panel);
			return;
		}
		if (ev.getSource() == ChartPanel.getSaveImageMenuItem(panel)) {
			ChartPanel.showSaveChartImageDialog(panel);
			return;
		}

		// Act on panel menu
		if (ev.getSource() == ChartPanel.getContentPanelMenuItem(panel)) {
			ChartPanel.toggleContentPanel(panel);
			return;
		}
	}

	// Accessors
	static ChartPanel getPanel(ToolbarActionListener instance) {
		return instance.panel;
	}
}
