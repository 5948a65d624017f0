/*
 * Handles an action event by asking the shared WindowManager to restore the own-quotes frame,
 * passing no Properties.
 */
package pl.telleza.epromak.professional.client.action;

import java.awt.event.ActionEvent;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.order.SafeActionListener;
import pl.telleza.epromak.professional.util.Logf;

public class ResetPropertiesAction extends SafeActionListener {

    private static final Logf log = new Logf(ResetPropertiesAction.class);

    @Override
    protected void performAction(final ActionEvent e) {
		// The cast gives null the static type Properties, so the restoreOwnQuotesFrame overload
		// taking Properties is chosen.
		WindowManager.getInstance().restoreOwnQuotesFrame((Properties) null);
    }

}
