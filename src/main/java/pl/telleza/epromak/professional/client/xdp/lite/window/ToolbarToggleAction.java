/*
 * Toolbar button action bound by ToolbarActionBinder. It toggles the frame's toolbar through
 * toolbarToggleVisibleLite and pins the popup menu to the boolean that call returns.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;

public class ToolbarToggleAction implements ActionListener {

    private BaseFrame frame;
    private QuotesPopupMenu toolbar;

    public ToolbarToggleAction(BaseFrame frame, QuotesPopupMenu toolbar) {
        this.frame = frame;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {

        final boolean ukryte = frame.toolbarToggleVisibleLite();
        // The pin state follows the toggle result rather than a fixed value, unlike the two menu
        // actions.
        toolbar.setPinned(ukryte);
    }
}
