/*
 * Contract for a component that can be told to stop through shutdown.
 */
package pl.telleza.epromak.epmpluspushxdp.connector;

public interface Stoppable
{

	public abstract void shutdown();
}
