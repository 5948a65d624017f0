/*
 * Hooks the connector calls: reset at start and on disconnect, beginSession and the hello and
 * pending messages on open, isReady and queueMessage when sending.
 */
package pl.telleza.epromak.epmpluspushxdp.connector;

public interface XdpSessionHandler
{

	public abstract void reset();

	public abstract void beginSession();

	public abstract boolean isReady();
	
	public abstract void queueMessage(String msg);
	
	public abstract String getHelloMessage();	
	
	public abstract String getPendingMessage();
}
