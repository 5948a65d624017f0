/*
 * Opens the loan details window from the credits button, which bindListeners enables only when the
 * window has no currency or the default one. A LoansController wraps the funds controller and is
 * bound to the funds frame with a CreditsCallback.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.kredyty_szczegoly.LoansController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class CreditsAction extends SimpleActionListener<FundsController, FundsData> {
	public CreditsAction(FundsController aController) {
		super(aController);
	}
	
	@Override
	protected void handleAction(FundsData aModel, ActionEvent aE) {
		FinancialStatusWindow window = (FinancialStatusWindow) controller.
				getView();
		final LoansController subController = new LoansController(controller);
		WindowManager.getInstance().bindView(subController,
				controller.getViewFrame(), new CreditsCallback(this));
	}
}
