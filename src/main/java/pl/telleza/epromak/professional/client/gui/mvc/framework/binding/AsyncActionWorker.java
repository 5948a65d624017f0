package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import javax.swing.SwingWorker;

/**
 * Wykonuje zdalne wywo³anie akcji w tle i odblokowuje okno po zakoñczeniu.
 */
class AsyncActionWorker extends SwingWorker {
	
	final AsyncActionListener owner;

	

	AsyncActionWorker(AsyncActionListener owner) {
		super();
		this.owner = owner;
	}

	
	protected Void runSync() {

		owner.executeSync();
		return null;

	}


	@Override
	protected void done() {

		// done runs on the GUI thread even when executeSync threw, so the window is always
		// unblocked.
		owner.setBusy(false);
	
	}


	@Override
	protected Object doInBackground() {
		return runSync();
	}	
		
}
