/*
 * Action whose execute logs, then requests a historical server token from
 * ServiceLocator.daneServiceFacade. It passes a HistTokenCallback bound to this object, so the
 * reply reaches manager.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.common.c.Action2;

class ServerTokenCallback implements Action2
{
    final WindowManager manager;

    ServerTokenCallback(WindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void execute()
    {
        WindowManager.log.info("ITokenGeneratorCallback gererateNewToken()");
        ServiceLocator.daneServiceFacade.getTokenForServerHist(new HistTokenCallback(this));
    }
}
