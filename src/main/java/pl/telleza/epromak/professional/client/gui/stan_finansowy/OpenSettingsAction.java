/*
 * On action, opens the liabilities view by creating a `LiabilitiesController` from the
 * `FundsController` and binding it to that controller's view frame. A `ReloadCallback` is passed
 * along, so the funds controller calls `focusSelected` when the bound view completes. The subject
 * is cast to `FundsData`.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class OpenSettingsAction extends SimpleActionListener {

    public OpenSettingsAction(FundsController c) {
        super(c);
    }

    protected void openSettingsDialog(FundsData data, ActionEvent e) {
        FinancialStatusWindow view = (FinancialStatusWindow) ((FundsController) controller).getViewFrame();
        LiabilitiesController liabilitiesController = new LiabilitiesController((FundsController) controller);
        WindowManager.getInstance().bindView(liabilitiesController, ((FundsController) controller).getViewFrame(), new ReloadCallback(this));
    }

    @Override
    protected void handleAction(Object subject, ActionEvent e) {
        openSettingsDialog((FundsData) subject, e);
    }
}
