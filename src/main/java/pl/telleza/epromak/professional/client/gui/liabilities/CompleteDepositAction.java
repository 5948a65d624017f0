/*
 * Opens the deposit top-up window from the liabilities dialog when its complete-deposit button is
 * pressed. The new window is placed by the dialog's screen bounds and is given the deposit amount
 * still to complete.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.deposit.DepositTopUpController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

public class CompleteDepositAction extends SimpleActionListener<LiabilitiesController, LiabilitiesData> {

    public CompleteDepositAction(LiabilitiesController controller) {
        super(controller);
    }

    @Override
    protected void handleAction(LiabilitiesData data, ActionEvent actionEvent) {
        // getWindow is cast both to Component and to LiabilitiesDialog, so the controller's window
        // must be a LiabilitiesDialog. Unlike the two detail actions, this one leaves the dialog
        // open and hands it to the new controller.
        Component owner = (Component) this.controller.getWindow();
        Rectangle ownerRect = ViewHelper.getScreenBounds(owner);
        DepositTopUpController depositTopUp = new DepositTopUpController(ownerRect, data.getDepositToComplete(),
                (LiabilitiesDialog) this.controller.getWindow());
        WindowManager.getInstance().bindView(depositTopUp, null);
    }
}
