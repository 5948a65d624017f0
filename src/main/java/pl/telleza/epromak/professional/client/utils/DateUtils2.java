/*
 * Turns Date values into text with three shared fixed patterns (date, date-time and time) and
 * shifts dates by whole days. Each format method maps a null date to an empty string instead of
 * failing.
 */
package pl.telleza.epromak.professional.client.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Klasa (pomocnicza) zawiera statyczne metody przetwarzajace wartosci
 * typu date.
 */
public class DateUtils2 {
	
	// Format daty
	public final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	// Format daty z czasem
	public final static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	// Format, w jakim prezentujemy czas
	public final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Works through a Calendar in the default time zone, so a negative count goes back in time and
	 * month ends roll over; for example, the 30th of a 31-day month plus 3 days is the 2nd of the
	 * next month.
	 */
	public static Date addDays(Date date, int no) {
		Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, no);
         
        return cal.getTime();
	}
	
	public static String formatDateTime(Date no) {
		String dateTime = "";
		
		if(no != null) {
			dateTime = dateTimeFormat.format(no);
		}
		
		return dateTime;
	}
	
	public static String formatDate(Date no) {
		String date = "";
		
		if(no != null) {
			date = dateFormat.format(no);
		}
		
		return date;
	}
	
	public static String formatTime(Date no) {
		String time = "";
		
		if(no != null) {
			time = timeFormat.format(no);
		}
		
		return time;
	}
	
}
