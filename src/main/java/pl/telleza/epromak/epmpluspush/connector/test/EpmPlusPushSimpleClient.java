/*
 * Starts a push connector whose listener only logs each event it receives: connection state
 * changes, trades, orders, notifications, market messages and session date changes. main builds
 * the connector with fixed options and then connects to a WebSocket address with a second
 * parameter, both taken from the command line or from defaults. setProxies is a separate helper
 * that asks the JVM's default ProxySelector for the proxies of a URL. It copies each proxy's host
 * and port into the standard http.proxyHost and http.proxyPort system properties, which java.net
 * HTTP connections opened afterwards read.
 */
package pl.telleza.epromak.epmpluspush.connector.test;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmpluspush.connector.EpmPlusPushConnector;
import pl.telleza.epromak.epmpluspush.connector.IPushClient;
import pl.telleza.epromak.professional.util.Logf;

public class EpmPlusPushSimpleClient {

    private static Logf log = new Logf(EpmPlusPushSimpleClient.class);
    
    public static void main(String[] args) throws Exception {
        // The listener passed as the last argument receives every pushed event; each callback
        // below just writes the event and its client id to the log.
        EpmPlusPushConnector connector = new EpmPlusPushConnector(true, false, "pl", "pl", null, new IPushClient() {

            @Override
            public void publishTransakcja(Integer idZleceniodawcy, TradeDTO transakcja) {
                log.info("Odebralem transakcje " + idZleceniodawcy + " " + transakcja);
            }

            @Override
            public void publishZlecenie(Integer idZleceniodawcy, OrderDTO zlecenie) {
                log.info("Odebralem zlecenie " + idZleceniodawcy + " " + zlecenie);
            }

            @Override
            public void disconnected() {
                log.info("Disconnected");
            }

            @Override
            public void connected() {
                log.info("Connected");
            }

            @Override
            public void publishPowiadomienie(Integer idZleceniodawcy, PowiadomienieRPCDTO powiadomienieRPCDTO) {
                log.info("Odebralem powiadomienie " + idZleceniodawcy + " " + powiadomienieRPCDTO);                
            }

            @Override
            public void publishKomunikatRynkowy(Integer idZleceniodawcy, PowiadomienieKomunikatRynkowyDTO powiadomienieKomunikatRynkowyDTO) {
                log.info("Odebralem komunikat rynkowy " + idZleceniodawcy + " " + powiadomienieKomunikatRynkowyDTO);                                
            }

            @Override
            public void publishZmianaDatySesji(ChangeSessionDatePushTechDTO powiadomienieZmianaDatySesjiDTO) {
                log.info("Odebralem powiadomienie zmiany daty sesji" + powiadomienieZmianaDatySesjiDTO);                
            }
        });

        // The first argument overrides the WebSocket endpoint and the second overrides the second
        // connect parameter; with no arguments both local defaults are used.
        connector.connect(args.length > 0 ? args[0] : "ws://localhost:8097/epmpluspush", args.length > 1 ? args[1] : "123456");        
    }

    public static void setProxies(String url) {
        log.info("Proba ustawienia proxy");
        // Stays null if the URL cannot be parsed; in that case the error is logged and no property
        // is set.
        List<Proxy> proxys = null;
        try {
            // When no proxy is configured, select returns a list with a single direct-connection
            // entry whose address is null.
            proxys = ProxySelector.getDefault().select(new URI(url));
        } catch (URISyntaxException e) {
            log.info("Blad pobierania proxy " + e);
        }
        if (proxys != null) {
            for (Proxy proxy : proxys) {
                log.info("Proxy " + proxy.address() + " " + proxy.getClass());
    
                // Direct entries have a null address and are skipped; for proxy entries the
                // address is cast to InetSocketAddress to read its host and port.
                if (proxy.address() != null) {
                    // If several proxies are returned, each one overwrites the properties, so the
                    // last one with an address wins: for entries DIRECT and then proxyA:3128, the
                    // properties end up as proxyA and 3128.
                    System.setProperty("http.proxyHost", ((InetSocketAddress) proxy.address()).getHostName());
                    System.setProperty("http.proxyPort", String.valueOf(((InetSocketAddress) proxy.address()).getPort()));
                    log.info("http.proxyHost " + System.getProperty("http.proxyHost"));
                    log.info("http.proxyPort " + System.getProperty("http.proxyPort"));
                }
    
            }
        }
    }

}
