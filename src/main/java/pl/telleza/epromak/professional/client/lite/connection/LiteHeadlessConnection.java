/*
 * Headless connection for the lite client, built on the EpmPlusProfessionalHeadless base with a
 * frame manager and message handler supplied by the caller.
 */
package pl.telleza.epromak.professional.client.lite.connection;

import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.extra.IMessageHandler;
import pl.telleza.epromak.professional.client.xdp.EpmPlusProfessionalHeadless;
import pl.telleza.epromak.professional.util.Logf;

public class LiteHeadlessConnection extends EpmPlusProfessionalHeadless {

    private static Logf log = new Logf(LiteHeadlessConnection.class);

    public LiteHeadlessConnection(IFrameManager manager, IMessageHandler messageHandler) {

        super(manager, messageHandler);
    }

    /**
     * Stops the base class's data connection and logs it. The connection state is left for the
     * caller to update.
     */
    public void disconnect() {
        getDataConnection().stop();
        log.info("Zatrzymano polaczenie do serwera danych");
    }
}
