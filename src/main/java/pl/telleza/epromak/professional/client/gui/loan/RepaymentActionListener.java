package pl.telleza.epromak.professional.client.gui.loan;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Adapts the framework's untyped hooks to typed methods that subclasses override. Every hook casts
 * its arguments, so a model that is not a LoanRepaymentModel, or a view that is not a
 * RepaymentView, throws ClassCastException before any work is done.
 */
public class RepaymentActionListener extends AsyncActionListener {

    public RepaymentActionListener(LoanRepaymentController controller) {
        super(controller);
    }

    /**
     * @param callback wywołanie zwrotne przekazywane do serwisu
     * @param data model spłaty kredytu
     */
    @Override
    protected void callService(AsyncCallback callback, Object data) {
        // The data object must be the LoanRepaymentModel; its agreement id and amount are what get
        // sent.
        executeRepayment(callback, (LoanRepaymentModel) data);
    }

    /**
     * Wywoływane po wykonaniu akcji na serwerze
     * 
     * @param result dane wynikowe zwrócone przez serwis
     * @param modelWrapper instancja modelu koncentrującego dane
     */
    @Override
    protected void handleResult(Object result, Object modelWrapper) {
        // The result is the service's PotwDyspDTO. The typed hook does nothing in this class, so
        // subclasses decide what happens with it.
        prepareRepayment((PotwDyspDTO) result, (LoanRepaymentModel) modelWrapper);
    }
    
    
    /**
     * Tworzy wiadomość informacyjną po udanym wykonaniu akcji
     * 
     * @param result dane wynikowe zwrócone przez serwis
     * @param wrapper instancja modelu koncentrującego dane
     */
    @Override
    protected String getInfoMessage(Object result, Object wrapper) {
        // The success text includes the disposition id taken from the result, so the result must
        // not be null here.
        return buildSuccessMessage((PotwDyspDTO) result, (LoanRepaymentModel) wrapper);
    }

    /**
     * Wywoływane przed wykonaniem akcji na serwerze
     */
    @Override
    protected void prepare(FormView view, Object data) {
        // Runs before the request is sent. It locks the amount field, the max button and the
        // confirm button so the amount cannot change while the call is in flight.
        lockViewFields((RepaymentView) view, (LoanRepaymentModel) data);
    }

    /**
     * Wywoływane po wykonaniu akcji na serwerze
     */
    @Override
    protected void updateView(FormView view, Object data) {
        // After success only the range radios are turned off. The controls locked in prepare stay
        // locked.
        disableOptionButtons((RepaymentView) view, (LoanRepaymentModel) data);
    }

    /**
     * Wywoływane po wystąpieniu błędu
     */
    @Override
    protected void onError(FormView view, Object model, Throwable caught) {
        // Restores exactly the three controls locked in prepare, so after a failed call the user
        // can correct the amount and resend.
        unlockViewFields((RepaymentView) view, (LoanRepaymentModel) model, caught);
    }

    /**
     * Wykonuje walidację potwierdzenia dyspozycji
     */
    @Override
    protected boolean validate2(Object data) {
        // The argument is cast to PotwDyspDTO, the service result type, not to the form model.
        return isRepayable((PotwDyspDTO) data);
    }

    /**
     * Informuje o zmianie stanu widoku
     */
    @Override
    protected void updateBusyState(boolean yes, FormView view) {
        onViewStateChanged(yes, (RepaymentView) view);
    }
    
    /**
     * Tworzy treść wiadomości potwierdzającej pomyślne wykonanie operacji
     * 
     * @param result obiekt DTO zawierający szczegóły dyspozycji
     * @param wrapper obiekt modelu koncentrującego obsługiwane dane
     * @return treść wiadomości z identyfikatorem dyspozycji
     */
    protected String buildSuccessMessage(PotwDyspDTO result, LoanRepaymentModel wrapper) {
        // The id is appended right after the localized prefix with no separator added here. Java
        // string concatenation renders a null id as "null".
        return I18n.getMessage("SplataKredytuSplacActionListener.messageOk")
                + result.getIdDyspozycji();
    }

    /**
     * Obsługa potwierdzenia dyspozycji; nie wykonuje dodatkowych działań
     * 
     * @param result potwierdzenie dyspozycji
     * @param modelWrapper obiekt modelu koncentrującego obsługiwane dane
     */
    protected void prepareRepayment(PotwDyspDTO result, LoanRepaymentModel modelWrapper) {
    }
    
    protected boolean isRepayable(PotwDyspDTO dyspozycja) {
        return false;
    }

    /**
     * Blokuje pola edycyjne i przyciski na czas wykonywania dyspozycji
     * 
     * @param view widok formularza
     * @param data dane modyfikowane przez okno dialogowe
     */
    protected void lockViewFields(RepaymentView view, LoanRepaymentModel data) {
        ((LoanRepaymentPanel) view.getDialogPanel()).getConfirmButton().setEnabled(false);
        ((LoanRepaymentPanel) view.getDialogPanel()).getRepayAmountButton().getField().setEditable(false);
        ((LoanRepaymentPanel) view.getDialogPanel()).getMaxButton().setEnabled(false);
    }
    
    /**
     * Odblokowuje pola edycyjne i przyciski po wystąpieniu błędu
     * 
     * @param view widok formularza
     * @param data dane modyfikowane przez okno dialogowe
     * @param caught zgłoszony błąd
     */
    protected void unlockViewFields(RepaymentView view, LoanRepaymentModel data, Throwable caught) {
        ((LoanRepaymentPanel) view.getDialogPanel()).getConfirmButton().setEnabled(true);
        ((LoanRepaymentPanel) view.getDialogPanel()).getRepayAmountButton().getField().setEditable(true);
        ((LoanRepaymentPanel) view.getDialogPanel()).getMaxButton().setEnabled(true);
    }
    
    /**
     * Blokuje radio buttony określające zakres spłaty
     * 
     * @param view widok formularza
     * @param model dane modyfikowane przez okno dialogowe
     */
    protected void disableOptionButtons(RepaymentView view, LoanRepaymentModel model) {
        // wyłącz dostęp do przycisków zakresu spłaty zobowiązania 
        if (model.isEnabled()) {
            ((LoanRepaymentPanel) view.getDialogPanel()).getCloseRadio().setEnabled(false);
            ((LoanRepaymentPanel) view.getDialogPanel()).getRepaymentRadio().setEnabled(false);
        }
    }

    /**
     * Wysyła dyspozycję spłaty kredytu do serwisu
     * 
     * @param callback wywołanie zwrotne
     * @param model dane modyfikowane przez formularz dialogowy
     */
    protected void executeRepayment(AsyncCallback callback, LoanRepaymentModel model) {

        // getAgreement() must not be null. Otherwise a NullPointerException is thrown before
        // anything is sent.
        Integer agreeId = model.getAgreement().getId();
        BigDecimal repayAmount = model.getAmount();

        // The call is asynchronous. This method returns before the outcome is known, and the
        // result or failure reaches the listener only through callback.
        ServiceLocator.dyspozycjeServiceFacade.splataKredytu(
                agreeId, repayAmount, callback);
    }    
    
    
    /**
     * Wywoływane po zmianie stanu widoku
     */
    protected void onViewStateChanged(boolean yes, RepaymentView view) {
    }
    
}
