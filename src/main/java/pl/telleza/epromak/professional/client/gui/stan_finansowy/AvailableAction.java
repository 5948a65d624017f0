package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.dostepne_srodki.DostepneSrodkiController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

/**
 * Opens the available-funds window over the financial status view. On completion, focus returns to
 * the selected row.
 */
public class AvailableAction extends SimpleActionListener<FundsData> {
	public AvailableAction(FundsController aController) {
		super(aController);
	}

	@Override
	protected void openWindow(FundsData aModel, ActionEvent aE) {
		final DostepneSrodkiController subController = new DostepneSrodkiController((FundsController) controller);
		WindowManager.getInstance().showWindow(subController,
				((FundsController) controller).getView(), new AvailableCallback(this));
	}
}
