/*
 * When the available-funds window completes, calls focusSelected on the FundsController reached
 * through the action. Other lifecycle hooks stay as NoopLifecycle defines them.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class SecondWindowCloseCallback extends NoopLifecycle
{
    final SecondDetailsAction action;
    
    SecondWindowCloseCallback(SecondDetailsAction action)
    {
        this.action = action;
    }
    
    @Override
    public void onComplete()
    {
    	action.controller.getModel().focusSelected();
    }
}
