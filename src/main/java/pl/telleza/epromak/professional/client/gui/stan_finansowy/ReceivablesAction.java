/*
 * Opens the receivables detail window from the receivables button. A NaleznSzczegolyController
 * built on the funds controller is bound by the window manager to the funds frame, with a
 * ReceivablesCallback that refocuses the selected button when its onComplete runs.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly.NaleznSzczegolyController;

public class ReceivablesAction extends SimpleActionListener<FundsController, FundsData> {

	public ReceivablesAction(FundsController aController) {
		super(aController);
	}

	@Override
	protected void handleAction(FundsData model, ActionEvent aE) {
		final NaleznSzczegolyController subController = new NaleznSzczegolyController(controller);
		WindowManager.getInstance().bindView(subController, 
			controller.getViewFrame(), new ReceivablesCallback(this));
	}
}
