package pl.telleza.epromak.professional.client.extra;

import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.market.data.TimedRecord;

/**
 * Callers pass each notification together with the Instrument2 it concerns.
 */
public interface IMessageHandler {
	
	/**
	 * Obsługuje powiadomienie dotyczące instrumentu.
	 * 
	 * @param notification
	 * @param instrument
	 */
	public void handleMessage(TimedRecord notification, Instrument2 instrument);
}
