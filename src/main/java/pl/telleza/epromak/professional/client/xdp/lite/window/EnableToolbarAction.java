/*
 * Menu action that sets the frame's toolbar visibility mode to 0 and unpins the popup menu.
 * ToolbarActionBinder attaches it to the menu item found by QuotesPopupMenu.toolbarHideLabel.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.util.Logf;

public class EnableToolbarAction implements ActionListener {

    private static Logf log = new Logf(EnableToolbarAction.class);
    private BaseFrame frame;
    private QuotesPopupMenu toolbar;

    public EnableToolbarAction(BaseFrame frame, QuotesPopupMenu toolbar) {
        this.frame = frame;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {

        log.info("Wlacz pasek");
        // ToolbarVisibilityAction does the reverse pair: it sets mode 2 and pins the menu.
        frame.setToolbarVisibility(0);
        toolbar.setPinned(false);
    }
}
