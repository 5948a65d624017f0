/*
 * Pairs an internal name with a message key and shows the translated message through toString.
 * Entries can also be built from a group registry lookup.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.GroupRef;
import pl.telleza.epromak.professional.common.GroupRegistry;

public class MenuEntry {

	private final String name;
	
	private final String messageKey;
	
	public MenuEntry(String name, String messageKey) {
		this.name = name;
		this.messageKey = messageKey;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return I18n.getMessage(messageKey);
	}
	
	public static MenuEntry findByKey(String key) {
		GroupRef ref = GroupRegistry.findGroup(key);
		// An unknown key gives null. A found group named TOOLS with name chart gives an entry
		// named chart with message key TOOLS.chart.
		if(ref != null)
			return new MenuEntry(ref.getName(), ref.getGroup().name()+"."+ref.getName());
		return null;
	}
}
