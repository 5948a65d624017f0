/*
 * Mutable holder for the text that a PopupWindow shows; the value starts as null.
 */
package pl.telleza.epromak.professional.client.xdp.lite.prototyp;

public class WindowData {
	private String value;
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
