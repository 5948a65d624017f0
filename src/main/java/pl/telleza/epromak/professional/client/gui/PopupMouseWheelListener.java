/*
 * Scrolls a ScrollablePopupMenu's scroll bar from mouse wheel events, consuming each event so it
 * goes no further.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

class PopupMouseWheelListener
  implements MouseWheelListener
{
  final ScrollablePopupMenu popup;
  
  PopupMouseWheelListener(ScrollablePopupMenu c)
  {
    this.popup = c;
  }
  
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    JScrollBar scrollBar = this.popup.getScrollBar();
    // Scroll type 0 scrolls by units, multiplying them by the bar's unit increment; any other type
    // moves one block per event in the wheel's direction. Example: 3 units with an increment of 20
    // moves by 60.
    int amount = e.getScrollType() == 0 ? e.getUnitsToScroll() * scrollBar.getUnitIncrement() : (e.getWheelRotation() < 0 ? -1 : 1) * scrollBar.getBlockIncrement();
    scrollBar.setValue(scrollBar.getValue() + amount);
    e.consume();
  }
}
