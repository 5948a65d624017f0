/*
 * Runnable that creates the main frame with the visibility flag on, continuing in
 * WindowReadyCallback once it is ready.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.gui.WindowManager;

class ShowWindowTask implements Runnable  {
	final Run2 run;
	ShowWindowTask(Run2 run) {
		this.run = run;
	}

	public void run() {
		WindowManager.getInstance().createMainFrame(true, new WindowReadyCallback(this));
	}
}
