/*
 * On action, creates a `WithdrawalController` and binds it through `WindowManager` to the
 * `FundsController`'s view frame. The event subject is cast to `FundsData` first.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.withdrawal.WithdrawalController;

public class OpenStatusAction extends SimpleActionListener {
    public OpenStatusAction(FundsController c) {
        super(c);
    }

    protected void openStatusWindow(FundsData data, ActionEvent e) {
        WithdrawalController wc = new WithdrawalController();
        WindowManager.getInstance().bindView(wc, ((FundsController) controller).getViewFrame());

    }

    @Override
    protected void handleAction(Object subject, ActionEvent e) {
        openStatusWindow((FundsData) subject, e);
    }
}
