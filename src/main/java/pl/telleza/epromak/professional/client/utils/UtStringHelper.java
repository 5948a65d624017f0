/*
 * String helpers for yyyy-MM-dd dates, amounts with grouping and two decimals, decimal checks,
 * yes/no messages and blank checks. Null inputs are handled without throwing. The date and number
 * formatters are static fields shared by every caller.
 */
package pl.telleza.epromak.professional.client.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.telleza.epromak.professional.util.Logf;

public class UtStringHelper {
	private static final Logf LOG = new Logf(UtStringHelper.class);
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private static DecimalFormat df = new DecimalFormat("#,###,##0.00");

	public static String formatDate(Date date) {
		String s = "";
		if (date != null) s = sdf.format(date);
		return s;
	}
	
	/**
	 * Parse date in format: yyyy-MM-dd
	 */
	public static Date parseDate(String date) {
		// Null or blank text gives null; unparseable text prints its stack trace and also gives
		// null.
		Date d = null;
		try {
			if (date != null && date.trim().length() > 0) {
				d = sdf.parse(date.trim());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Commas become dots before Float.parseFloat, so "123,1" and "123.1" are both true; on
	 * failure, a second try turns dots back into commas. "1.000,5" becomes "1.000.5" and fails
	 * both tries, so it is false. Float.parseFloat also accepts forms such as "1e3" or "NaN".
	 */
	public static boolean isDecimal(String n) {
		boolean d = false;

		if (n != null) {
			n = n.trim();
			n = n.replace(',', '.');
			try {
				Float.parseFloat(n);
				d = true;
			} catch (NumberFormatException ex) {
				n = n.replace('.', ',');
				try {
					Float.parseFloat(n);
					d = true;
				} catch (NumberFormatException ex2) {
				}
			} catch (Throwable th) {
			}
		}
		return d;
	}

	public static String formatAmount(Number n) {
		String s = "";
		// Separators follow the default locale; in an English locale, 1234567.891 gives
		// 1,234,567.89.
		if (n != null) s = df.format(n);
		return s;
	}
	
	public static void main(String[] args) {
		LOG.info("123,1=" + isDecimal("123,1"));
		LOG.info("123.1=" + isDecimal("123.1"));
		LOG.info("123.=" + isDecimal("123."));
		LOG.info("1,0=" + isDecimal("1,0"));
	}

	public static String yesNo(boolean yes) {
		String s = I18n.getMessage("UtViewHelper.yes");
		if (!yes) s = I18n.getMessage("UtViewHelper.no");
		
		return s;
	}
	
	/**
	 * Odpowiednik StringUtils.isBlank()
	 */
	public static boolean isBlank(String s) {
		// Text made only of whitespace counts as blank, the same as null.
		boolean blank = false;
		if (s == null) {
			blank = true;
		} else if (s.trim().length() == 0) {
			blank = true;
		}
		return blank;
	}

	/**
	 * Jesli s jest null'em, zwraca pusty string.
	 */
	public static String nullToEmpty(String s) {
		String o = s;
		if (o == null) {
			o = "";
		}
		return o;
	}
}
