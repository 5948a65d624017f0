/*
 * Turns the range combo's selected index into a range code, stores it on the chart panel and
 * redraws the chart view; events that arrive while the panel is still being set up are ignored.
 */
package com.solsario.fncharts;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Applies the display range chosen in the range combo. The combo lists free, 1, 3, 6 months, 1,
 * 2, 3, 5, 10 years and all, which are the range codes -1, 10 to 17 and 0.
 */
final class RangeItemListener implements ItemListener {

    private final ChartPanel panel;

    RangeItemListener(ChartPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent ev) {
        // Changing the selection also fires a DESELECTED event for the old item, so only SELECTED
        // is handled and the range is applied once.
        if (ChartPanel.isInitializing(panel) || ev.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        final int index = ((JComboBox) ev.getSource()).getSelectedIndex();
        final int range;
        // Index 3 gives 3 + 9 = 12, and index 9 or above gives 0. A negative index, which
        // JComboBox reports when nothing is selected, gives -1 like index 0.
        if (index <= 0) {
            range = -1;
        } else if (index >= 9) {
            range = 0;
        } else {
            range = index + 9;
        }
        panel.setDisplayRange(range);
        panel.chartView.refreshView();
    }
}
