/*
 * Logs in to the server, passes the session cookies to HttpClient, and then sets up ServiceLocator
 * with its own RPC proxy. Through that proxy every service call is posted via HttpClient to the
 * rpcDispatcher endpoint, and the raw reply is handed back to the caller's callback. Login must
 * run before both HttpClient.setCookies and ServiceLocator.init, because both take the cookie list
 * it returns.
 */
package pl.telleza.epromak.epmpluspush.connector.test;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.cookie.Cookie;

import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.IExtraErrorHandler;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.epmpluspush.connector.rpc.dummy.AbstractFacadeAsyncDummy;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IProxyServiceResponseCallback;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;

public class CopyOfEpmPlusSimpleClient {

    private static Logf log = new Logf(CopyOfEpmPlusSimpleClient.class);
    
    public static void main(String[] args) throws Exception {
        AbstractFacadeAsyncDummy abstractFacadeAsyncDummy = new AbstractFacadeAsyncDummy();

        // The first command-line argument, if given, replaces the default base URL; it must end
        // with a slash because path segments such as "login" and "rpcDispatcher" are appended
        // directly.
        final String url = args.length > 0 ? args[0] : "http://localhost:7001/epmplus/";
        List<Cookie> cookies = LoginUtils.login(url + "login", "61", "128", new Locale("pl"));
        // Creates the shared HTTP client on first use and loads the login cookies into its store,
        // so the proxy's later requests carry the session.
        HttpClient.setCookies(cookies, url);

        ServiceLocator.init(url, cookies, false, null , new IExtraErrorHandler() {   
            @Override
            public void onResponseError(int errorCode) {
            }
        }, new IServiceRPCProxy() {
            
            @Override
            public void execute(String body, String serviceName, IProxyServiceResponseCallback proxyServiceResponseCallback, String methodName, boolean httpHet) {
                log.info("body=" + body);
                log.info("serviceName=" + serviceName);
    
                try {
                    // Posts the serialized body to the base URL plus "rpcDispatcher" plus the
                    // service name; the false flag selects POST with a JSON entity in
                    // HttpClient.doRequest.
                    String resp = HttpClient.doRequestToService(url + "rpcDispatcher", serviceName, body, false);
                    log.info("Resp " + resp);
                    
                    // Hands the response text back with false as the second argument; if the
                    // request throws, the catch blocks below only print the stack trace and this
                    // call does not happen.
                    proxyServiceResponseCallback.execute(resp, false);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        TransakcjeZakresDTO transakcjeZakres = new TransakcjeZakresDTO();
        transakcjeZakres.setWybor(WyborEnum.BIEZACE);
    }


}
