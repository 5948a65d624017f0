/*
 * Runs once the receivables details window opened by OpenReceivablesDetailsListener completes, and
 * moves focus back to the selection in the parent funds window.
 */
package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

/**
 * Callback invoked after the opened details window is done.
 * 
 */
class ReloadAfterCloseCallback extends NoopLifecycle {

    final OpenReceivablesDetailsListener owner;

    ReloadAfterCloseCallback(OpenReceivablesDetailsListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void onComplete() {
        owner.controller.getParentWindow().focusSelected();
    }
}
