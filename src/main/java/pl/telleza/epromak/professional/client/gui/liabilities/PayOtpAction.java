/*
 * Pays the open OTP liabilities after the user confirms. sendPayment collects order ids from the
 * kept ZobowiazaniaDTO and sends them to oplacenieZlecenOTP with sprawdzenieUproszczone set to
 * true. Each framework hook is routed to a typed method through a cast; onResultReceived opens
 * DyspOplacZlecController on the returned confirmation, while the other result, message and busy
 * hooks are empty or return null or false. prepare disables the pay button, and onError and a
 * declined confirmation enable it again.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ListIntegerDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPListZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaOTPNaDzienDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazanieOTPDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.dysp_oplaconych_zlec.DyspOplacZlecController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

public class PayOtpAction extends AsyncActionListener {

    public PayOtpAction(LiabilitiesController controller) {
        super(controller);
        // Clears the inherited blockingEnabled flag for this listener.
        blockingEnabled = false;
    }

    @Override
    protected void callService(AsyncCallback callback, Object data) {
        sendPayment(callback, (LiabilitiesData) data);
    }

    protected void sendPayment(AsyncCallback callback, LiabilitiesData data) {
        // The question is shown with the liabilities dialog as parent. A declined answer
        // re-enables the pay button and returns before any service call.
        boolean confirm = ViewHelper
                .askConfirm(I18n.getMessage("ZobowSzczegOplacOTPActionListener.czyWykonac"), ((LiabilitiesController) this.controller).getWindow());
        if (!confirm) {
            ((LiabilitiesPanel) ((LiabilitiesDialog) ((LiabilitiesController) this.controller).getWindow()).getDialogPanel()).getPayButton().setEnabled(true);
            return;
        }
        List<Integer> zlecenia = new ArrayList<>();
        // zlecenia collects ids from the getZobowiazaniaOTPPrzeterminowane group first, then from
        // every day in getZobowiazaniaOTPNaDni, and keeps duplicates.
        ZobowiazaniaOTPNaDzienDTO przeterminowaneOTP = data.getDto().getZobowiazaniaOTPPrzeterminowane();
        ListIntegerDTO nieprzeterminowaneOTP = new ListIntegerDTO();
        boolean sprawdzenieUproszczone = true;
        if (przeterminowaneOTP != null) {
            for (ZobowiazanieOTPDTO zobowiazanieOTPDTO : przeterminowaneOTP.getZobowiazania()) {
                zlecenia.add(zobowiazanieOTPDTO.getIdZlecenia());
            }
            // Each copy step replaces the request list with a fresh copy of everything gathered in
            // zlecenia so far.
            nieprzeterminowaneOTP.setLista(new ArrayList<>());
            for (Integer iterator : zlecenia) {
                nieprzeterminowaneOTP.getLista().add(iterator);
            }
        }
        List<ZobowiazaniaOTPNaDzienDTO> zobowiazaniaOTPNaDni = data.getDto().getZobowiazaniaOTPNaDni();
        if (zobowiazaniaOTPNaDni != null) {
            for (ZobowiazaniaOTPNaDzienDTO zobowiazaniaOTPNaDzienDTO : zobowiazaniaOTPNaDni) {
                for (ZobowiazanieOTPDTO zobowiazanieOTPDTO : zobowiazaniaOTPNaDzienDTO.getZobowiazania()) {
                    zlecenia.add(zobowiazanieOTPDTO.getIdZlecenia());
                }
                // This runs once per day, so the list is rebuilt each time. For example, with ids
                // 7 and 9 in the first group and days holding 11 and then 12 and 13, the request
                // list ends as 7, 9, 11, 12, 13.
                nieprzeterminowaneOTP.setLista(new ArrayList<>());
                for (Integer iterator : zlecenia) {
                    nieprzeterminowaneOTP.getLista().add(iterator);
                }
            }
        }
        // With no ids gathered, the service is not called and the callback is not passed on.
        if (nieprzeterminowaneOTP != null && !nieprzeterminowaneOTP.getLista().isEmpty()) {
            ServiceLocator.dyspozycjeServiceFacade.oplacenieZlecenOTP(nieprzeterminowaneOTP, sprawdzenieUproszczone, callback);
        }
    }

    @Override
    protected boolean validate2(Object value) {
        // isPayable returns false for every result, so validate2 answers false whatever the
        // service returned.
        return isPayable((PotwDyspOplacOTPListZlecDTO) value);
    }

    @Override
    protected void handleResult(Object result, Object data) {
        onPaymentResult((PotwDyspOplacOTPListZlecDTO) result, (LiabilitiesData) data);
    }

    protected void onPaymentResult(PotwDyspOplacOTPListZlecDTO result, LiabilitiesData data) {
    }

    @Override
    protected String getInfoMessage(Object result, Object data) {
        return buildMessage((PotwDyspOplacOTPListZlecDTO) result, (LiabilitiesData) data);
    }

    protected String buildMessage(PotwDyspOplacOTPListZlecDTO result, LiabilitiesData data) {
        return null;
    }

    @Override
    protected void onResultReceived(Object value) {
        // Places the confirmation window by the liabilities dialog's screen bounds and hands it
        // the dialog along with the returned confirmation.
        showPaymentDialog((PotwDyspOplacOTPListZlecDTO) value);
    }

    protected void showPaymentDialog(PotwDyspOplacOTPListZlecDTO result) {
        Rectangle bounds = ViewHelper.getScreenBounds((Component) ((LiabilitiesController) this.controller).getWindow());
        DyspOplacZlecController dyspController = new DyspOplacZlecController(bounds, result,
                (LiabilitiesDialog) ((LiabilitiesController) this.controller).getWindow());
        WindowManager.getInstance().bindView(dyspController, null);
    }

    @Override
    protected String getErrorMessage(Throwable t, Object data) {
        return errorText(t, (LiabilitiesData) data);
    }

    protected String errorText(Throwable t, LiabilitiesData data) {
        // The error text is the throwable's localized message; data is not used.
        return t.getLocalizedMessage();
    }

    @Override
    protected void onError(FormView view, Object data, Throwable throwable) {
        enablePayButton((LiabilitiesDialog) view, (LiabilitiesData) data, throwable);
    }

    /**
     * On the error path the pay button is turned back on, as a declined confirmation also does.
     */
    protected void enablePayButton(LiabilitiesDialog view, LiabilitiesData data, Throwable throwable) {
        ((LiabilitiesPanel) view.getDialogPanel()).getPayButton().setEnabled(true);
    }

    @Override
    protected void updateView(FormView view, Object data) {
        onPaymentStarted((LiabilitiesDialog) view, (LiabilitiesData) data);
    }

    protected void onPaymentStarted(LiabilitiesDialog view, LiabilitiesData data) {
    }

    @Override
    protected void updateBusyState(boolean busy, FormView view) {
        onFinished(busy, (LiabilitiesDialog) view);
    }

    protected void onFinished(boolean busy, LiabilitiesDialog view) {
    }

    @Override
    protected void prepare(FormView view, Object data) {
        disablePayButton((LiabilitiesDialog) view, (LiabilitiesData) data);
    }

    /**
     * Pairs with enablePayButton and the declined branch of sendPayment, which turn the button
     * back on.
     */
    protected void disablePayButton(LiabilitiesDialog view, LiabilitiesData data) {
        ((LiabilitiesPanel) view.getDialogPanel()).getPayButton().setEnabled(false);
    }

    protected boolean isPayable(PotwDyspOplacOTPListZlecDTO result) {
        return false;
    }
}
