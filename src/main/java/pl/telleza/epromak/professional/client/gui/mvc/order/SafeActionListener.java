/*
 * Base for button listeners that runs beforeAction, performAction and afterAction in that order
 * when enabled. Business exceptions from remote calls are shown as a warning dialog when warnings
 * are on, and any other failure is only printed and logged, so a click never lets an exception
 * out.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Klasa obsługująca błędy podczas operacji na przyciskach.
 */
public abstract class SafeActionListener implements ActionListener {
	private static final Logf logger = new Logf(SafeActionListener.class);
	/**
	 * When false, business errors are still printed but no dialog appears.
	 */
	protected boolean showWarnings = true;
	/**
	 * When false, clicks are ignored entirely, hooks included.
	 */
	protected boolean enabled = true;

	public void actionPerformed(ActionEvent e) {
		try {
			// A failure in any step skips the steps after it, so afterAction runs only after a
			// successful performAction.
			if (enabled) {
				beforeAction(e);
				performAction(e);
				afterAction(e);
			}
		} catch (RPCBusinessException ex) {
			// pokazanie błędu, który wystąpił w trakcie realizacji żądania
			ex.printStackTrace();
				// The dialog is anchored to the event source, which is cast to Component.
				if (showWarnings)
					Dialogs.showMessage((Component) e.getSource(), ex.getLocalizedMessage(),
							I18n.getMessage("ActionListenerWrapper.warning"), 2);
		} catch (Throwable ex) {
			// Anything else, including runtime errors from the hooks, ends here and is logged by
			// message only.
			ex.printStackTrace();
			logger.error(ex.getLocalizedMessage());
		}
	}

	/**
	 * Optional hooks around performAction; by default they do nothing.
	 */
	protected void beforeAction(ActionEvent e) {}

		protected void afterAction(ActionEvent e) {}

		protected abstract void performAction(ActionEvent e);

}
