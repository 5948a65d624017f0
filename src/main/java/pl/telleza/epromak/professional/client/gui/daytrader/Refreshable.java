/*
 * Declares one no-argument refresh operation for implementing classes to provide.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

public interface Refreshable {
	public void refresh();
}
