/*
 * Starts one connection from the command line. It loads settings from conf/config.cfg, builds a
 * connector that reports to a SimpleListener, and can switch on Java-WebSocket debug output. It
 * then connects to the configured address with the token.
 */
package pl.telleza.epromak.epmpluspushxdp.connector.test;

import org.java_websocket.WebSocketImpl;

import pl.telleza.epromak.epmpluspushxdp.connector.EpmPlusPushXdpConnector;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

public class EpmPlusPushXdpSimpleClient {

    static Logf logger = new Logf(EpmPlusPushXdpSimpleClient.class);

    public static void main(String[] args) {
        logger.info("Ver 4");

        AppProperties.loadFile("conf/config.cfg");
        if (AppProperties.getBoolean("disableCert", false)) {
            logger.info("Disabling cert");
        }
        EpmPlusPushXdpConnector connector = new EpmPlusPushXdpConnector(new SimpleListener());
        if (AppProperties.getBoolean("debug", false)) {
            WebSocketImpl.DEBUG = true;
        }
        String address = AppProperties.getWithDefault("address", "");
        // A missing address becomes an empty string and a missing token becomes null, and both go
        // to connect unchanged.
        String token = AppProperties.getWithDefault("token", null);
        connector.connect(address, token);
    }
}
