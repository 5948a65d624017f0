/*
 * Drives a three-state toggle button that moves the two quote tables through page scrolling, line
 * scrolling and off. Each mode writes counter and lastUpdate values into both QuotesTableModel
 * instances. A click reads the action currently stored on the button, applies that mode, then
 * stores the next action, so the cycle runs page, line, off, page. The period combo is enabled
 * only while a scrolling mode is on. In the Lite edition a JS call follows each event that passes
 * the dual-table guard.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.AppletJs;

final class AutoScrollListener implements ActionListener {
    final ColumnConfigTable[] windows;
    final ToggleActionButton button;
    final String defaultTooltip;
    final JComboBox combo;
    final Icon pageIcon;
    final String pageTooltip;
    final Icon lineIcon;
    final Icon offIcon;
    final String offTooltip;
    final BaseFrame owner;

    AutoScrollListener(final ColumnConfigTable[] windows,
        final ToggleActionButton button, final String defaultTooltip,
        final JComboBox combo, final Icon pageIcon, final String pageTooltip,
        final Icon lineIcon, final Icon offIcon, final String offTooltip,
        final BaseFrame owner) {
        this.windows = windows;
        this.button = button;
        this.defaultTooltip = defaultTooltip;
        this.combo = combo;
        this.pageIcon = pageIcon;
        this.pageTooltip = pageTooltip;
        this.lineIcon = lineIcon;
        this.offIcon = offIcon;
        this.offTooltip = offTooltip;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // With fewer than two tables nothing changes and no JS call is made.
        if (!ToolbarButtonFactory.isDualTable(windows)) {
            return;
        }
        // The tooltip is reset first. The page and off branches then overwrite it and the line
        // branch keeps it. A source that is not an ActionButton leaves it at this default.
        button.setToolTipText(defaultTooltip);
        final Object source = ae.getSource();
        if (source instanceof ActionButton) {
            switch (((ActionButton) source).getTableAction()) {
                case autoScrollPage:
                    // on entering page-scrolling (and refresh) mode
                    ((QuotesTableModel) windows[0].getModel()).counter.setValue(0);
                    ((QuotesTableModel) windows[1].getModel()).counter.setValue(0);
                    // The selected long period is scaled by 1000 and stored as lastUpdate in both
                    // models. For example, an entry of 5 becomes 5000. Both counters are set to 0
                    // before this.
                    final long tempPeriodPageInMiliSec = MainMenuBar.refreshPeriodsLong[combo
                        .getSelectedIndex()] * 1000;
                    ((QuotesTableModel) windows[0].getModel()).lastUpdate
                        .setValue(tempPeriodPageInMiliSec);
                    ((QuotesTableModel) windows[1].getModel()).lastUpdate
                        .setValue(MainMenuBar.refreshPeriodsLong[combo.getSelectedIndex()] * 1000);
                    button.setIcon(pageIcon);
                    button.setToolTipText(pageTooltip);
                    // The stored action is the next state, not the current one, so the following
                    // click enters line mode.
                    button.setAction(TableAction.autoScrollLine);
                    combo.setEnabled(true);
                    button.setSelected(true);
                    break;
                // Line mode sets both counters to 1 but leaves lastUpdate at whatever page mode
                // wrote.
                case autoScrollLine:
                    // on entering line-scrolling (and refresh) mode
                    ((QuotesTableModel) windows[0].getModel()).counter.setValue(1);
                    ((QuotesTableModel) windows[1].getModel()).counter.setValue(1);
                    button.setIcon(lineIcon);
                    button.setToolTipText(defaultTooltip);
                    button.setAction(TableAction.autoScrollOff);
                    combo.setEnabled(true);
                    button.setSelected(true);
                    break;
                // Off mode zeroes lastUpdate in both models and leaves the counters at their last
                // value.
                case autoScrollOff:
                    // on disabling scrolling (and refresh)
                    ((QuotesTableModel) windows[0].getModel()).lastUpdate.setValue(0L);
                    ((QuotesTableModel) windows[1].getModel()).lastUpdate.setValue(0L);
                    button.setIcon(offIcon);
                    button.setToolTipText(offTooltip);
                    button.setAction(TableAction.autoScrollPage);
                    combo.setEnabled(false);
                    button.setSelected(false);
                    break;
                default:
                    // do nothing
            }
        }
        // call JS if this is Lite
        if (Edition.isLite()) {
            // This runs even when the source was not an ActionButton, provided the dual-table
            // guard passed.
            AppletJs.callJs(owner.getAppletLite(), owner.getIdOknaLite());
        }
    }
}
