package pl.telleza.epromak.professional.client.gui;

/**
 * Interfejs umożliwiający anulowanie zaniechanych (undo) zmian na komponencie
 * JComboBox.
 *  
 */
public interface SelectionCallback {
	/**
	 * Reverts the pending selection change; redo confirms it.
	 */
	void undo();

	void redo();
}
