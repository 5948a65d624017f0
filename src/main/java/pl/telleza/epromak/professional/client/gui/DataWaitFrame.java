/*
 * Each construction re-reads the window manager's busy flag and either opens the wait window or
 * disposes it, so callers control the window's lifetime by creating instances again as loading
 * progresses.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Shows the "waiting for data" window while the window manager is busy loading the database and
 * closes it when the manager is no longer busy. One window is shared, so repeated calls while busy
 * keep the same window.
 */
class DataWaitFrame {

	/**
	 * Static, so every instance shares at most one window; null means no wait window is currently
	 * showing.
	 */
	private static WaitForDataOrExitFrameLite waitFrame = null;

	final MemDatabase database;

	DataWaitFrame(MemDatabase database) {
		this.database = database;
		if (WindowManager.getInstance().busy) {
			if (waitFrame == null) {
				waitFrame = new WaitForDataOrExitFrameLite();
				waitFrame.setVisible(true);
			}
		} else if (waitFrame != null) {
			waitFrame.dispose();
			waitFrame = null;
		}
	}
}
