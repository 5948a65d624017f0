/*
 * Funds refresh task: fetch calls the funds service asynchronously with one shared callback, and
 * restricts the call to a currency when the payload is a String.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;

class SrodkiFinansoweTask extends DelayedPushTask {

    SrodkiFinansoweTask(PseudoPushClient client, String string, EpmPlusConnector facade) {
		super(string);
		this.client = client;
		this.facade = facade;
	}
	/**
	 * This initializer runs after super() but before the constructor body, so client and facade
	 * are still unset here; the callback reads them only later, on completion.
	 */
	private AsyncCallback callback = new SrodkiFinansoweCallback(this);
    final EpmPlusConnector facade;
	final PseudoPushClient client;

    @Override
    public void fetch() {
		ServiceLocator.stanServiceFacade.srodkiFinansowe(callback);
    }

    @Override
    public void fetch(Object payload) {
		if (payload instanceof String) {
			String pay = (String) payload;
	    	ServiceLocator.stanServiceFacade.srodkiFinansowe(pay, callback);
		}
		else {
			ServiceLocator.stanServiceFacade.srodkiFinansowe(callback);
		}
    }
}
