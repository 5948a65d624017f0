/*
 * Extra error handler given to ServiceLocator.init; any HTTP response error is only logged at info
 * level, and the status code is not used.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.epmpluspush.connector.rpc.IExtraErrorHandler;

class EpmPlusErrorHandler implements IExtraErrorHandler {

	final EpmPlusSyncManager manager;
	EpmPlusErrorHandler(EpmPlusSyncManager epmPlusSyncManager) {
		this.manager = epmPlusSyncManager;
	}

	public void onResponseError(int httpCode) {
		manager.log.info("B\u0142\u0105d pobrania danych z epmPlusa");
	}
}
