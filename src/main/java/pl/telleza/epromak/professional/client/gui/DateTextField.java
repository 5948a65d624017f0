/*
 * Masked text editor for a DateField that accepts only digits in the yyyy-MM-dd shape. On focus
 * loss it checks the text as a real calendar date and clears the value if the check fails, then
 * forwards both focus events to the owner's optional focusListener.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

class DateTextField
  extends JFormattedTextField
  implements FocusListener
{
  final DateField owner;
  
  DateTextField(DateField c)
    throws ParseException
  {
    super(new MaskFormatter("####-##-##"));
    this.owner = c;
    
    // Non-lenient, so text the mask allows but the calendar does not, such as month 13, fails to
    // parse instead of rolling over into the next year.
    DateField.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateField.dateFormat.setLenient(false);
    addFocusListener(this);
    ((MaskFormatter)getFormatter()).setAllowsInvalid(false);
  }
  
  public void focusGained(FocusEvent e)
  {
    if (this.owner.focusListener != null) {
      this.owner.focusListener.focusGained(e);
    }
  }
  
  public void focusLost(FocusEvent e)
  {
    // A parse failure clears the value, and the owner's listener is still notified afterwards.
    try
    {
      Date date = DateField.dateFormat.parse(getText());
      if (date == null) {
        setValue(null);
      }
    }
    catch (ParseException x)
    {
      setValue(null);
    }
    if (this.owner.focusListener != null) {
      this.owner.focusListener.focusLost(e);
    }
  }
}
