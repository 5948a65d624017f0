/*
 * Maps the four single-letter error types M, S, K and Z onto error categories, and returns null
 * for any other value.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum NotificationErrorTypeEnum {

	ESSENTIAL, SYSTEM, BOOKING, CLOSING_CAUSE;

	public static NotificationErrorTypeEnum convert(TypBleduEnum source) {

		NotificationErrorTypeEnum errorTypeEnum = null;
		// A null source throws NullPointerException here.
		switch (source) {
		case M:
			errorTypeEnum = ESSENTIAL;
			break;
		case S:
			errorTypeEnum = SYSTEM;
			break;
		case K:
			errorTypeEnum = BOOKING;
			break;
		case Z:
			errorTypeEnum = CLOSING_CAUSE;
			break;
		default:
			break;
		}
		return errorTypeEnum;
	}
}
