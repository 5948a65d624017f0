/*
 * When the blocked-funds window completes, calls focusSelected on the FundsController reached
 * through the action. Other hooks follow NoopLifecycle.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class WindowCloseCallback extends NoopLifecycle
{
    final DetailsAction action;
    
    WindowCloseCallback(DetailsAction action)
    {
        this.action = action;
    }
    
    @Override
    public void onComplete()
    {
    	action.controller.getModel().focusSelected();
    }
}
