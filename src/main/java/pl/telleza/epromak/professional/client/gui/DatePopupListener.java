/*
 * Toggles a DateField's DatePicker each time the field's popup is about to appear. If the picker
 * is hidden, it is loaded with the field's current value and shown next to the field; otherwise it
 * is closed. The other two popup callbacks do nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.util.Date;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class DatePopupListener
  implements PopupMenuListener
{
  final DateField owner;
  
  DatePopupListener(DateField c)
  {
    this.owner = c;
  }
  
  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
    if (!this.owner.picker.isShowing())
    {
      Date date = (Date)this.owner.getValue();
      this.owner.picker.setSelectedDate(date);
      this.owner.picker.showNear((Component)this.owner);
    }
    else
    {
      this.owner.picker.close();
    }
  }
  
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
  
  public void popupMenuCanceled(PopupMenuEvent e) {}
}
