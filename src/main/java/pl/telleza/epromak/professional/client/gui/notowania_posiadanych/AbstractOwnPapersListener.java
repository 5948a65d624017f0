/*
 * Base for listeners that replace the paper subscriptions of a QuotesWindow's two tables.
 * Subclasses build a String array from an event and call scheduleRefresh. A TableRefreshTask later
 * runs applyPapers for each table model.
 */
package pl.telleza.epromak.professional.client.gui.notowania_posiadanych;

import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.util.Logf;

public abstract class AbstractOwnPapersListener implements PropertyChangeListener {
	private static final Logf logger = new Logf(AbstractOwnPapersListener.class);

	protected QuotesWindow window;

	public AbstractOwnPapersListener(QuotesWindow window) {
		this.window = window;
	}

	/**
	 * Returns at once. The swap happens later on the Swing event thread, in submission order.
	 */
	protected void scheduleRefresh(String[] papiery) {
		SwingUtilities.invokeLater(new TableRefreshTask(this, papiery));
	}

	/**
	 * A null array is logged as size 0 and still passed on to setSubscriptions.
	 */
	final void applyPapers(QuotesTableModelOwn tableModel, String[] papiery) {
		logger.debug("podmiana papierow wlasnych: size=" + (papiery != null ? papiery.length : 0));
		tableModel.setSubscriptions(papiery);
	}

}
