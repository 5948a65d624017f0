/*
 * Adds a title and a visibility flag to the two integers passed to its superclass; only the title
 * has a getter.
 */
package pl.telleza.epromak.professional.client.utils;

import pl.telleza.epromak.professional.client.gui.je;

/**
 * Obiekt, ktory ma tytul.
 *
 */
public class TitledItem extends je {
	private String title;
	private boolean visible;

	public TitledItem(String title, int propertiesId, int szerFormatki, boolean visible) {
		super(propertiesId, szerFormatki);

		this.title = title;
		this.visible = visible;
	}

	public String getTitle() {
		return title;
	}


}
