package pl.telleza.epromak.professional.client.lite.windows;

import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.utils.AppletJs;

/**
 * Runs on the event dispatch thread. Detached: unlink, unregister, report params, then dispose the
 * frame. Otherwise: remove the content pane and destroy the applet.
 */
class CloseAppletTask implements Runnable {
	final AppletFrameManager owner;

	CloseAppletTask(AppletFrameManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		if (owner.settings.isDetached()) {
			// Dependencies are reset to not fixed while this manager is still registered.
			owner.applyDependency(null, false);
			ConnectionRegistry.getInstance().getItemsByCode().remove(owner.settings.getWindowId());
			AppletJs.changeWindowParams(owner.applet,  owner.settings.getWindowId());
			owner.frame.dispose();
		} else {
			owner.container.remove(owner.content.getContentPane());
			owner.applet.destroy();
			AppletFrameManager.logger.info("Zamkniete okno wbudowane");
		}
	}
}
