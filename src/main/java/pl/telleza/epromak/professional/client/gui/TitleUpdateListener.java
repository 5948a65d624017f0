/*
 * Retitles one details window from its info model's fallback name whenever the registered property
 * changes, regardless of the event's values.
 */
package pl.telleza.epromak.professional.client.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TitleUpdateListener implements PropertyChangeListener {
	final TableModelDetails2Info infoModel;
	final DetailsWindow window;

	TitleUpdateListener(DetailsWindow window, TableModelDetails2Info infoModel) {
		this.window = window;
		this.infoModel = infoModel;
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		window.setTitle(infoModel.getFallbackName(0));
	}
}
