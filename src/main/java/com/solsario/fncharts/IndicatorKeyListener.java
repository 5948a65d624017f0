package com.solsario.fncharts;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Applies indicator parameter edits. Enter recalculates at once; leaving the field after other
 * keys only refreshes labels.
 */
final class IndicatorKeyListener implements FocusListener, KeyListener {

    /** The owner component. */
    private final ChartPanel panel;

    /** True if a key other than Enter or Tab was pressed since the last reset. */
    private boolean editing;

    /**
     * Constructor.
     *
     * @param panel the panel which spawns indicators and is its ancestor
     */
    IndicatorKeyListener(final ChartPanel panel) {
        this.panel = panel;
        this.editing = false;
    }

    /**
     * {@inheritDoc}
     *
     * @see KeyListener#keyPressed(KeyEvent)
     */
    public final void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Cleared before the initializing check, so a later focus loss does not refresh labels
            // again.
            this.editing = false;
            if (ChartPanel.isInitializing(this.panel)) {
                return;
            }
            this.panel.setStatusText(
                this.panel.chartModel.getSettings().lookup("msgIndicatorCalculationBegin"));
            ChartPanel.applyIndicatorParamsFor(this.panel);
            this.panel.chartView.recalculate();
            this.panel.setStatusText(
                this.panel.chartModel.getSettings().lookup("msgIndicatorCalculationEnd"));
            this.panel.chartView.redraw();
        } else if (e.getKeyCode() != KeyEvent.VK_TAB) {
            this.editing = true;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see KeyListener#keyReleased(KeyEvent)
     */
    public final void keyReleased(final KeyEvent e) {
    }

    /**
     * {@inheritDoc}
     *
     * @see KeyListener#keyTyped(KeyEvent)
     */
    public final void keyTyped(final KeyEvent e) {
    }

    /**
     * {@inheritDoc}
     *
     * @see FocusListener#focusGained(FocusEvent)
     */
    public final void focusGained(final FocusEvent e) {
        this.editing = false;
    }

    /**
     * {@inheritDoc}
     *
     * @see FocusListener#focusLost(FocusEvent)
     */
    public final void focusLost(final FocusEvent e) {
        // Labels are refreshed only after an edit, and not on scale code 5 ("Percent" in
        // ChartConfig).
        if (this.editing && ChartPanel.getCurrentScale(this.panel)
        != 5) {
            ChartPanel.refreshIndicatorLabelsFor(this.panel);
        }
        this.editing = false;
    }
}
