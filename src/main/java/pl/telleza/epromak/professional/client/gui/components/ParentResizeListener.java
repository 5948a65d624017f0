/*
 * On each resize of the content, sets the DecoratedWindowPanel to the content size plus the
 * title-bar height, then revalidates it.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ParentResizeListener extends ComponentAdapter {

    final DecoratedWindowPanel panel;

    ParentResizeListener(DecoratedWindowPanel decoratedWindowPanel) {
        panel = decoratedWindowPanel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        Dimension thisSize = e.getComponent().getSize();
        DecoratedWindowPanel.log.info("componentResized: size.width=" + thisSize.width +
                "; size.height=" + thisSize.height);
        // For example, content 400x300 under a 24-pixel title bar gives a 400x324 panel.
        panel.setSize(new Dimension((int) thisSize.getWidth(), (int) (thisSize.getHeight() + panel.titleBar.getSize()
                .getHeight())));
        panel.revalidate();
        DecoratedWindowPanel.log.info("parentComp.class=" + panel.window.getClass().getName());
    }

}
