/*
 * Hierarchy listener for a vertical JScrollBar; its event source is cast to JScrollBar. On each
 * hierarchy change it copies the bar's visibility into the owner panel's scrollBarVisible field.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JScrollBar;

class ScrollBarVisibilityListener2 implements HierarchyListener {

    ScrollBarVisibilityListener2(final QuotesTablePanel owner) {
        this.owner = owner;
    }

    final QuotesTablePanel owner;

    public void hierarchyChanged(HierarchyEvent e) {
        final JScrollBar vert = (JScrollBar) e.getSource();
        owner.scrollBarVisible = vert.isVisible();
    }

}
