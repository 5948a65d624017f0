/*
 * One-shot timer task that reruns syncAll on the manager and then cancels itself.
 */
package pl.telleza.epromak.professional.client.xdp;

import java.util.TimerTask;

class ResyncTask extends TimerTask {
	final EpmPlusSyncManager manager;
	ResyncTask(EpmPlusSyncManager epmPlusSyncManager) {
		this.manager = epmPlusSyncManager;
	}

	public void run() {
		manager.syncAll();
		this.cancel();
	}
}
