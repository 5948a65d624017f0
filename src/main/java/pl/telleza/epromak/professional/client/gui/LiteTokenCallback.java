/*
 * Action whose execute logs an info line, then asks the LiteControllerApplet singleton for a new
 * historical server token through getNewTokenForServerHist. execute returns nothing and keeps no
 * result.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.common.c.Action2;

class LiteTokenCallback implements Action2
{
    final WindowManager manager;

    LiteTokenCallback(WindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void execute()
    {
        WindowManager.log.info("ITokenGeneratorCallback gererateNewToken() lite");
        LiteControllerApplet.getInstance().getNewTokenForServerHist();
    }
}
