/*
 * The three layouts a ResizeLayoutSwitcher chooses between; their declaration order is their order
 * as TreeMap keys.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.layout;

public enum LayoutType {
	LAYOUT_1_KOL, LAYOUT_2_KOL, LAYOUT_3_KOL;
	
	public static LayoutType[] copyValues(){
		return (values().clone());
	}
}
