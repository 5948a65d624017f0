package pl.telleza.epromak.professional.client.gui.liabilities;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

/**
 * Only onComplete is overridden. It puts focus back on the funds controller's selected item once
 * deposit details close.
 */
class DepositDetailsCloseCallback extends NoopLifecycle {

    final DepositDetailsAction action;

    DepositDetailsCloseCallback(DepositDetailsAction action) {
        super();
        this.action = action;
    }

    @Override
    public void onComplete() {
        this.action.controller.getModel().focusSelected();
    }
}
