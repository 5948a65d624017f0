/*
 * Reacts to every event it receives, registered by QuotesWindow under "ZmianaRachunku". It ignores
 * the event's value and rereads the own-paper list from WindowManager.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

import java.beans.PropertyChangeEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.util.Logf;

public class AccountChangeListener extends AbstractOwnPapersListener {
	static final Logf logger = new Logf(AccountChangeListener.class);

	public AccountChangeListener(QuotesWindow window) {
		super(window);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		logger.debug("przyszlo zdarzenie dla property=[" + evt.getPropertyName() + "]");
		// The array is fetched now, on the event's thread. It is applied later on the event
		// thread.
		scheduleRefresh(WindowManager.getInstance().getOwnQuotesIsins());
	}

}
