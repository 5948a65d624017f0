package pl.telleza.epromak.professional.client.gui.deposit;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Clears the deposit top-up form.
 *
 */
public class ResetActionListener extends ActionTemplate {

    /**
     * Constructor accepting parent controller
     *
     * @param ctrl typed parent controller
     */
    public ResetActionListener(DepositTopUpController ctrl) {
        super(ctrl);
    }

    /**
     * Clears the wallet, amount and title in the model
     *
     * @param data typed model data
     * @param e action event that has called the action listener
     */
    @Override
    protected void handleAction(Object data, ActionEvent e) {
        // Clearing changes only the model. On screen, afterAction afterwards refreshes only the
        // button states.
        resetForm((DepositModel) data, e);
    }

    /**
     * @param view form view
     * @param data model object to be cleared
     */
    @Override
    protected void beforeAction(FormView view, Object data) {
        // The hook runs before the model is cleared and does nothing unless a subclass overrides
        // it.
        onResetDone((DepositTopUpDialog) view, (DepositModel) data);
    }

    /**
     * @param view typed view after setting the model values
     * @param data model after the action implements changes
     */
    @Override
    protected void afterAction(FormView view, Object data) {
        refreshForm((DepositTopUpDialog) view, (DepositModel) data);
    }

    /**
     * @param view form view
     * @param obj model object for which action was propably called
     * @param ex exception occurred while executing the action
     */
    @Override
    protected void onError(FormView view, Object obj, Throwable ex) {
        // Failures go to onResetFailed, which leaves the view and the buttons untouched.
        onResetFailed((DepositTopUpDialog) view, (DepositModel) obj, ex);
    }

    /**
     * Does nothing
     * @param view typed view
     * @param data typed model data
     */
    protected void onResetDone(DepositTopUpDialog view, DepositModel data) {
        // nothing to do
    }

    /**
     * Clears the wallet, amount and title in the model
     *
     * @param data typed model data
     * @param e action event that has called the action listener
     */
    protected void resetForm(DepositModel data,
            @SuppressWarnings("unused") ActionEvent e) {
        // Fill amount and balances are kept, so only what the user chose or typed is cleared.
        data.setPortfolio((PortfelDTO) null);
        data.setSellLimit(null);
        data.setLabel((String) null);
    }

    /**
     * Updates button states after the form has been cleared
     * @param dlg typed view after setting the model values
     * @param data model after the action implements changes
     */
    protected void refreshForm(DepositTopUpDialog dlg, DepositModel data) {
        // With wallet, amount and title all null, updateButtonStates disables both the send and
        // the clear button.
        dlg.updateButtonStates(data);
    }

    /**
     * Does nothing
     * @param view typed view to notify user about an error
     * @param data typed model data
     * @param exception error raised by the action
     */
    protected void onResetFailed(DepositTopUpDialog view, DepositModel data,
            @SuppressWarnings("unused") Throwable exception) {
        // nothing to do
    }
}
