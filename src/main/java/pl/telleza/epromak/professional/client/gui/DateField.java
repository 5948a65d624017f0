/*
 * A date entry field that keeps its own value and a DatePicker in step: setDate writes the value
 * through the superclass and then pushes the same date into the picker, while update takes a
 * Calendar from an Observable and sends it back through setDate. Text conversion in both
 * directions goes through the picker's formatDate and parseDate, reached via parseValue and
 * formatValue. The text component is a masked DateTextField, or a plain JTextField if building the
 * mask throws. A DatePopupListener toggles the picker, and dispose undoes the picker's observer
 * and focus wiring.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextField;
import javax.swing.event.PopupMenuListener;

import pl.telleza.epromak.professional.client.date.DateFilter;

public class DateField
  extends DatePickerField
  implements FocusListener, Observer
{
  /**
   * Created with the current date when the field is built; both constructors then copy its
   * baseCalendar time into the field, so field and picker start out equal.
   */
  DatePicker picker = new DatePicker(this, new Date());
  /**
   * Shared by every instance and assigned only in the DateTextField constructor, so it stays null
   * until the first one is built.
   */
  static DateFormat dateFormat;
  /**
   * Optional listener that DateTextField forwards its focus events to; while null, nothing is
   * forwarded.
   */
  FocusListener focusListener;
  
  public DateField(BaseFrame frame, boolean window)
  {
    super(frame, window);
    
    addFocusListener(this.picker);
    setDate(this.picker.baseCalendar.getTime());
  }
  
  public DateField()
  {
    addFocusListener(this.picker);
    setDate(this.picker.baseCalendar.getTime());
  }
  
  public DatePicker getModel()
  {
    return this.picker;
  }
  
  /**
   * The argument must be a Calendar; anything else raises ClassCastException.
   */
  public void update(Observable o, Object arg)
  {
    setDate(((Calendar)arg).getTime());
  }
  
  public void setChangeListener(DateFilter filter)
  {
    this.picker.setDateFilter(filter);
  }
  
  public void focusGained(FocusEvent e) {}
  
  public void focusLost(FocusEvent e) {}
  
  protected String formatDate(Date date)
  {
    return this.picker.formatDate(date);
  }
  
  protected Date parseDate(String text)
  {
    return this.picker.parseDate(text);
  }
  
  /**
   * If the mask pattern is rejected, the ParseException is swallowed and an unmasked field is used
   * instead.
   */
  protected JTextField createTextField()
  {
    try
    {
      return new DateTextField(this);
    }
    catch (ParseException e) {}
    return new JTextField();
  }
  
  protected PopupMenuListener createPopupListener()
  {
    return new DatePopupListener(this);
  }
  
  public void setFocusListener(FocusListener l)
  {
    this.focusListener = l;
  }
  
  /**
   * setValue and update both end here, so every path that changes the date also updates the
   * picker's selection.
   */
  public void setDate(Date date)
  {
    super.setValue(date);
    this.picker.setSelectedDate(date);
  }
  
  public void dispose()
  {
    this.picker.dispose();
    this.picker.unregisterObserver(this);
    removeFocusListener(this.picker);
  }
  
  protected Object parseValue(String text)
  {
    return parseDate(text);
  }
  
  protected String formatValue(Object value)
  {
    return formatDate((Date)value);
  }
  
  /**
   * Overridden so outside setValue calls go through setDate and keep the picker in step; a
   * non-Date value raises ClassCastException.
   */
  public void setValue(Object value)
  {
    setDate((Date)value);
  }
}
