/*
 * Single-method contract for objects that can be reloaded on demand.
 */
package pl.telleza.epromak.professional.common;

public abstract interface Reloadable {
	void reload();
}
