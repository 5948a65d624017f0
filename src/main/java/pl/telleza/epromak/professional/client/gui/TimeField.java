/*
 * Time entry field built on DatePickerField. It combines a masked HH:mm:ss editor, a dropdown of
 * times spaced 30 minutes apart, and parse and format hooks that DatePickerField reaches through
 * parseValue and formatValue. Text becomes a Date only after each of its three parts passes a
 * range check.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.event.PopupMenuListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Komponent umożliwiający wpisanie lub wybór czasu w formacie HH:mm:ss.
 * Lista wyboru zawiera czasy co 30 minut z podanego zakresu.
 */
@SuppressWarnings("serial")
public class TimeField extends DatePickerField {
	private static final Log LOG = LogFactory.getLog(TimeField.class);

	/**
	 * Shared with TimeMaskEditor. SimpleDateFormat keeps internal state, so use it from one
	 * thread.
	 */
	static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"HH:mm:ss");

	private ActionListener listener = new TimeChangeListener(this);

	public TimeField(BaseFrame _mainFrame, Calendar minCal, Calendar maxCal) {
		super(_mainFrame, true);
		setButtonToolTip(I18n.getMessage("JTimeField.setTime"));

		// The loop advances minCal itself, so the caller's Calendar ends past maxCal. At least one
		// item is always added. For example, 08:00 to 09:00 yields 08:00, 08:30 and 09:00.
		Calendar newTime = minCal;
		do {
			addMenuItem(newTime.getTime(), listener);
			newTime.add(Calendar.MINUTE, 30);
		} while (!newTime.after(maxCal));
	}

	public boolean isEmpty() {
		boolean result = false;
		// Eight spaces around two colons is what the ##:##:## mask shows when no digit has been
		// typed.
		if ("  :  :  ".equals(getTextField().getText())) {
			result = true;
		}
		return result;
	}

	protected String formatTime(Date _time) {
		return (_time != null) ? TIME_FORMAT.format(_time) : null;
	}

	protected Date parseTime(String val) {
		Date d = null;
		try {
			if ("  :  :  ".equals(val) || val == null) {
				d = null;
			} else {
				// Text splitting into anything other than exactly three parts yields null.
				String[] tab = val.split(":");
				if (tab == null || tab.length != 3) {
					return null;
				}

				// The returned numbers are discarded; these calls only check ranges. A non-number
				// throws NumberFormatException and an out-of-range part throws RuntimeException;
				// neither is caught below. For example, "24:00:00" throws on the hour.
				parseBounded(tab[0], 0, 23);
				parseBounded(tab[1], 0, 59);
				parseBounded(tab[2], 0, 59);

				// The parsed Date carries only the time of day, on the epoch day in the default
				// time zone. A ParseException is logged and leaves the result null.
				d = TIME_FORMAT.parse(val);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			LOG.warn(e.getLocalizedMessage());
		}

		return d;
	}

	/**
	 * Bounds are inclusive. trim lets mask placeholders such as " 7" parse as 7.
	 */
	private int parseBounded(String src, int iValuOd, int iValuDo) {
		int ret = Integer.parseInt(src.trim());

		if (ret < iValuOd)
			throw new RuntimeException("Wartosc zbyt mala: iValue=" + ret
					+ "; iValuOd=" + iValuOd);
		if (ret > iValuDo)
			throw new RuntimeException("Wartosc zbyt duza: iValue=" + ret
					+ "; iValuDo=" + iValuDo);
		return ret;
	}

	// overrides
	@Override
	protected JTextField createTextField() {
		// If the mask pattern is rejected, a plain unmasked JTextField is used instead.
		try {
			return new TimeMaskEditor(this);
		} catch (ParseException e) {
			e.printStackTrace();
			return new JTextField();
		}
	}

	@Override
	protected PopupMenuListener createPopupListener() {
		return new TimePopupListener(this);
	}

	@Override
	protected Object parseValue(String src) {
		return parseTime(src);
	}

	@Override
	protected String formatValue(Object val) {
		return formatTime((Date) val);
	}
}
