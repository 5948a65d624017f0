/*
 * Callback that receives a text value paired with a short name.
 */
package pl.telleza.epromak.professional.client.gui;

public interface KeyValueListener {
	public void onKeyValue(String text, String shortName);
}
