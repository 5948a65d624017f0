/*
 * Single-method contract for objects that can be restarted on demand.
 */
package pl.telleza.epromak.professional.common;

public abstract interface Restartable {
	void restart();
}
