/*
 * Replaces the liabilities dialog with the loans window for the same FundsController. Through
 * CreditDetailsCloseCallback, it refocuses the FundsController's selected item when that window
 * completes.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.kredyty_szczegoly.LoansController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class CreditDetailsAction extends SimpleActionListener<LiabilitiesController, LiabilitiesData> {

    public CreditDetailsAction(LiabilitiesController controller) {
        super(controller);
    }

    @Override
    protected void handleAction(LiabilitiesData data, ActionEvent actionEvent) {
        ((LiabilitiesDialog) this.controller.getWindow()).closeSilently();
        // Built from getModel after closeSilently, so the new window depends only on the
        // FundsController. The callback keeps this action so it can reach the controller later.
        LoansController creditDetails = new LoansController(this.controller.getModel());
        WindowManager.getInstance().bindView(creditDetails, null, new CreditDetailsCloseCallback(this));
    }
}
