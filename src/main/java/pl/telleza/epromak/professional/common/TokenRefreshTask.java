/*
 * Runnable started after a 401 response. It logs, then runs the client's token provider while
 * holding that provider's lock, so refreshes on one provider never overlap.
 */
package pl.telleza.epromak.professional.common;

class TokenRefreshTask implements Runnable {
	final HistoricalDataClient client;

	TokenRefreshTask(HistoricalDataClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		synchronized (this.client.tokenProvider) {
			HistoricalDataClient.log.info("Pobieram nowy token dla polaczenia do serwera historycznego");
			this.client.tokenProvider.execute();
		}
	}
}
