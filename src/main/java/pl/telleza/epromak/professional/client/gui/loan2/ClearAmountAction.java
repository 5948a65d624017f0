package pl.telleza.epromak.professional.client.gui.loan2;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;

/**
 * Clears the tranche amount. The confirm button then goes disabled, because a null amount never
 * passes updateConfirmButton.
 */
public class ClearAmountAction
        extends
        ActionTemplate<LoanLaunchWindow, LoanLaunchModel> {

    public ClearAmountAction(LoanLaunchController controller) {
        super(controller);
    }

    /**
     * Implementation of an Action interface for transforming
     * atribute's of model due to successful performed action.
     * 
     * @param model
     * @param e
     */
    @Override
    protected void handleAction(LoanLaunchModel model, ActionEvent e) {
        // Null rather than zero marks that no amount is entered. updateConfirmButton checks for
        // null before comparing.
        model.setAmount(null);
    }

    /**
     * Implementation of an Action interface for refreshing window
     * after successful performed action
     * 
     * @param window
     * @param model
     */
    @Override
    protected void afterAction(LoanLaunchWindow window, LoanLaunchModel model) {
        // Max is enabled again because updateView in ConfirmLaunchAction disables it.
        window.updateConfirmButton(model);
        ((LoanLaunchPanel) window.getDialogPanel()).getMaxButton().setEnabled(
                true);
    }

    /**
     * Implementation of Action interface for handling an exception thrown
     * while performing the action.
     * 
     * @param window
     * @param model
     * @param e
     */
    @Override
    protected void onError(LoanLaunchWindow window, LoanLaunchModel model,
            Throwable e) {

    }

    /**
     * Implementation of Action interface for tracing before doing something
     * related to <code>window</code> or <code>model</code> before performing an
     * action.
     * 
     * @param window
     * @param model
     */
    @Override
    protected void beforeAction(LoanLaunchWindow window, LoanLaunchModel model) {

    }
}
