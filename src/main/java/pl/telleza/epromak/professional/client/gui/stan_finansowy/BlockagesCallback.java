/*
 * Lifecycle hook passed with the blocked-funds window; onComplete calls focusSelected on the funds
 * controller held by its action.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class BlockagesCallback extends NoopLifecycle {
	final BlockagesAction action;

	BlockagesCallback(BlockagesAction aAction) {
		action = aAction;
	}

	@Override
	public void onComplete() {
		action.controller.focusSelected();
	}
}
