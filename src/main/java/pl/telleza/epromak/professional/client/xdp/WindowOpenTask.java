/*
 * A background Runnable: it blocks its own thread until the store has instruments, then queues the
 * opening on the Swing event thread. It must run on a worker thread, because the sleep loop would
 * freeze the interface on the event thread.
 */
package pl.telleza.epromak.professional.client.xdp;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Opens the chart the epmPlus page asked for once the instrument list has arrived: polls every
 * 200 ms until the database holds an instrument (like MainWindowOpener), then opens the chart on
 * the event thread, found by ISIN, or by name when no ISIN was given.
 */
class WindowOpenTask implements Runnable {
	final EpmPlusCliWSHandler handler;
	final MemDatabase memDb;
	final String isin;
	final String securityToDisplay;

	WindowOpenTask(EpmPlusCliWSHandler handler, MemDatabase memDb, String isin, String securityToDisplay) {
		this.handler = handler;
		this.memDb = memDb;
		this.isin = isin;
		this.securityToDisplay = securityToDisplay;
	}

	@Override
	public void run() {
		// Waits without a time limit; if no instrument ever arrives, the thread keeps polling.
		while (memDb.getInstruments().count() == 0) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				EpmPlusCliWSHandler.log.error(e);
				return;
			}
		}
		// Window creation is Swing work, so it is queued on the event thread instead of running on
		// the polling thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The ISIN wins when both values are given. When both are null or empty, nothing
				// opens.
				if (isin != null && isin.length() > 0) {
					WindowManager.getInstance().openWindow(isin, NameLookupMode.BY_ISIN, 0, false, false);
				} else if (securityToDisplay != null && securityToDisplay.length() > 0) {
					WindowManager.getInstance().openWindow(securityToDisplay, NameLookupMode.BY_NAME, 0, false, false);
				}
			}
		});
	}
}
