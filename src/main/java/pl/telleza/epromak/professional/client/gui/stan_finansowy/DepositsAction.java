/*
 * Opens the deposit details window from the deposits button, which bindListeners disables for any
 * currency other than the default. A DepozytyController built on the funds controller is bound to
 * the funds frame, and a DepositsCallback restores focus when its onComplete runs.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.depozyty_szczegoly.DepozytyController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class DepositsAction extends SimpleActionListener<FundsController, FundsData> {
	public DepositsAction(FundsController aController) {
		super(aController);
	}
	
	@Override
	protected void handleAction(FundsData aModel, ActionEvent aE) {
		FinancialStatusWindow window = (FinancialStatusWindow) controller.
				getView();
		final DepozytyController subController = new DepozytyController(controller);
		WindowManager.getInstance().bindView(subController,
				controller.getViewFrame(), new DepositsCallback(this));
	}
}
