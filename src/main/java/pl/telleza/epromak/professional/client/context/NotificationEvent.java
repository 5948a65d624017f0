package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

/**
 * 
 * Obiekt zdarzenia zmiany rekordu powiadomienia
 * 
 */
public class NotificationEvent extends ChangeEvent2 {

	/**
	 * Passes the changed record and its index to ChangeEvent2.
	 */
	protected NotificationEvent(int index, NotificationParams rec) {
		super(index, rec);
	}
}
