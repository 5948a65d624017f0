/*
 * Completion hook for the deposits window; onComplete goes through the stored action to the funds
 * controller's focusSelected.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class DepositsCallback extends NoopLifecycle {
	final DepositsAction action;

	DepositsCallback(DepositsAction aAction) {
		action = aAction;
	}

	@Override
	public void onComplete() {
		action.controller.focusSelected();
	}
}
