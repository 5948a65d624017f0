/*
 * Callback that receives a service call's result text and whether that call failed.
 */
package pl.telleza.professional.epmpluspush.common.connection.rpc;

public interface IProxyServiceResponseCallback {

	/**
	 * Wykonanie metody zwrotnej
	 * 
	 * @param resultContent
	 * @param hasError
	 */
	public void execute(String resultContent, boolean hasError);

}
