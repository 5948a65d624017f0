/*
 * Runs once the main frame is ready. When started from URL arguments it blocks and hides the
 * frames, shows a wait icon over the content area and starts a WsServerStarter thread on
 * Run2.ports; otherwise it starts the login through the owning Run2.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class WindowReadyCallback extends NoopLifecycle {
	final ShowWindowTask task;
	WindowReadyCallback(ShowWindowTask showWindowTask) {
		this.task = showWindowTask;
	}

	@Override
	public void onComplete() {
		if (Run2.fromUrlArgs) {
			WindowManager.getInstance().setBlocking(true);
			WindowManager.getInstance().setFramesHidden(true);
			ComponentBlocker.showWaitIcon(
					WindowManager.getInstance().getMainFrame()
							.getLayeredPane(), WindowManager.getInstance()
							.getMainFrame().getContentPane().getSize());
			new Thread(new WsServerStarter(Run2.ports)).start();
		} else 
			task.run.initLogin();
	}
}
