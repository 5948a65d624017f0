/*
 * Lifecycle hook for the liabilities view; only onComplete is overridden, and it refocuses the
 * selection of the funds controller reached through the action.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class ReloadCallback extends NoopLifecycle
{
    final LiabilitiesAction action;
    
    
    ReloadCallback(LiabilitiesAction action)
    {
        this.action = action;
    }
    
    
    @Override
    public void onComplete()
    {
        action.controller.getController().focusSelected();
    }
}
