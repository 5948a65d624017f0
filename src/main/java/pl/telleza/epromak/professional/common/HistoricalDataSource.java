/*
 * Contract for a historical data provider: a readiness check plus setters for the server list,
 * token, token provider and error listener.
 */
package pl.telleza.epromak.professional.common;

import pl.telleza.epromak.professional.common.c.Action2;
import pl.telleza.epromak.professional.common.c.Listener;

public abstract interface HistoricalDataSource {
	boolean isReady();

	void setServerList(RotatingList rotatingList);

	void setToken(String string);

	void setTokenProvider(Action2 authenticator);

	void setErrorListener(Listener errorHandler);
}
