package pl.telleza.epromak.professional.client.gui.deposit;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspUzupelnieniaDepozytuDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Sends the security deposit top-up order to the server.
 *
 */
public class SubmitActionListener extends AsyncActionListener {

    /**
     * @param ctrl panel controller
     */
    public SubmitActionListener(DepositTopUpController ctrl) {
        super(ctrl);
    }

    /**
     * The model is the DepositModel the form was saved into.
     */
    @Override
    protected void callService(AsyncCallback callback, Object data) {
        sendTopUpRequest(callback, (DepositModel) data);
    }

    /**
     * Sends the top-up of the selected wallet's security deposit with the given amount and title
     *
     * @param callback callback parameter eventually executed by the remote RPC mechanism
     * @param data model holding the wallet, amount and title
     */
    protected void sendTopUpRequest(AsyncCallback callback, DepositModel data) {
        // A selected wallet is required, because a null portfolio throws NullPointerException
        // here. The send button is enabled only when a wallet is set.
        String trName = data.getPortfolio().getPortfel();
        BigDecimal amount = data.getSellLimit();
        String title = data.getLabel();
        // The wallet is sent by name, together with the amount typed as sell limit and the title.
        // The outcome arrives through the callback.
        ServiceLocator.dyspozycjeServiceFacade.wyslijUzupelnienieDepozytuZabezpieczajacego(trName, amount, title, callback);
    }


    /**
     * Does nothing
     * @param response response on posting cash deposit top-up dispatch
     * @param data typed model data
     */
    @SuppressWarnings("unused")
    protected void onTopUpSuccess(PotwDyspUzupelnieniaDepozytuDTO response, DepositModel data) {
        // nothing to do
    }

    /**
     * @param obj an object that reflects backend server result for the request
     * @return always false
     */
    @SuppressWarnings("unused")
    protected boolean isSuccessfulResponse(PotwDyspUzupelnieniaDepozytuDTO obj) {
        return false;
    }

    /**
     * @param dlg view that is notified about send button disablement
     * @param data typed model data
     */
    protected void disableSubmitButton(DepositTopUpDialog dlg, @SuppressWarnings("unused") DepositModel data) {
        ((DepositTopUpPanel)dlg.getDialogPanel()).getSendButton().setEnabled(false);
    }

    /**
     * @param view view that is notified about send button disablement
     * @param model typed model data
     */
    protected void disableSubmitOnRequest(DepositTopUpDialog view,
            @SuppressWarnings("unused") DepositModel model) {
        ((DepositTopUpPanel)view.getDialogPanel()).getSendButton().setEnabled(false);
    }

    /**
     * builds message to be displayed for and attached to the method callback parameter
     *
     * @param data a typed object representing server data result
     * @param model model on which result of the call was applied
     * @return message for user related to processing server data
     */
    protected String buildSuccessMessage(PotwDyspUzupelnieniaDepozytuDTO data, DepositModel model) {
        // The user sees the localized text followed by the dispatch id, for example "<done text>
        // 12345". A null result would throw here.
        return I18n.getMessage("DepozytyUzupelnWyslanieActionListener.done") + " " + data.getIdDyspozycji();
    }

    /**
     * Enables the send button again after a failure
     * @param view view that is notified about send button enablement
     * @param data model data for which failure occured
     */
    protected void enableSubmitButton(DepositTopUpDialog view,
            @SuppressWarnings("unused") DepositModel data, @SuppressWarnings("unused") Throwable exception) {
        ((DepositTopUpPanel)view.getDialogPanel()).getSendButton().setEnabled(true);
    }

    /**
     * @param exception   the exception thrown while posting the dispatch of cash fill-up
     * @param data   model data for which top-up has been requested
     *
     * @return message describing the issue for the user
     */
    protected String buildErrorMessage(Throwable exception, DepositModel data) {
        // This is the exception's own localized text, which can be null when the exception carries
        // no message.
        return exception.getLocalizedMessage();
    }

    /**
     * Does nothing
     * @param enabled widget state
     * @param dlg view that can be reported with busy state.
     */
    @SuppressWarnings("unused")
    protected void onEnabledChanged(boolean enabled, DepositTopUpDialog dlg) {
        // nothing to do
    }

    /**
     * @param data the server result
     * @return result of the check of passed data
     */
    @Override
    protected boolean validate2(Object data) {
        return isSuccessfulResponse((PotwDyspUzupelnieniaDepozytuDTO) data);
    }

    /**
     * @param enabled busy state
     * @param view view reported with the busy state
     */
    @Override
    protected void updateBusyState(boolean enabled, FormView view) {
        // The busy state is handed to onEnabledChanged, which does nothing here.
        onEnabledChanged(enabled, (DepositTopUpDialog)view);
    }

    /**
     * @param view form view
     * @param data model object to be sent
     */
    @Override
    protected void prepare(FormView view, Object data) {
        // Send is disabled while the request is being prepared, so it cannot be pressed again
        // meanwhile.
        disableSubmitButton((DepositTopUpDialog) view, (DepositModel) data);
    }

    /**
     * @param view form view
     * @param data model object that was sent
     */
    @Override
    protected void updateView(FormView view, Object data) {
        // Send also stays disabled after the view update. In this class only onError turns it back
        // on.
        disableSubmitOnRequest((DepositTopUpDialog) view, (DepositModel) data);
    }

    /**
     * @param exception   the exception thrown while posting the dispatch of cash fill-up
     * @param data   model data for which top-up has been requested
     *
     * @return message describing the issue for the user
     */
    @Override
    protected String getErrorMessage(Throwable exception, Object data) {
        return buildErrorMessage(exception, (DepositModel) data);
    }

    /**
     * builds message to be displayed for and attached to the method callback parameter
     *
     * @param result   result of the deposit fill-up
     * @param data    data object for which update occurs
     *
     * @return message regarding eventually successfully sent request
     */
    @Override
    protected String getInfoMessage(Object result, Object data) {
        // The server result must be a PotwDyspUzupelnieniaDepozytuDTO, or this cast fails.
        return buildSuccessMessage((PotwDyspUzupelnieniaDepozytuDTO)result, (DepositModel) data);
    }

    /**
     * @param view form view
     * @param data model object for which action was propably called
     */
    @Override
    protected void onError(FormView view, Object data, Throwable ex) {
        // After a failure send is re-enabled unconditionally, without rechecking the form, so the
        // user can retry as is.
        enableSubmitButton((DepositTopUpDialog) view, (DepositModel) data, ex);
    }

    /**
     * @param result   result of the deposit fill-up
     * @param data model data for which top-up has been requested
     */
    @Override
    protected void handleResult(Object result, Object data) {
        // The result goes to onTopUpSuccess, which does nothing here.
        onTopUpSuccess((PotwDyspUzupelnieniaDepozytuDTO)result, (DepositModel) data);
    }
}
