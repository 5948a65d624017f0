/*
 * Turns the event's new value, a List of paper strings, into an array in list order and schedules
 * both tables to switch to it.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

import java.beans.PropertyChangeEvent;
import java.util.List;

import pl.telleza.epromak.professional.util.Logf;

public class OwnPapersListener extends AbstractOwnPapersListener {

	private static final Logf logger = new Logf(OwnPapersListener.class);

	public OwnPapersListener(QuotesWindow window) {
		super(window);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void propertyChange(PropertyChangeEvent evt) {
		logger.debug("Przyszlo zdarzenie zmiany papierow wlasnych: propName=[" + evt.getPropertyName() + "]");
		List<String> list = (List<String>) evt.getNewValue();
		int size = 0;
		if (list != null) {
			size = list.size();
		}
		// A null list yields an empty array, not null, so the tables get zero subscriptions.
		String[] papiery = new String[size];
		if (list != null) {
			for (int i = 0; i < size; i++) {
				papiery[i] = list.get(i);
			}
		}
		scheduleRefresh(papiery);
	}
}
