/*
 * Adapts the connector's shutdown to the CacheCleaner callback; the message argument is ignored
 * and any error is only logged.
 */
package pl.telleza.epromak.epmpluspushxdp.connector;

import pl.telleza.epromak.professional.common.common.util.CacheCleaner;

class StopCallback implements CacheCleaner {
	final EpmPlusPushXdpConnector connector;

	StopCallback(EpmPlusPushXdpConnector parent)
	{
		connector = parent;
	}

	public void onMessage(String arg0)
	{
		try
		{
			connector.shutdown();
		}
		catch (Exception e)
		{
			connector.log.info("Blad przy zatrzymywaniu watku. Przyczyna: " + e.getMessage());
		}
	}
}
