/*
 * Contract for calling a named method of a named service with a params string and a json flag,
 * reporting the outcome through the given callback.
 */
package pl.telleza.professional.epmpluspush.common.connection.rpc;

public interface IServiceRPCProxy {

	/**
	 * wykonaj
	 * 
	 * @param serviceName
	 * @param methodName
	 */
	public void execute(String serviceName, String methodName, IProxyServiceResponseCallback callbackResp, String params,
			boolean json);
}
