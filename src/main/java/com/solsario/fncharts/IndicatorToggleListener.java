/*
 * Reacts to clicks on an indicator toggle button. Each click refreshes the indicator labels, then
 * enables or disables the indicator named by the button in the chart model, recalculates the view
 * and redraws it. Custom-drawn indicators go through their canEdit check first, and that answer
 * can keep the button in its earlier state.
 */
package com.solsario.fncharts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IndicatorToggleListener implements ActionListener {

    /** The owner component. */
    private final ChartPanel panel;

    /**
     * Constructor.
     *
     * @param panel the panel which spawns indicators
     */
    IndicatorToggleListener(final ChartPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     *
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {
        // Clicks while the panel is initializing are ignored, so no labels are refreshed and
        // nothing is redrawn.
        if (ChartPanel.isInitializing(this.panel)) {
            return;
        }
        ChartPanel.refreshIndicatorLabelsFor(this.panel);
        try {
            // The event source is cast to ToggleIconButton, which carries the indicator name used
            // to look up the model's indicator.
            final String name = ((ToggleIconButton)e.getSource()).getIndicatorName();
            final Indicator indicator = this.panel.chartModel.getIndicator(name);
            if (((ToggleIconButton)e.getSource()).isSelected()) {
                if (indicator.isCustomDrawn()) {
                    // Turning on a custom-drawn indicator depends on canEdit, given the parent
                    // frame and settings; a false answer unticks the button and leaves the
                    // indicator disabled.
                    if (indicator.canEdit(
                            ChartPanel.getParentFrame(this.panel), this.panel.chartModel.getSettings())) {
                        this.panel.chartModel.enableIndicator(name);
                        this.panel.chartView.recalculate();
                    } else {
                        ((ToggleIconButton)e.getSource()).setSelected(false);
                    }
                } else {
                    this.panel.chartModel.enableIndicator(name);
                    this.panel.chartView.recalculate();
                }
            } else {
                if (indicator.isCustomDrawn()) {
                    // On untick, a true canEdit answer re-selects the button and recalculates
                    // without calling disableIndicator, so the indicator stays enabled; only a
                    // false answer disables it.
                    if (indicator.canEdit(
                            ChartPanel.getParentFrame(this.panel), this.panel.chartModel.getSettings())) {
                        ((ToggleIconButton)e.getSource()).setSelected(true);
                        this.panel.chartView.recalculate();
                    } else {
                        this.panel.chartModel.disableIndicator(name);
                        this.panel.chartView.recalculate();
                    }
                } else {
                    this.panel.chartModel.disableIndicator(name);
                    this.panel.chartView.recalculate();
                }
            }
        } finally {
            // Redraw sits in finally, so the view repaints even if the cast or the lookup throws.
            this.panel.chartView.redraw();
        }
    }
}
