/*
 * Runs on the GUI thread after a successful call: onResultReceived first, then updateView, then
 * updateBusyState with the result of validate2.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

class SuccessRunnable implements Runnable {

	final Object result;
	final LatchCallback callback;
	
	SuccessRunnable(LatchCallback callback, Object result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		
		callback.owner.onResultReceived(result);
		
		callback.owner.updateView((FormView) callback.owner.controller.getView(), callback.owner.controller.getData());
		// validate2 decides the busy flag passed to the form.
		callback.owner.updateBusyState(callback.owner.validate2(result), (FormView) callback.owner.controller.getView());
		
		
	}

	
	
}
