/*
 * HierarchyListener that copies the scroll bar's visibility into the frame's
 * scrollBarVerticalVisible field whenever the bar's hierarchy changes, e.g. when it is shown or
 * hidden.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JScrollBar;

/**
 * Keeps the frame's flag in step with the visibility of the vertical scroll bar it is registered
 * on.
 */
class ScrollBarVisibilityListener implements HierarchyListener {

    final QuotesFrame owner;

    ScrollBarVisibilityListener(final QuotesFrame owner) {
        this.owner = owner;
    }

    public void hierarchyChanged(HierarchyEvent e) {
        // Must be registered only on a JScrollBar, or this cast throws.
        final JScrollBar vert = (JScrollBar) e.getSource();
        owner.scrollBarVerticalVisible = vert.isVisible();
    }
}
