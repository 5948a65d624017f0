package pl.telleza.epromak.professional.client.gui.blokady;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.depozyty_szczegoly.DepozytyController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

/**
 * Pokazuje szczegoly depozytow.
 * 
 */
public class DepositDetailsAction extends SimpleActionListener {

	public DepositDetailsAction(final BlockedFundsController controller) {
		super(controller);
	}

	/**
	 * The cast result of getWindow must be a LockDetailsDialog. It is closed before deposit
	 * details open for the same parent window.
	 */
	protected void showDepositDetails(BlockedFundsSummary fundsModel, ActionEvent event) {
		((LockDetailsDialog) ((BlockedFundsController) controller).getWindow()).closeSilently();
		DepozytyController depController = new DepozytyController(((BlockedFundsController) controller).getParentWindow());
		// The close listener returns focus to the parent funds window when the deposits window
		// finishes.
		WindowManager.getInstance().bindView(depController, null, new DepositDetailsCloseListener(this));
	}

	@Override
	protected void handleAction(Object model, ActionEvent event) {
		showDepositDetails((BlockedFundsSummary) model, event);
	}
}
