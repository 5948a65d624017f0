/*
 * Menu action that sets the frame's toolbar visibility mode to 2 and pins the popup menu, the
 * reverse of EnableToolbarAction. ToolbarActionBinder attaches it to the toolbarShowLabel item.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;

public class ToolbarVisibilityAction implements ActionListener {

    private BaseFrame frame;
    private QuotesPopupMenu toolbar;

    public ToolbarVisibilityAction(BaseFrame frame, QuotesPopupMenu toolbar) {
        this.frame = frame;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {

        frame.setToolbarVisibility(2);
        toolbar.setPinned(true);
    }
}
