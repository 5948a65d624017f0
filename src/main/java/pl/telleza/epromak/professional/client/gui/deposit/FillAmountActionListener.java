package pl.telleza.epromak.professional.client.gui.deposit;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Fills in the transfer title and the missing deposit amount for the selected wallet.
 *
 */
public class FillAmountActionListener extends ActionTemplate {

    /**
     * @param ctrl panel controller
     */
    public FillAmountActionListener(DepositTopUpController ctrl) {
        super(ctrl);
    }


    /**
     * Fills in the transfer title and the missing deposit amount of the selected wallet.
     *
     * @param data typed model data
     * @param e action event that has called the action listener
     */
    @Override
    protected void handleAction(Object data, ActionEvent e) {
        // This fills the model only; afterAction then refreshes the buttons.
        fillMissingAmount((DepositModel) data, e);
    }

    /**
     * @param view form view
     * @param data model object to be filled
     */
    @Override
    protected void beforeAction(FormView view, Object data) {
        onFillDone((DepositTopUpDialog) view, (DepositModel) data);
    }

    /**
     * @param view typed view after setting the model values
     * @param data model after the action implements changes
     */
    @Override
    protected void afterAction(FormView view, Object data) {
        // Refreshing after the fill may enable send now that the missing deposit is known.
        refreshFormState((DepositTopUpDialog) view, (DepositModel) data);
    }

    /**
     * @param view form view
     * @param obj model object for which action was propably called
     * @param ex exception occurred while executing the action
     */
    @Override
    protected void onError(FormView view, Object obj, Throwable ex) {
        // Failures, such as no wallet being selected, go to onFillFailed, which does nothing.
        onFillFailed((DepositTopUpDialog) view, (DepositModel) obj, ex);
    }

    /**
     * Does nothing
     * @param view typed view
     * @param data typed model data
     */
    protected void onFillDone(DepositTopUpDialog view, DepositModel data) {
        // nothing to do
    }

    /**
     * Sets the transfer title built by the controller and the missing deposit
     * amount of the selected wallet.
     *
     * @param data typed model data
     * @param e action event that has called the action listener
     */
    protected void fillMissingAmount(DepositModel data,
            @SuppressWarnings("unused") ActionEvent e) {
        // The constructor accepts only a DepositTopUpController, and this cast relies on that.
        final DepositTopUpController ctrl = (DepositTopUpController)controller;
        // The title is built from the whole model before the wallet name is read.
        data.setLabel(ctrl.buildTitle(data));
        // A selected wallet is required; a null portfolio throws NullPointerException here.
        String trName = data.getPortfolio().getPortfel();
        // The missing amount is looked up by wallet name in the balances, and the cast expects
        // BigDecimal values.
        data.setFillAmount((BigDecimal) data.getBalances().get(trName));
    }

    /**
     * Updates button states after the amount has been filled in.
     * 
     * @param view typed view to be refreshed
     * @param data typed model data
     */
    protected void refreshFormState(DepositTopUpDialog view, DepositModel data) {
        // This recomputes both buttons, so send reflects the new fill amount.
        view.updateButtonStates(data);
    }

    /**
     * Does nothing
     * @param view typed view to notify user about an error
     * @param data typed model data
     * @param exception error raised by the action
     */
    protected void onFillFailed(DepositTopUpDialog view, DepositModel data,
            @SuppressWarnings("unused") Throwable exception) {
        // nothing to do
    }
}
