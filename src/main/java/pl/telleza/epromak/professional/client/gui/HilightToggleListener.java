/*
 * Toggles hilighting on the given tables through ToolbarButtonFactory.applyTableFlag and keeps the
 * toggle button and interval combo in step. The action stored on the button says what a click
 * does. Each branch applies it and stores the opposite action, so the next click reverses it.
 * Unlike the scroll and sort toggles, this listener has no dual-table guard.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.AppletJs;

final class HilightToggleListener implements ActionListener {
    final BaseFrame owner;
    final ColumnConfigTable[] windows;
    final ToggleActionButton button;
    final Icon onIcon;
    final String onTooltip;
    final JComboBox combo;
    final Icon offIcon;
    final String offTooltip;

    HilightToggleListener(final BaseFrame owner,
        final ColumnConfigTable[] windows, final ToggleActionButton button,
        final Icon onIcon, final String onTooltip, final JComboBox combo,
        final Icon offIcon, final String offTooltip) {

        this.owner = owner;
        this.windows = windows;
        this.button = button;
        this.onIcon = onIcon;
        this.onTooltip = onTooltip;
        this.combo = combo;
        this.offIcon = offIcon;
        this.offTooltip = offTooltip;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        final Object source = ae.getSource();
        if (source instanceof ActionButton) {
            // Only a matched branch sets this flag, so an unknown action neither changes state nor
            // reaches the Lite JS call.
            boolean fireEdition = false;
            switch (((ActionButton) source).getTableAction()) {
                case hilightEnabled:
                    ToolbarButtonFactory.applyTableFlag(owner, true, windows);
                    button.setIcon(onIcon);
                    button.setToolTipText(onTooltip);
                    button.setAction(TableAction.hilightDisabled);
                    button.setSelected(true);
                    combo.setEnabled(true);
                    fireEdition = true;
                    break;
                case hilightDisabled:
                    ToolbarButtonFactory.applyTableFlag(owner, false, windows);
                    // zmieniam tez ikonke najechania i klikniecia
                    // (tzn. wlaczania)
                    button.setIcon(offIcon);
                    // In the off state the rollover and pressed icons show the on icon, previewing
                    // what a click will do. The enabling branch does not reset them, so after the
                    // first disable they stay the on icon.
                    button.setRolloverIcon(onIcon);
                    button.setPressedIcon(onIcon);
                    button.setToolTipText(offTooltip);
                    button.setAction(TableAction.hilightEnabled);
                    button.setSelected(false);
                    combo.setEnabled(false);
                    fireEdition = true;
                    break;
                default:
                    // do nothing
            }
            // The Lite edition is notified only after a real state change.
            if (fireEdition && Edition.isLite()) {
                AppletJs.callJs(owner.getAppletLite(), owner.getIdOknaLite());
            }
        }
    }
}
