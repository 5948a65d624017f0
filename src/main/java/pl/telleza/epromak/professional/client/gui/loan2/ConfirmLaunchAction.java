/*
 * Submits a loan tranche launch through an asynchronous service call, using the model's agreement
 * id and amount, and reports the returned disposition id as the success message. Its view hooks
 * each lock or unlock part of the form. prepare disables Confirm and makes the tranche field
 * read-only. updateView locks the same two controls and also disables Max. onError re-enables
 * Confirm, the tranche button and its field so the user can try again.
 */
package pl.telleza.epromak.professional.client.gui.loan2;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.utils.I18n;

public class ConfirmLaunchAction
        extends
        AsyncActionListener<LoanLaunchWindow, LoanLaunchModel, PotwDyspDTO> {

    public ConfirmLaunchAction(LoanLaunchController controller) {
        super(controller);
    }

    @Override
    protected void callService(AsyncCallback callback, LoanLaunchModel model) {
        // The agreement must already be set on the model, as the controller's createModel does.
        // The amount is whatever the last key release, Max or Clear left in the model.
        Integer umowId = model.getAgreement().getId();
        BigDecimal amount = model.getAmount();
        ServiceLocator.dyspozycjeServiceFacade.uruchomienieTranszyKredytu(
                umowId, amount, callback);
    }

    @Override
    protected void handleResult(PotwDyspDTO result, LoanLaunchModel model) {
    }

    @Override
    protected String getInfoMessage(PotwDyspDTO result, LoanLaunchModel model) {
        // The disposition id is appended straight after the message text, with no separator added
        // here. For example, id 123 gives the message text followed by 123.
        return I18n.getMessage("UruchomKredytZatwierdzActionListener.messageOk")
                + result.getIdDyspozycji();
    }

    /**
     * The partial lock leaves Max usable, while updateView disables Max as well.
     */
    @Override
    protected void prepare(LoanLaunchWindow window, LoanLaunchModel model) {
        ((LoanLaunchPanel) window.getDialogPanel()).getDownloadButton()
                .setEnabled(false);
        ((LoanLaunchPanel) window.getDialogPanel()).getTrancheButton()
                .getTextField().setEditable(false);
    }

    @Override
    protected void updateView(LoanLaunchWindow window, LoanLaunchModel model) {
        ((LoanLaunchPanel) window.getDialogPanel()).getDownloadButton()
                .setEnabled(false);
        ((LoanLaunchPanel) window.getDialogPanel()).getTrancheButton()
                .getTextField().setEditable(false);
        ((LoanLaunchPanel) window.getDialogPanel()).getMaxButton().setEnabled(
                false);
    }

    /**
     * Unlike prepare, this also re-enables the tranche button itself. Max is left in whatever
     * state it already has.
     */
    @Override
    protected void onError(LoanLaunchWindow window, LoanLaunchModel model,
            Throwable caught) {
        ((LoanLaunchPanel) window.getDialogPanel()).getDownloadButton()
                .setEnabled(true);
        ((LoanLaunchPanel) window.getDialogPanel()).getTrancheButton()
                .setEnabled(true);
        ((LoanLaunchPanel) window.getDialogPanel()).getTrancheButton()
                .getTextField().setEditable(true);
    }

    @Override
    protected boolean validate2(PotwDyspDTO dispatch) {
        return false;
    }

    @Override
    protected void updateBusyState(boolean busy, LoanLaunchWindow view) {
    }

}
