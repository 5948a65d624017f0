/*
 * Runs once the liabilities window opened by OpenDepozytyDetailsListener completes, and moves
 * focus back to the selection in the parent funds window.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

/**
 * Callback invoked after the opened liabilities window is done.
 * 
 */
class ReloadAfterCloseCallback extends NoopLifecycle {
	
    final OpenDepozytyDetailsListener owner;
    
	ReloadAfterCloseCallback(OpenDepozytyDetailsListener listener) {
	    super();
	    owner = listener;
	}
	
	@Override
	public void onComplete() {
	    owner.controller.getParentWindow().focusSelected();
	}
}
