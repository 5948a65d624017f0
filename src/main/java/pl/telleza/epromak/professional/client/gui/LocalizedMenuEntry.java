/*
 * Holds a menu entry's translated label next to the description and value array, which are kept
 * untranslated as given.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.client.utils.I18n;

class LocalizedMenuEntry {
	final String label;
	final String description;
	final String[] values;
	
	public LocalizedMenuEntry(String labelKey, String description, String[] values) {
		this.label = localize(labelKey);
		this.description = description;
		this.values = values;
	}
	
	private String localize(String labelKey) {
		String text = I18n.getMessage(labelKey);
		// A missing or empty translation becomes a single space.
		if(text==null || text.length()==0)
			text = " ";
		return text;
	}
}
