/*
 * Shows a small undecorated, always-on-top dialog in which the user picks a day, then passes the
 * selected Calendar to the registered Observers. The constructor fills a shared message table and
 * builds the dialog, then calls refresh. refresh creates the navigation panel once and builds a
 * fresh day grid for the given month on every call. Clicking a day label calls selectDay, which
 * updates the selection, notifies observers and by default closes the dialog; losing window focus
 * also closes it. showNear positions the dialog and hands the showing step to the event thread
 * through run.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.date.DateFilter;
import pl.telleza.epromak.professional.client.utils.I18n;

public class DatePicker extends Observable implements FocusListener, WindowFocusListener, Runnable {
	/**
	 * Shared with DayLabel, which styles day cells with plainFont and boldFont.
	 */
	protected static Font plainFont = new Font("Arial", Font.PLAIN, 10);
	protected static Font smallFont = new Font("Arial", Font.PLAIN, 7);
	protected static Font boldFont = new Font("Arial", Font.BOLD, 10);

	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

	private DayGridPanel grid;
	private NavigationPanel navigation;
	/**
	 * The month currently on display: rebuildGrid copies the shown calendar's time into it, and
	 * selectDay sets its day to form the new selection.
	 */
	protected Calendar baseCalendar;

	/**
	 * Null until a non-null date is set; it is package-visible so DayGridPanel can highlight it.
	 */
	Calendar selectedCalendar;

	/**
	 * When true, selectDay closes the dialog right after notifying observers.
	 */
	private boolean closeOnSelect=true;

	JDialog dialog;
	/**
	 * Optional; when set, DayGridPanel disables each day the filter reports as unavailable.
	 */
	DateFilter dateFilter;

	public void setDateFilter(DateFilter filter){
		dateFilter = filter;
	}

	/**
	 * Static, so every picker shares one table and each constructor puts the same localized keys
	 * again.
	 */
	private static final Properties messages = new Properties();

	/**
	 * The messages must be loaded before refresh, because the grid header reads the week.N keys
	 * while it is being built; a null observer is skipped.
	 */
	public DatePicker(Observer observer, Date date){
		messages.put("month.0", I18n.getMessage("DatePickerFrame.month0"));
		messages.put("month.1", I18n.getMessage("DatePickerFrame.month1"));
		messages.put("month.2", I18n.getMessage("DatePickerFrame.month2"));
		messages.put("month.3", I18n.getMessage("DatePickerFrame.month3"));
		messages.put("month.4", I18n.getMessage("DatePickerFrame.month4"));
		messages.put("month.5", I18n.getMessage("DatePickerFrame.month5"));
		messages.put("month.6", I18n.getMessage("DatePickerFrame.month6"));
		messages.put("month.7", I18n.getMessage("DatePickerFrame.month7"));
		messages.put("month.8", I18n.getMessage("DatePickerFrame.month8"));
		messages.put("month.9", I18n.getMessage("DatePickerFrame.month9"));
		messages.put("month.10", I18n.getMessage("DatePickerFrame.month10"));
		messages.put("month.11", I18n.getMessage("DatePickerFrame.month11"));
		messages.put("week.0", I18n.getMessage("DatePickerFrame.weekDay0"));
		messages.put("week.1", I18n.getMessage("DatePickerFrame.weekDay1"));
		messages.put("week.2", I18n.getMessage("DatePickerFrame.weekDay2"));
		messages.put("week.3", I18n.getMessage("DatePickerFrame.weekDay3"));
		messages.put("week.4", I18n.getMessage("DatePickerFrame.weekDay4"));
		messages.put("week.5", I18n.getMessage("DatePickerFrame.weekDay5"));
		messages.put("week.6", I18n.getMessage("DatePickerFrame.weekDay6"));
		messages.put("pre.mon", I18n.getMessage("DatePickerFrame.previousMonth"));
		messages.put("next.mon", I18n.getMessage("DatePickerFrame.nextMonth"));
		messages.put("pre.year", I18n.getMessage("DatePickerFrame.previousYear"));
		messages.put("next.year", I18n.getMessage("DatePickerFrame.nextYear"));


		this.registerObserver(observer);

		// Non-modal, so the caller keeps running; the window focus listener closes it when focus
		// moves elsewhere.
		dialog=new JDialog();
		dialog.setModal(false);
		dialog.addWindowFocusListener(this);
		dialog.setSize(200,200);
		dialog.setResizable(false);
		dialog.setUndecorated(true);
		dialog.setAlwaysOnTop(true);
		dialog.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().setLayout(new BorderLayout());
		((JPanel)dialog.getContentPane()).setBorder(BorderFactory.createLineBorder(Color.GRAY));

		// Must exist before setSelectedDate, whose refresh path writes into baseCalendar via
		// rebuildGrid and packs the dialog.
		baseCalendar=new GregorianCalendar();

		this.setSelectedDate(date);
		// Shows the selected month if a date was given, otherwise the current month; refresh runs
		// here so the grid exists even when date is null.
		Calendar c=baseCalendar;
		if (selectedCalendar!=null){
			c=selectedCalendar;
		}
		this.refresh(c);
		// Navigation is added to the content pane only once; later refreshes replace only the
		// grid.
		dialog.getContentPane().add(navigation,BorderLayout.NORTH);
	}

	// Places the dialog at the bottom-right corner of the component, or centers it on screen
	public void showNear(Component c) {
		if (c!=null){
			Component p=c.getParent();
			// Adds each ancestor's position up to the top-level window, whose position is on
			// screen. E.g. a 100x20 field at (10,30) in a panel at (5,5) in a window at (200,100)
			// gives x=110+5+200=315 and y=50+5+100=155.
			int x=c.getX()+c.getWidth();
			int y=c.getY()+c.getHeight();
			while (p!=null){
				x+=p.getX();
				y+=p.getY();
				p=p.getParent();
			}
			dialog.setLocation(x,y);
		}else{
			Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
			dialog.setLocation((int)(d.getWidth()-dialog.getWidth())/2,
					((int)(d.getHeight()-dialog.getHeight())/2));
		}
		// Showing is deferred to the event dispatch thread through run.
		SwingUtilities.invokeLater(this);
	}

	/**
	 * Packs and shows the dialog, then redraws for the current selection.
	 */
	public void run(){
		dialog.pack();
		dialog.setVisible(true);
		refresh(selectedCalendar);
	}

	/**
	 * Returns null on any parse failure, including null input, instead of throwing.
	 */
	public Date parseDate(String s){
		try{
			return dateFormat.parse(s);
		}catch(Exception ex){
			return null;
		}
	}

	/**
	 * Null maps to an empty string.
	 */
	public String formatDate(Date d){
		if (d==null)
			return "";
		return dateFormat.format(d);
	}

	public void registerObserver(Observer o){
		if (o!=null)
			addObserver(o);
	}

	public void unregisterObserver(Observer o){
		if (o!=null)
			deleteObserver(o);
	}

	public Calendar getCalendar(){
		return baseCalendar;
	}

	/**
	 * A null date is ignored and keeps the previous selection. The same Calendar object is reused,
	 * so the reference passed to observers reflects later selections.
	 */
	public void setSelectedDate(Date d){
		if (d!=null){
			if (selectedCalendar==null){
				selectedCalendar=new GregorianCalendar();
			}
			selectedCalendar.setTime(d);
			refresh(selectedCalendar);
		}
	}

	/**
	 * Requires a date to have been set, since selectedCalendar is null until then.
	 */
	public Date getSelectedDate(){
		return selectedCalendar.getTime();
	}

	/**
	 * Each call rebuilds the grid and repacks so the dialog fits its new contents.
	 */
	protected void refresh(Calendar d){
		if (navigation==null){
			navigation=new NavigationPanel(this,this);
		}
		navigation.setCalendar(d);
		navigation.updateDisplay(d);
		rebuildGrid(d);
		dialog.pack();
		dialog.repaint();
		navigation.repaint();
	}

	/**
	 * Copies the time instead of keeping the reference, so selectDay's later edits to baseCalendar
	 * leave the caller's calendar alone; the old grid is removed before the new one takes CENTER.
	 */
	protected void rebuildGrid(Calendar d){
		if (d!=null){
			baseCalendar.setTime(d.getTime());
		}
		if (grid!=null){
			dialog.getContentPane().remove(grid);
		}
		grid=new DayGridPanel(this,this,d);
		dialog.getContentPane().add(grid,BorderLayout.CENTER);
	}

	/**
	 * day is 1-based within the month held by baseCalendar; setChanged is needed or
	 * notifyObservers sends nothing, and observers receive the selectedCalendar object itself.
	 */
	protected void selectDay(int day){
		baseCalendar.set(Calendar.DATE,day);
		setSelectedDate(baseCalendar.getTime());
		setChanged();
		notifyObservers(selectedCalendar);
		if (closeOnSelect){
			close();
		}
	}

	public void close(){
		dialog.dispose();
		dialog.setVisible(false);
	}

	/**
	 * Falls back to def when the key is absent.
	 */
	public String getMessage(String key, String def){
		return messages.getProperty(key, def);
	}

	public void windowGainedFocus(WindowEvent e){
	}

	/**
	 * Closes the picker as soon as the dialog loses window focus.
	 */
	public void windowLostFocus(WindowEvent e){
		this.close();
	}

	public void focusGained(FocusEvent e){

	}

	/**
	 * Gives the same close-on-blur behaviour when registered as a component focus listener.
	 */
	public void focusLost(FocusEvent e){
		this.close();
	}

	public boolean isShowing(){
		return dialog.isVisible();
	}

	/**
	 * grid is always set after construction because the constructor calls refresh; its parent is
	 * the content pane, which is emptied before the dialog is disposed.
	 */
	public void dispose(){
		dialog.removeWindowFocusListener(this);
		grid.getParent().removeAll();
		dialog.dispose();
	}
	
	
}
