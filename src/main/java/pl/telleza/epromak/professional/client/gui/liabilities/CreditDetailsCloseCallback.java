package pl.telleza.epromak.professional.client.gui.liabilities;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

/**
 * Only onComplete is overridden. It puts focus back on the funds controller's selected item once
 * credit details close.
 */
class CreditDetailsCloseCallback extends NoopLifecycle {

    final CreditDetailsAction action;

    CreditDetailsCloseCallback(CreditDetailsAction action) {
        super();
        this.action = action;
    }

    @Override
    public void onComplete() {
        this.action.controller.getModel().focusSelected();
    }
}
