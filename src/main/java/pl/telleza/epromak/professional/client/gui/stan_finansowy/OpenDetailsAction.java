/*
 * On action, creates a `TransferController` and binds it through `WindowManager` to the view frame
 * of the `FundsController` given at construction. The event subject is cast to `FundsData`, so any
 * other subject type throws.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.transfers.TransferController;

public class OpenDetailsAction extends SimpleActionListener {

    public OpenDetailsAction(FundsController c) {
        super(c);
    }

    protected void openDetailsWindow(FundsData data, ActionEvent e) {
        ((FundsController) controller).getViewFrame();
        TransferController transferController = new TransferController();
        WindowManager.getInstance().bindView(transferController, ((FundsController) controller).getViewFrame());
    }

    @Override
    protected void handleAction(Object subject, ActionEvent e) {
        openDetailsWindow((FundsData) subject, e);
    }


}
