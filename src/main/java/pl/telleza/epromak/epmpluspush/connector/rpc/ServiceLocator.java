/*
 * Sets up, as static fields, the client-side service facades used to talk to the EPM Plus server,
 * so init must run before any of them is used. init gives the server URL an explicit port if it
 * has none, then stores the URL, cookies and error handler. It then fills each facade field either
 * with GWT-RPC proxies built by getService or, in fake mode, with local dummies. getService and
 * the HTTP service both read the stored URL, so it is assigned before them. getCookie returns the
 * cookie list given to init.
 */
package pl.telleza.epromak.epmpluspush.connector.rpc;

import java.net.MalformedURLException;
import java.util.List;

import org.apache.http.cookie.Cookie;

import pl.telleza.epromak.epmplus.api.client.rpc.IApiDaneServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.client.rpc.IApiDyspozycjeServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.client.rpc.IApiStanServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.client.rpc.IApiZleceniaServiceFacadeAsync;
import pl.telleza.epromak.epmpluspush.connector.IEpmPlusPushConnector;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.GwtRpcCommLayerClientExt;
import pl.telleza.epromak.epmpluspush.connector.http.DaneHttpService;
import pl.telleza.epromak.epmpluspush.connector.http.IDaneHttpService;
import pl.telleza.epromak.epmpluspush.connector.rpc.dummy.DaneHttpServiceDummy;
import pl.telleza.epromak.epmpluspush.connector.rpc.dummy.DaneServiceFacadeAsyncDummy;
import pl.telleza.epromak.epmpluspush.connector.rpc.dummy.DyspozycjeServiceFacadeAsyncDummy;
import pl.telleza.epromak.epmpluspush.connector.rpc.dummy.StanServiceFacadeAsyncDummy;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;

public class ServiceLocator {
	//ścieżki serwisów
    public static final String RPC_DISPATCHER = "rpcDispatcher/";
    public static final String HTTP_DISPATCHER = "httpDispatcher/";

    //serwisy
    public static IApiStanServiceFacadeAsync stanServiceFacade;
    public static IApiZleceniaServiceFacadeAsync zleceniaServiceFacade;
    public static IApiDaneServiceFacadeAsync daneServiceFacade;
    public static IApiDyspozycjeServiceFacadeAsync dyspozycjeServiceFacade;
    public static IDaneHttpService daneHttpService;

    /**
     * Set by init after the port is added; getService appends RPC_DISPATCHER to it.
     */
    private static String EPMPLUS_URL;

    private static IExtraErrorHandler extraErrorHandler;

    //Ciasteczka z API
    private static List<Cookie> cookie;

    //init
    public static void init(String epmPlusUrl, List<Cookie> cookies, boolean fake, IEpmPlusPushConnector epmPlusPushConnector, IExtraErrorHandler errorHandler, IServiceRPCProxy serviceRPCProxy) throws Exception {
        
    	if(epmPlusUrl!=null){
	    	//szukaj ":" w szablonie portu
	    	int dotsPos = epmPlusUrl.indexOf(":");
	    	if(epmPlusUrl.indexOf(":", dotsPos+1) == -1){
	    		//nie podano portu - dodaj port na podstawie protokolu http|https
	    		//szukaj '/' 
	    		int slashIndex = epmPlusUrl.indexOf("/", dotsPos+3);
	    		String beginEpmPlusUrl = epmPlusUrl.substring(0,slashIndex);
	    		String endEpmPlusUrl = epmPlusUrl.substring(slashIndex);
	    		if(epmPlusUrl.startsWith("https")){
	    			epmPlusUrl = beginEpmPlusUrl + ":443" + endEpmPlusUrl;
	    		} else {
	    			epmPlusUrl = beginEpmPlusUrl + ":80" + endEpmPlusUrl;
	    		}
	    	}
    	}
	
        // Stored before the facades are built, because getService reads EPMPLUS_URL and
        // extraErrorHandler from these fields.
        cookie = cookies;
        EPMPLUS_URL = epmPlusUrl;
        extraErrorHandler = errorHandler;

        if (!fake) {
            daneServiceFacade      = getService("apiDaneServiceFacade",      IApiDaneServiceFacadeAsync.class,      cookies, serviceRPCProxy);
            stanServiceFacade      = getService("apiStanServiceFacade",      IApiStanServiceFacadeAsync.class,      cookies, serviceRPCProxy);
            zleceniaServiceFacade  = getService("apiZleceniaServiceFacade",  IApiZleceniaServiceFacadeAsync.class,  cookies, serviceRPCProxy);
            dyspozycjeServiceFacade = getService("apiDyspozycjeServiceFacade", IApiDyspozycjeServiceFacadeAsync.class, cookies, serviceRPCProxy);

            // The base link is the server URL plus HTTP_DISPATCHER, and DaneHttpService appends
            // its own data path to it.
            daneHttpService = new DaneHttpService(EPMPLUS_URL + HTTP_DISPATCHER, cookies, serviceRPCProxy);
        } else {
            // No dummy exists for the orders facade, so fake mode uses the server's, as the login does.
            zleceniaServiceFacade  = getService("apiZleceniaServiceFacade",  IApiZleceniaServiceFacadeAsync.class,  cookies, serviceRPCProxy);
            daneServiceFacade      = new DaneServiceFacadeAsyncDummy();
            stanServiceFacade      = new StanServiceFacadeAsyncDummy();
            dyspozycjeServiceFacade = new DyspozycjeServiceFacadeAsyncDummy(epmPlusPushConnector);

            daneHttpService = new DaneHttpServiceDummy();
        }
    }

    /**
     * Builds a client for the named service at the server URL plus RPC_DISPATCHER and asks it for
     * a proxy implementing serviceClass. The result is cast to T without a check, so the caller's
     * field type must match serviceClass.
     */
    private static <T> T getService(String serviceName, Class<?> serviceClass, List<Cookie> cookies, IServiceRPCProxy serviceRPCProxy) throws MalformedURLException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        GwtRpcCommLayerClientExt client = new GwtRpcCommLayerClientExt(EPMPLUS_URL + RPC_DISPATCHER, serviceName);
        client.setGwtRpcClientSizeProxyImplClass("pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.GwtRpcClientSideProxyExt");

        T serviceFacade = (T) client.createRemoteServicePojoProxy(serviceClass, cookies, extraErrorHandler, serviceRPCProxy);
        return serviceFacade;
    }

	/**
	 * Metoda zwraca obiekt cookies wykorzystane do ustanowienia połączenia.
	 * @return obiekt cookies wykorzystane do ustanowienia połączenia
	 */
	public static List<Cookie> getCookie() {
		return cookie;
	}

}
