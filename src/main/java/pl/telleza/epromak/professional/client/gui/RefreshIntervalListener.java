package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.StepTimer;

/**
 * Applies the refresh interval selected in a combo box and switches
 * hilighting on or off. One of its C-tor parameters decides whether the
 * interval is applied to both tables or just the first one.
 */
final class RefreshIntervalListener implements ItemListener {
    final ColumnConfigTable[] windows;
    final BaseFrame owner;
    final boolean applyToSecond;

    /**
     * @param applyToSecond should it refresh only the 1st window or both
     *        windows?
     */
    RefreshIntervalListener(final ColumnConfigTable[] windows,
        final BaseFrame owner, final boolean applyToSecond) {
        this.windows = windows;
        this.owner = owner;
        this.applyToSecond = applyToSecond;
    }

    @Override
    public void itemStateChanged(final ItemEvent ie) {
        // Ignored unless the tables form a quotes view.
        if (!ToolbarButtonFactory.hasTable(windows)) {
            return;
        }
        final JComboBox combo = (JComboBox) ie.getSource();
        // getSelectedIndex gives -1 when nothing is selected. The branch below uses that to switch
        // hilighting off.
        final int selectedIndex = combo.getSelectedIndex();
        StepTimer.logStep("selected=" + selectedIndex + "; hc="
            + ie.getSource().hashCode());

        // nothing is selected
        if (selectedIndex < 0) {
            // disable hilighting
            ToolbarButtonFactory.applyTableFlag(owner, false, windows);
        } else {
            // enable hilighting
            ToolbarButtonFactory.applyTableFlag(owner, true, windows);

            // Frames that keep their own interval get it directly, and any other owner writes it
            // into the table models. The period entry is multiplied by 1000, so an entry of 5
            // becomes 5000.
            if (owner instanceof DetailsFrame) {
                ((DetailsFrame) owner)
                    .setRefreshInterval(MainMenuBar.refreshPeriodsShort[selectedIndex]
                        * 1000);
            } else if (owner instanceof DetailsWindow) {
                ((DetailsWindow) owner)
                    .setRefreshInterval(MainMenuBar.refreshPeriodsShort[selectedIndex]
                        * 1000);
            } else if (owner instanceof SellBuyOrderFrame) {
                ((SellBuyOrderFrame) owner)
                    .setRefreshInterval(MainMenuBar.refreshPeriodsShort[selectedIndex]
                        * 1000);
            } else {
                ((QuotesTableBaseModel) windows[0].getModel()).cacheExpiry
                    .setValue(MainMenuBar.refreshPeriodsShort[selectedIndex] * 1000);
                // windows[1] is read only here, so an owner with a single table must pass false.
                if (applyToSecond) {
                    ((QuotesTableBaseModel) windows[1].getModel()).cacheExpiry
                        .setValue(MainMenuBar.refreshPeriodsShort[selectedIndex] * 1000);
                }
            }
            // call JS if this is Lite
            if (Edition.isLite()) {
                // Reached only for a valid selection, so clearing the combo never calls JS.
                AppletJs.callJs(owner.getAppletLite(), owner.getIdOknaLite());
            }
        }
    }
}
