/*
 * Ties the ticker to its parent's life cycle. When the parent is shown it calls startScrolling,
 * whose null check limits it to one thread. Each resize calls rebuildImage so the image and
 * rightEdge follow the new width. Moves and hides are ignored.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ScrollTextComponentListener
        implements ComponentListener {

    @Override
    public void componentShown(ComponentEvent componentevent) {
        scrollText.startScrolling();
    }

    @Override
    public void componentResized(ComponentEvent componentevent) {
        scrollText.rebuildImage();
    }

    @Override
    public void componentMoved(ComponentEvent componentevent) {
    }

    @Override
    public void componentHidden(ComponentEvent componentevent) {
    }

    final ScrollText scrollText;

    ScrollTextComponentListener(ScrollText scrollText) {
        this.scrollText = scrollText;
    }
}
