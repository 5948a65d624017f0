/*
 * Opens the blocked-funds detail window when the blockages button is pressed. The handler builds a
 * BlockedFundsController on top of the funds controller and has the window manager bind it to the
 * funds frame, with a BlockagesCallback that refocuses the selected button when its onComplete
 * runs.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.blokady.BlockedFundsController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class BlockagesAction extends SimpleActionListener<FundsController, FundsData> {
	public BlockagesAction(FundsController aController) {
		super(aController);
	}

	@Override
	protected void handleAction(FundsData aModel, ActionEvent aE) {
		FinancialStatusWindow window = (FinancialStatusWindow) controller.
				getView();
		BlockedFundsController subController = new BlockedFundsController(controller);
		WindowManager.getInstance().bindView(subController,
				controller.getViewFrame(), new BlockagesCallback(this));
	}
}
