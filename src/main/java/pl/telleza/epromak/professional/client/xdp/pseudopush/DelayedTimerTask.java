/*
 * Timer job that runs one scheduled fetch for its owner, clearing the pending flag first so that
 * triggers arriving during the fetch can schedule the next one.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import java.util.TimerTask;

class DelayedTimerTask extends TimerTask {
	final DelayedPushTask owner;
	final long delay;
	final Object payload;

	DelayedTimerTask(DelayedPushTask owner, long delay, Object payload) {
		this.owner = owner;
		this.delay = delay;
		this.payload = payload;
	}

	@Override
	public void run() {
		owner.log.info("Execute " + owner.name + " - scheduled task " + delay + " - invoke service");
		owner.scheduled = false;
		// The payload comes from the trigger that scheduled this job; payloads of triggers dropped
		// meanwhile are not used.
		if (payload != null) {
			owner.fetch(payload);
		}
		else {
			owner.fetch();
		}
	}
}
