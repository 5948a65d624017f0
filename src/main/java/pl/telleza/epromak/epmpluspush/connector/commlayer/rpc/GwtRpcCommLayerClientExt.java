/*
 * Builds a dynamic proxy for a service interface whose calls are handled by
 * GwtRpcClientSideProxyExt. The endpoint is the base URL and the service name joined with no
 * separator, so the base must end where the name should start, for example with a trailing slash.
 * The handler gets its cookies, routing proxy, service name and error handler before the proxy is
 * created, so they are set before any call can reach it.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.rpc;

import com.seguedevelopment.gwtrpccommlayer.client.GwtRpcCommLayerClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.cookie.Cookie;

import pl.telleza.epromak.epmpluspush.connector.rpc.IExtraErrorHandler;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;

public class GwtRpcCommLayerClientExt extends GwtRpcCommLayerClient {
    private String serviceName;

    public GwtRpcCommLayerClientExt(String url, String serviceName)
            throws MalformedURLException {
        super(new URL(url + serviceName));
        this.serviceName = serviceName;
    }

    public Object createRemoteServicePojoProxy(Class<?> serviceInterface,
            List<Cookie> cookies, IExtraErrorHandler extraErrorHandler,
            IServiceRPCProxy serviceRPCProxy) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        InvocationHandler handler = createGwtRpcClientSideProxy();

        // Throws ClassCastException unless the handler created by the superclass is a
        // GwtRpcClientSideProxyExt.
        GwtRpcClientSideProxyExt proxyH = (GwtRpcClientSideProxyExt) handler;

        // A null cookie list is accepted; recordCookies ignores it.
        proxyH.recordCookies(cookies);

        // Passing null keeps this handler on the HTTP path for every call.
        proxyH.setServiceRPCProxy(serviceRPCProxy);
        proxyH.setServiceName(serviceName);
        proxyH.setExtraErrorHandler(extraErrorHandler);

        Object proxy = Proxy.newProxyInstance(serviceInterface.getClassLoader(),
                new Class[] { serviceInterface }, handler);

        return proxy;
    }
}
