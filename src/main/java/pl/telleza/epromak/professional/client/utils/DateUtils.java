package pl.telleza.epromak.professional.client.utils;

import java.text.DateFormat;

/**
 * Formaty dat klienta; te same obiekty co w DateUtils2.
 */
public final class DateUtils {

	// Format daty z czasem
	public final static DateFormat dateTimeFormat = DateUtils2.dateTimeFormat;

	private DateUtils() {
	}
}
