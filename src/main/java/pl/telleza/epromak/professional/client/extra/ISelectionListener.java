/*
 * Callback interface notified with a pseudIsin string whenever one is selected.
 */
package pl.telleza.epromak.professional.client.extra;

public interface ISelectionListener {

	public void pseudIsinSelected(String pseudIsin);
}
