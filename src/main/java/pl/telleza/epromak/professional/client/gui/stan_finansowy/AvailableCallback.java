/*
 * Lifecycle hook for the available-funds window; its onComplete asks the owning FundsController to
 * focus the button of the selected category.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class AvailableCallback extends NoopLifecycle {
	final AvailableAction action;

	AvailableCallback(AvailableAction aAction) {
		action = aAction;
	}

	@Override
	public void onComplete() {
		action.controller.focusSelected();
	}
}
