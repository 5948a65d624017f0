/*
 * Re-lays out and repaints the popup whenever its scroll bar value changes, so ScrollPopupLayout
 * shifts the items by the new offset.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class PopupScrollListener
  implements AdjustmentListener
{
  final ScrollablePopupMenu popup;
  
  PopupScrollListener(ScrollablePopupMenu c)
  {
    this.popup = c;
  }
  
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    this.popup.doLayout();
    this.popup.repaint();
  }
}
