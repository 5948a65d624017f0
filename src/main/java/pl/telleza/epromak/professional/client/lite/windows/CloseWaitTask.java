/*
 * Removes the wait pane from the embedded container and repaints, disposes any wait frame, then
 * logs; hideWaitWindow queues it on the event thread.
 */
package pl.telleza.epromak.professional.client.lite.windows;

class CloseWaitTask implements Runnable {
	final AppletFrameManager owner;

	CloseWaitTask(AppletFrameManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.settings.isDetached() && owner.waitPane != null) {
			owner.container.remove(owner.waitPane);
			owner.container.repaint();
		}
		if (owner.waitFrame != null) {
			owner.waitFrame.dispose();
		}
		
		AppletFrameManager.logger.info("Zamkniete okno oczekiwania");
	}
}
