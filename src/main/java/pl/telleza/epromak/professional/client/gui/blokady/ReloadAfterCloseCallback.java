/*
 * Lifecycle callback whose onComplete asks the blocked-funds controller's parent window to reload,
 * reaching the controller through the action passed in.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class ReloadAfterCloseCallback extends NoopLifecycle {
    
    final ShowReceivablesDetailsAction action;
    
    ReloadAfterCloseCallback(ShowReceivablesDetailsAction action) {
        this.action = action;
    }
    
    @Override
    public void onComplete() {
        ((BlockedFundsController) this.action.controller).getParentWindow().reload();
    }
}
