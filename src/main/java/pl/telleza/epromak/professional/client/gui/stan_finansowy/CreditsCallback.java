/*
 * Completion hook for the loans window; it reaches the funds controller through the stored action
 * and refocuses the selected button.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class CreditsCallback extends NoopLifecycle {
	final CreditsAction action;

	CreditsCallback(CreditsAction aAction) {
		action = aAction;
	}

	@Override
	public void onComplete() {
		action.controller.focusSelected();
	}
}
