/*
 * Tracks the pointer so it can pause scrolling over the text, highlight the message under it and
 * flag the menu button. Over the text, scrollStep is 0 and at most one message is hovered,
 * recorded in itemHovered and hoveredItem. Each hover change calls rebuildImage so the right
 * variant is drawn. Over the clock or menu areas, scrolling resumes at 3 and buttonHovered follows
 * isOverMenuButton, which paint uses to pick the pressed icon.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class ScrollTextMouseMotionListener implements MouseMotionListener {

    @Override
    public void mouseDragged(MouseEvent mouseevent) {

    }

    @Override
    public void mouseMoved(MouseEvent event) {
        if (scrollText.isOutsideControls(event)) {
            ScrollText.scrollStep = 0;
            // With nothing hovered, the first matching message becomes hovered, and every message
            // checked before it is reset to normal.
            if (!scrollText.itemHovered) {
                for(Object o : scrollText.items){
                    ScrollMessage item = (ScrollMessage)o;
                    if(item.hitTest(event.getX(), event.getY(),
                            scrollText.scrollOffset, scrollText.textImage.getWidth())) {
                        scrollText.setCursor(new Cursor(Cursor.HAND_CURSOR));
                        item.setHovered(true);
                        scrollText.itemHovered = true;
                        scrollText.hoveredItem = item;
                        scrollText.rebuildImage();
                        return;
                    }else {
                        item.setHovered(false);
                    }
                }
                // No message matched, so any stale hover is cleared and the image is rebuilt once.
                scrollText.itemHovered = false;
                if (scrollText.hoveredItem != null) {
                    scrollText.hoveredItem.setHovered(false);
                    scrollText.hoveredItem = null;
                    scrollText.rebuildImage();
                }
                scrollText.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (!scrollText.hoveredItem.hitTest(event.getX(), event.getY(),
                    scrollText.scrollOffset, scrollText.textImage.getWidth())) {
                // The hovered message stays highlighted until the pointer leaves its box; only
                // then is it cleared.
                scrollText.itemHovered = false;
                scrollText.hoveredItem.setHovered(false);
                scrollText.hoveredItem = null;
                scrollText.rebuildImage();
                scrollText.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }else {
            ScrollText.scrollStep = 3;
            if (scrollText.isOverMenuButton(event)) {
                // Cursor type 12 is HAND_CURSOR, and type 0 below is DEFAULT_CURSOR.
                scrollText.setCursor(new Cursor(12));
                scrollText.buttonHovered = true;
            } else {
                scrollText.setCursor(new Cursor(0));
                scrollText.buttonHovered = false;
            }
        }
    }

    final ScrollText scrollText;

    ScrollTextMouseMotionListener(ScrollText scrolltext) {
        scrollText = scrolltext;
    }
}
