/*
 * Switches auto-sorting of the first quote table on and off from a toggle button. The interval
 * combo is enabled only while sorting is on. As with the other toggles, the stored action says
 * what a click does and each branch stores the opposite. Only the model of windows[0] is changed,
 * although the listener returns early unless two tables exist. No Lite JS call is made.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComboBox;

final class SortToggleListener implements ActionListener {
    final ColumnConfigTable[] windows;
    final ToggleActionButton button;
    final Icon enabledIcon;
    final String enabledTooltip;
    final JComboBox combo;
    final BaseFrame owner;
    final Icon disabledIcon;
    final String disabledTooltip;

    SortToggleListener(final ColumnConfigTable[] windows,
        final ToggleActionButton button, final Icon enabledIcon,
        final String enabledTooltip, final JComboBox combo,
        final BaseFrame owner, final Icon disabledIcon,
        final String disabledTooltip) {

        this.windows = windows;
        this.button = button;
        this.enabledIcon = enabledIcon;
        this.enabledTooltip = enabledTooltip;
        this.combo = combo;
        this.owner = owner;
        this.disabledIcon = disabledIcon;
        this.disabledTooltip = disabledTooltip;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        if (!ToolbarButtonFactory.isDualTable(windows)) {
            return;
        }
        final Object source = ae.getSource();
        if (source instanceof ActionButton) {
            switch (((ActionButton) source).getTableAction()) {
                // Enabling sets a fixed sort time of 3000, not read from the combo, and then turns
                // the model's auto-sort flag on.
                case sortEnabled:
                    ((QuotesTableBaseModel) windows[0].getModel()).refreshTask
                        .setSortTime(3000L);

                    button.setIcon(enabledIcon);
                    button.setToolTipText(enabledTooltip);
                    // The next click takes the disabling branch.
                    button.setAction(TableAction.sortDisabled);
                    combo.setEnabled(true);
                    button.setSelected(true);

                    ((QuotesTableBaseModel) windows[0].getModel())
                        .setAutoSortEnabled(true);
                    break;
                // Disabling clears refreshTask to 0, turns hilighting off for all windows and
                // clears the auto-sort flag.
                case sortDisabled:
                    ((QuotesTableBaseModel) windows[0].getModel()).refreshTask
                        .setSortTime(0L);
                    // disable hilighting
                    ToolbarButtonFactory.applyTableFlag(owner, false, windows);

                    // Enabling does not turn hilighting back on, so after a disable it stays off
                    // until set elsewhere.
                    button.setIcon(disabledIcon);
                    // zmieniam tez ikonke najechania i klikniecia
                    // (tzn. wlaczania)
                    button.setRolloverIcon(enabledIcon);
                    // In the disabled state the rollover and pressed icons show the enabled icon,
                    // previewing the click. The enabling branch does not reset them.
                    button.setPressedIcon(enabledIcon);
                    button.setToolTipText(disabledTooltip);
                    button.setAction(TableAction.sortEnabled);
                    combo.setEnabled(false);
                    button.setSelected(false);

                    ((QuotesTableBaseModel) windows[0].getModel())
                        .setAutoSortEnabled(false);
                    break;
                default:
                    // do nothing
            }
        }
    }
}
