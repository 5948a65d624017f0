/*
 * Paper-holdings refresh task: both fetch variants make the same asynchronous service call, so any
 * trigger payload has no effect.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;

class StanPapierowyTask extends DelayedPushTask {

    StanPapierowyTask(PseudoPushClient client, String string, EpmPlusConnector facade) {
		super(string);
		this.client = client;
		this.facade = facade;
	}
	/**
	 * Created in an initializer that runs before the constructor body assigns client and facade;
	 * the callback reads them only when a result arrives.
	 */
	private AsyncCallback callback = new StanPapierowyCallback(this);
    final EpmPlusConnector facade;
	final PseudoPushClient client;

    @Override
    public void fetch() {
    	ServiceLocator.stanServiceFacade.getStanPapierowy(callback);
    }

    @Override
    public void fetch(Object payload) {
    	ServiceLocator.stanServiceFacade.getStanPapierowy(callback);
    }
}
