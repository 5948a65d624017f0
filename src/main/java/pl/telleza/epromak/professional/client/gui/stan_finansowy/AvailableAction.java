/*
 * Opens the available-funds detail window from the funds window's button. A
 * DostepneSrodkiController built on the funds controller is bound by the window manager to the
 * funds frame, together with an AvailableCallback that later asks the funds controller to refocus
 * the selected button.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.dostepne_srodki.DostepneSrodkiController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class AvailableAction extends SimpleActionListener<FundsController, FundsData> {
	public AvailableAction(FundsController aController) {
		super(aController);
	}

	@Override
	protected void handleAction(FundsData aModel, ActionEvent aE) {
		final DostepneSrodkiController subController = new DostepneSrodkiController(controller);
		WindowManager.getInstance().bindView(subController,
				controller.getViewFrame(), new AvailableCallback(this));
	}
}
