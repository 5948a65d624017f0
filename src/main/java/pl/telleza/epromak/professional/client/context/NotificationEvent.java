package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

/**
 * 
 * Obiekt zdarzenia zmiany rekordu powiadomienia
 * 
 */
public class NotificationEvent extends ChangeEvent2 {

	/**
	 * Passes the event type and the changed record to ChangeEvent2.
	 */
	protected NotificationEvent(int type, NotificationParams rec) {
		super(type, rec);
	}
}
