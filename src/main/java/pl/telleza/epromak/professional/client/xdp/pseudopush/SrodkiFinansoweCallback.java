/*
 * Receives the asynchronous funds result and posts it as a change event to the connector context,
 * holding that context's monitor while posting. Failures are only logged; because the pending flag
 * was already cleared, the next trigger retries.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;

class SrodkiFinansoweCallback implements AsyncCallback<SrodkiFinansoweDTO> {
	final SrodkiFinansoweTask task;

	SrodkiFinansoweCallback(SrodkiFinansoweTask task) {
		this.task = task;
	}

	public void onSuccess(SrodkiFinansoweDTO result) {
		task.client.log.info("PseudoPush - onSuccess - StanServiceFacade.stanPapierowy");
		synchronized (task.facade.getContext()) {
			task.facade.getContext().postEvent(new SrodkiFinansoweMessage(this, 64, result));
		}
	}

	public void onFailure(Throwable error) {
		task.client.log.error("Blad odczytu - StanServiceFacade.srodkiFinansowe", error);
	}
}
