package pl.telleza.epromak.epmpluspush.connector.http;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callers pass null as gielda to request the list without a filter.
 */
public interface IDaneHttpService {
	/********Serwis w klasie DaneHttpService********/
	//Serwis: papiery.xml
	void papiery(AsyncCallback<String> asyncCallback, String gielda);

}
