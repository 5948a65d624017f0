/*
 * Background thread that polls every 100 ms for Run.started and clears it under a class lock, so
 * each setting is handled once. It then drops the stored credentials and, unless askSaveBeforeExit
 * returns true, calls the logout URL. After a successful logout it stops the server connection,
 * connector, dispatcher and poller, closes and disposes the frames, and calls run.start again.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LogoutException;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

class LogoutWatcher extends Thread {
	boolean loggedOut;
	final Run run;
	LogoutWatcher(Run run) {
		this.run = run;
	}

	public void run() {
		for (;;)	{
			// Reset on each pass so an earlier logout result does not carry over.
			loggedOut = false;
			try {
				// An interrupt is ignored and polling goes on.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			boolean seen;
			// Reading and clearing under one lock makes the check-and-reset atomic against other
			// code that synchronizes on this class.
			synchronized (LogoutWatcher.class) {
				seen = Run.started;
				if (seen) Run.started = false;
			}
			if (seen) {
				run.loginAndPassword = null;
				if (!WindowManager.getInstance().askSaveBeforeExit(true))
					try {
						// EpmPlusUrl defaults to a local address, and logout is appended with no
						// separator, so the configured URL must end with a slash.
						loggedOut = LoginUtils.logout(AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/")+"logout");
					} catch (LogoutException e) {
						Run.log.error(e);
					}
				// If logout was skipped or failed, services and frames are left as they are.
				// Otherwise everything is torn down and start runs again.
				if (loggedOut) {
					// Each stop is skipped when its field is null; an exception from one skips the
					// rest, but the frames are still closed below.
					try {
						if (run.serverConnection != null) run.serverConnection.requestStop();
						if (run.connector != null) run.connector.shutdown();
						if (run.messageDispatcher != null) run.messageDispatcher.stop();
						if (run.papPoller != null) run.papPoller.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					WindowManager.getInstance().closeAllFrames();
					WindowManager.getInstance().getMainFrame().removeAll();
					WindowManager.getInstance().getMainFrame().dispose();
					run.start();
				}
			}
		}
	}
}
