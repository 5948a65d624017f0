/*
 * Re-enables the view's exchange combo on the Swing event thread after logging a debug line;
 * AneksyPropertyListener queues one instance for each property change.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

class AneksyEnableRunnable implements Runnable {

	final AneksyPropertyListener listener;
	
	AneksyEnableRunnable(AneksyPropertyListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		
		AneksyPropertyListener.log.debug("EpmZlecenieGieldyAneksyListener - propertyChange");					
		listener.form.getView().getExchangeCombo().setEnabled(true);
	}
}
