package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

/**
 * Error attached to a notification payload (NotificationDataBaseDTO.error). The client reads none
 * of its contents.
 */
public class NotificationErrorDTO {

}
