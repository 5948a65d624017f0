/*
 * Receives the asynchronous paper-holdings result and posts it as a change event to the connector
 * context under that context's monitor. Failures are only logged, and the next trigger fetches
 * again.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPapierowyPortfelaDTO;

class StanPapierowyCallback implements AsyncCallback<StanPapierowyPortfelaDTO> {
	final StanPapierowyTask task;

	StanPapierowyCallback(StanPapierowyTask task) {
		this.task = task;
	}

	public void onSuccess(StanPapierowyPortfelaDTO result) {
		task.client.log.info("PseudoPush - onSuccess - StanServiceFacade.stanPapierowy");
		synchronized (task.facade.getContext()) {
			task.facade.getContext().postEvent(new StanPapierowyMessage(this, 64, result));
		}
	}

	public void onFailure(Throwable error) {
		task.client.log.error("Blad odczytu - StanServiceFacade.stanPapierowy", error);
	}
}
