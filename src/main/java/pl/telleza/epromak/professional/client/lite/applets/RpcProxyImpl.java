/*
 * RPC proxy that hands service calls to the page. It stores the callback in the shared window
 * registry under callbackId and calls executeRPCJsonService. InvokeCallbackAction later finds and
 * removes the callback by that same id.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IProxyServiceResponseCallback;
import pl.telleza.professional.epmpluspush.common.connection.rpc.IServiceRPCProxy;

class RpcProxyImpl implements IServiceRPCProxy {

    final LiteControllerApplet controller;

    RpcProxyImpl(LiteControllerApplet controller) {
        this.controller = controller;
    }


    @Override
    public void execute(String serviceName, String params, IProxyServiceResponseCallback callback, String callbackId, boolean dynamicId) {
        // With dynamicId, a nanoTime suffix turns "quotes" into something like "quotes_123456789",
        // so repeated calls with one base id keep separate entries. Without it, a later call
        // replaces the earlier callback.
        if (dynamicId) {
            long time = System.nanoTime();
            callbackId += "_" + time;
        }
        LiteControllerApplet.windowRegistry.put(callbackId, callback);
        AppletJs.callJsSafe(LiteControllerApplet.instance, "executeRPCJsonService", serviceName, params, callbackId, String.valueOf(dynamicId), String.valueOf(true));
    }

}
