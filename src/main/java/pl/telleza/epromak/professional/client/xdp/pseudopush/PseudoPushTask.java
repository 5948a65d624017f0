/*
 * Contract for requesting a deferred state refresh, optionally carrying a payload.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

public interface PseudoPushTask {

	public abstract void trigger();

	public abstract void trigger(Object payload);

}
