package pl.telleza.epromak.professional.client.utils;

import java.util.Date;

/**
 * Formatowanie dat w tabelach instrumentow (format jak w DateUtils2).
 */
public final class DateHelper {

	private DateHelper() {
	}

	/**
	 * "yyyy-MM-dd"; a null date gives an empty string.
	 */
	public static String formatDate(Date date) {
		return DateUtils2.formatDate(date);
	}
}
