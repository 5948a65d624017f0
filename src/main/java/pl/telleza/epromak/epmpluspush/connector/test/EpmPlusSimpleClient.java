/*
 * Logs in, passes the session cookies to HttpClient, and initialises ServiceLocator without a
 * custom RPC proxy. It then asks daneServiceFacade for the full context and logs it when the
 * asynchronous reply succeeds. The facade on ServiceLocator is only used after init has been given
 * the URL and cookies.
 */
package pl.telleza.epromak.epmpluspush.connector.test;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.IExtraErrorHandler;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.epmpluspush.connector.rpc.dummy.AbstractFacadeAsyncDummy;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.professional.util.Logf;

public class EpmPlusSimpleClient {

    private static Logf log = new Logf(EpmPlusSimpleClient.class);
    
    public static void main(String[] args) throws Exception {
        AbstractFacadeAsyncDummy abstractFacadeAsyncDummy = new AbstractFacadeAsyncDummy();

        // The base URL comes from the first argument or a local default; "login" is appended
        // directly, so the URL must end with a slash.
        String url = args.length > 0 ? args[0] : "http://localhost:7001/epmplus/";
        List<Cookie> cookies = LoginUtils.login(url + "login", "61", "128", new Locale("pl"));
        HttpClient.setCookies(cookies, url);

        ServiceLocator.init(url, cookies, false, null , new IExtraErrorHandler() {   
            @Override
            public void onResponseError(int errorCode) {
            }
        }, null);

        TransakcjeZakresDTO transakcjeZakres = new TransakcjeZakresDTO();
        transakcjeZakres.setWybor(WyborEnum.BIEZACE);
        // The result arrives asynchronously through the callback; a failure does nothing, and only
        // a successful ContextDTO is logged.
        ServiceLocator.daneServiceFacade.getFullContext(new AsyncCallback<ContextDTO>() {

            @Override
            public void onSuccess(ContextDTO result) {
                log.info("Context " + result);
            }

            @Override
            public void onFailure(Throwable caught) {
            }});
    }


}
