/*
 * Runs once the blocked funds window opened by OpenFundsListener completes, and moves focus back
 * to the selection in the parent funds window.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

/**
 * Callback invoked after the opened blocks window is done.
 * 
 */
class DepozytyReloadCallback extends NoopLifecycle {
	
    final OpenFundsListener owner;
    
    DepozytyReloadCallback(OpenFundsListener listener) {
	    super();
	    owner = listener;
	}
	
	@Override
	public void onComplete() {
	    owner.controller.getParentWindow().focusSelected();
	}
}
