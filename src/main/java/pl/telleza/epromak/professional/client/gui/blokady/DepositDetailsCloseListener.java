/*
 * The lifecycle callback that DepositDetailsAction hands to WindowManager.bindView when it opens
 * deposit details. On completion it calls focusSelected on the FundsController that owns the
 * blocked-funds controller.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class DepositDetailsCloseListener extends NoopLifecycle {

	final DepositDetailsAction action;

	DepositDetailsCloseListener(DepositDetailsAction action) {
		this.action = action;
	}

	@Override
	public void onComplete() {
		((BlockedFundsController)action.controller).getParentWindow().focusSelected();
	}
}
