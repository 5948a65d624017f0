/*
 * Replaces the liabilities dialog with the DepozytyController window for the same FundsController.
 * Through DepositDetailsCloseCallback, it refocuses the FundsController's selected item when that
 * window completes.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.depozyty_szczegoly.DepozytyController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class DepositDetailsAction extends SimpleActionListener<LiabilitiesController, LiabilitiesData> {

    public DepositDetailsAction(LiabilitiesController controller) {
        super(controller);
    }

    @Override
    protected void handleAction(LiabilitiesData data, ActionEvent actionEvent) {
        ((LiabilitiesDialog) this.controller.getWindow()).closeSilently();
        // Built from getModel after closeSilently, so the new window depends only on the
        // FundsController. The callback keeps this action so it can reach the controller later.
        DepozytyController depozytyController = new DepozytyController(this.controller.getModel());
        WindowManager.getInstance().bindView(depozytyController, null, new DepositDetailsCloseCallback(this));
    }
}
