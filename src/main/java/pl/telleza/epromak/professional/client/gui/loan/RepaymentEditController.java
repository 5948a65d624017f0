package pl.telleza.epromak.professional.client.gui.loan;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Kontroler modyfikacji modelu 
 */
public class RepaymentEditController extends ActionTemplate {

    /**
     * Handles the action that clears the repayment amount and then reopens the form for editing.
     */
    public RepaymentEditController(LoanRepaymentController controller) {
        super(controller);
    }

    /**
     * Wywoływane przed wykonaniem akcji
     * 
     * @param view widok formularza
     * @param model obiekt modelu
     */
    protected void onFormPrepared(RepaymentView view, LoanRepaymentModel model) {
        // do nothing 
    }

    /**
     * Wywoływane, gdy wystąpi błąd przetwarzania
     * 
     * @param view widok formularza
     * @param model obiekt modelu
     */
    protected void onFailureRestore(RepaymentView view, LoanRepaymentModel model, Throwable caught) {
        // do nothing 
    }

    /**
     * Odblokowuje wprowadzanie kwoty spłaty po wykonaniu akcji.
     * 
     * @param view widok formularza
     * @param model obiekt modelu
     */
    protected void enableEditing(RepaymentView view, LoanRepaymentModel model) {

        // odblokuj wprowadzanie kwoty przez użytkownika
        ((LoanRepaymentPanel) view.getDialogPanel()).getRepayAmountButton().getField().setEditable(true);
        ((LoanRepaymentPanel) view.getDialogPanel()).getMaxButton().setEnabled(true);
        ((LoanRepaymentPanel) view.getDialogPanel()).getConfirmButton().setEnabled(false);

        // włącz dostęp do przycisków zakresu spłaty
        if (model.isEnabled()) {
            ((LoanRepaymentPanel) view.getDialogPanel()).getCloseRadio().setEnabled(true);
            ((LoanRepaymentPanel) view.getDialogPanel()).getRepaymentRadio().setEnabled(true);
        }

    }

    /**
     * Zeruje wysokość spłaty
     * 
     * @param model obiekt przetwarzanego modelu
     * @param event zdarzenie akcji
     */
    protected void clearAmount(LoanRepaymentModel model, ActionEvent event) {
        // After this the amount is null, and the submit check in RepaymentView rejects a null
        // amount.
        model.setAmount((BigDecimal) null);
    }

    /**
     * Wywoływane, gdy akcja się nie powiodła
     * 
     * @param view widok formularza
     * @param model obiekt modelu
     */
    @Override
    protected void onError(FormView view, Object model, Throwable caught) {
        // Delegates to onFailureRestore, which does nothing in this class, so a failed action
        // leaves the controls as they were.
        onFailureRestore((RepaymentView) view, (LoanRepaymentModel) model, caught);
    }

    /**
     * Wywoływane po wykonaniu akcji
     * 
     * @param view widok formularza
     * @param data obiekt modelu
     */
    @Override
    protected void afterAction(FormView view, Object data) {
        // Reopens the amount entry and the range radios. The confirm button stays disabled because
        // the amount was just cleared.
        enableEditing((RepaymentView) view, (LoanRepaymentModel) data);
    }

    /**
     * Wywoływane przed wykonaniem akcji
     * 
     * @param view widok formularza
     * @param data obiekt modelu
     */
    @Override
    protected void beforeAction(FormView view, Object data) {
        // Typed hook that runs before the action; it does nothing here.
        onFormPrepared((RepaymentView) view, (LoanRepaymentModel) data);
    }

    /**
     * Wykonanie akcji
     * 
     * @param dataBinder obiekt modelu
     * @param event zdarzenie akcji
     */
    @Override
    protected void handleAction(Object dataBinder, ActionEvent event) {
        // dataBinder must be a LoanRepaymentModel.
        clearAmount((LoanRepaymentModel) dataBinder, event);
    }
}
