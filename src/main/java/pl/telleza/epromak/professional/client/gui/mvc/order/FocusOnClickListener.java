/*
 * Mouse listener that, on a click, moves keyboard focus to the controller view's panel and away
 * from whichever field had it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusOnClickListener extends MouseAdapter {
    final OrderEntryController controller;

    FocusOnClickListener(OrderEntryController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseReleased(e);
        controller.view.getPanel().grabFocus();
    }
}
