package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.enums.NotificationErrorTypeEnum;

/**
 * Error attached to a notification payload (NotificationDataBaseDTO.error): its kind and text.
 */
public class NotificationErrorDTO {

	private NotificationErrorTypeEnum errorType;

	private String message;

	public NotificationErrorTypeEnum getErrorType() {
		return errorType;
	}

	public void setErrorType(NotificationErrorTypeEnum errorType) {
		this.errorType = errorType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
