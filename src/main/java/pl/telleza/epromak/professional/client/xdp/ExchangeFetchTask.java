/*
 * Runnable that calls fetchExchangePapers on the sync manager, reached through its context
 * callback.
 */
package pl.telleza.epromak.professional.client.xdp;

class ExchangeFetchTask implements Runnable {
	final ContextCallback callback;
	ExchangeFetchTask(ContextCallback contextCallback) {
		this.callback = contextCallback;
	}

	public void run() {
		callback.manager.fetchExchangePapers();
	}
	
	
}
