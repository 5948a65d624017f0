/*
 * Listener with one no-argument notification that a total has changed.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

public interface TotalsListener {
	public void notifyChanged();
}
