/*
 * Runnable that asks the window manager to create the main frame with the visibility flag off and
 * no completion callback.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class HideWindowTask implements Runnable	{
	final Run2 run;
	HideWindowTask(Run2 run) {
		this.run = run;
	}

	public void run() {
		WindowManager.getInstance().createMainFrame(false, (CompletionCallback) null); 
	}
}
