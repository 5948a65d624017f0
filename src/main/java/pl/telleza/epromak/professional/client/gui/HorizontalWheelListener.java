/*
 * Turns mouse-wheel rotation over the scroll pane into horizontal scrolling, moving the horizontal
 * scroll bar instead of the vertical one.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Adjustable;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollPane;

class HorizontalWheelListener implements MouseWheelListener {

    final JScrollPane scrollPane;

    final ToolBarScrollPanel panel;

    HorizontalWheelListener(ToolBarScrollPanel panel, JScrollPane scrollPane) {
        this.panel = panel;
        this.scrollPane = scrollPane;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        Adjustable adjustable = scrollPane.getHorizontalScrollBar();
        // Each wheel unit moves a whole block, so three units with a block increment of 50 move
        // the bar 150 to the right; negative units move left.
        int amount = e.getUnitsToScroll() * adjustable.getBlockIncrement();
        adjustable.setValue(adjustable.getValue() + amount);
    }
}
