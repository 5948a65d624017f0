package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

/**
 * Base interface needed for actions related to windows containing single
 * orders only (not order lists).
 */
public interface OrderHolder {

	/**
	 * Returns order reference number used by other possible actions.
	 */
	public int getId();

	/**
	 * Allows to dispose window.
	 */
	public void close();
}
