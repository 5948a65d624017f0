/*
 * Message handler that ConnectionController gives to each new LiteHeadlessConnection. It drops
 * every incoming record and instrument, so data arriving over the connection triggers no work
 * here.
 */
package pl.telleza.epromak.professional.client.lite.connection;

import pl.telleza.epromak.professional.market.data.TimedRecord;
import pl.telleza.epromak.professional.client.extra.IMessageHandler;
import pl.telleza.epromak.professional.common.memdb.Instrument2;

class ConnectionMessageHandler implements IMessageHandler {

	final ConnectionController controller;
	
	ConnectionMessageHandler(ConnectionController controller){
		
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(TimedRecord msg, Instrument2 instrument) {
		//do nothing
	}

}
