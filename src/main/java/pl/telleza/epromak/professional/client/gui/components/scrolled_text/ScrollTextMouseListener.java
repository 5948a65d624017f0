/*
 * Handles the pointer entering, leaving and clicking the ticker. Entering over the text pauses
 * scrolling through the shared scrollStep. Leaving resumes it at 3 pixels per tick, clears the
 * menu hover and, if a message was hovered, restores its normal text and rebuilds the image. A
 * click outside the clock and menu areas goes to the first message whose box matches hitTest.
 * Otherwise, a click on the menu button reaches buttonListener.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ScrollTextMouseListener extends MouseAdapter {

    @Override
    public void mouseEntered(MouseEvent mouseevent) {
        if (scrollText.isOutsideControls(mouseevent))
            ScrollText.scrollStep = 0;
    }

    @Override
    public void mouseExited(MouseEvent mouseevent) {
        ScrollText.scrollStep = 3;
        scrollText.buttonHovered = false;
        if (scrollText.itemHovered) {
            scrollText.itemHovered = false;
            scrollText.hoveredItem.setHovered(false);
            scrollText.rebuildImage();
        }
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        for(Object o : scrollText.items){
            ScrollMessage item = (ScrollMessage)o;
            if(scrollText.isOutsideControls(event) && item.hitTest(event.getX(), event.getY(),
                    scrollText.scrollOffset, scrollText.textImage.getWidth())) {
                if (scrollText.messageListener != null) {
                    scrollText.messageListener.onMessageSelected(item.getDto());
                }
                return;
            }
        }

        if (scrollText.isOverMenuButton(event) && scrollText.buttonListener != null) {
            scrollText.buttonListener.onButtonClick();
        }
    }

    final ScrollText scrollText;

    ScrollTextMouseListener(ScrollText scrolltext) {
        scrollText = scrolltext;
    }
}
