/*
 * Background thread that sends the collected order ids to the anulujZlecenia service call with a
 * new CancelOrdersCallback that reports the result; run makes that one call and ends.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import java.util.List;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;

class CancelOrdersThread extends Thread {

	final CancelOrdersAction owner;
	final List orders;
	
	CancelOrdersThread(CancelOrdersAction caller, List parameter) {
		owner = caller;
		orders = parameter;
	}
	
	public void run() {
		ServiceLocator.dyspozycjeServiceFacade.anulujZlecenia(orders, new CancelOrdersCallback(this));
	}
}
