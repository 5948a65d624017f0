/*
 * Wraps one notification as a type, an action type and a NotificationDataBaseDTO payload. The
 * three fields are set independently, so nothing here checks that the payload matches the declared
 * type.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.enums.NotificationActionTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.NotificationTypeEnum;

public class NotificationDTO {

	private NotificationTypeEnum notificationType;

	private NotificationActionTypeEnum notificationActionType;

	/**
	 * Declared as the base payload type, so an instance of any subclass can be stored here.
	 * Callers that need fields of a subclass must check and cast.
	 */
	private NotificationDataBaseDTO notificationData;

	public NotificationTypeEnum getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationTypeEnum notificationType) {
		this.notificationType = notificationType;
	}

	public NotificationDataBaseDTO getNotificationData() {
		return notificationData;
	}

	public void setNotificationData(NotificationDataBaseDTO notificationData) {
		this.notificationData = notificationData;
	}

	public NotificationActionTypeEnum getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(NotificationActionTypeEnum notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

}
