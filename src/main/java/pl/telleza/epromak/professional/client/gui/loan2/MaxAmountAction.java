package pl.telleza.epromak.professional.client.gui.loan2;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;

/**
 * Sets the tranche to the agreement's whole available credit, which is the largest amount the
 * confirm button accepts.
 */
public class MaxAmountAction
        extends
        ActionTemplate<LoanLaunchWindow, LoanLaunchModel> {

    public MaxAmountAction(LoanLaunchController controller) {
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
        // With 5000 available the amount becomes 5000. This passes updateConfirmButton because its
        // upper bound is inclusive.
        model.setAmount(model.getAgreement().getDostepnyKredyt());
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
        // The tranche field shows the new amount, and the confirm button is re-evaluated for it.
        ((LoanLaunchPanel) window.getDialogPanel()).getTrancheButton()
                .getTextField().setNumberValue(model.getAmount());
        window.updateConfirmButton(model);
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
