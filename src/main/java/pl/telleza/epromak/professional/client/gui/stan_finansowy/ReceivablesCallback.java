/*
 * Lifecycle hook for the receivables window; its onComplete asks the funds controller, through the
 * stored action, to focus the selected button.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class ReceivablesCallback extends NoopLifecycle {
	final ReceivablesAction action;

	ReceivablesCallback(ReceivablesAction aAction) {
		action = aAction;
	}

	@Override
	public void onComplete() {
		action.controller.focusSelected();
	}
	
}
