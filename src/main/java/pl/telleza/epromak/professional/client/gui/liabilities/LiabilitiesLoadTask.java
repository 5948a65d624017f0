/*
 * Fetches the liabilities for the funds controller's currency through the stan service and copies
 * the returned ZobowiazaniaDTO into the LiabilitiesData given at construction. It reads the
 * controller's window field directly, so the controller must already be attached to its dialog.
 */
package pl.telleza.epromak.professional.client.gui.liabilities;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.ZobowiazaniaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

class LiabilitiesLoadTask extends AsyncTask {

    final LiabilitiesData data;
    final LiabilitiesController controller;

    LiabilitiesLoadTask(LiabilitiesController controller, LiabilitiesData data) {
        super();
        this.controller = controller;
        this.data = data;
    }

    @Override
    protected void callService(AsyncCallback callback) {
        // The currency is what goes out as the first argument of zobowiazania, although the local
        // is named user.
        final String user = this.controller.model.getCurrency();
        ServiceLocator.stanServiceFacade.zobowiazania(user, callback);
    }

    @Override
    protected void handleResult(Object result) {
        applyLiabilities((ZobowiazaniaDTO) result);
    }

    protected void applyLiabilities(ZobowiazaniaDTO dto) {
        this.data.setDebt(dto.getDebet());
        this.data.setDepositToComplete(dto.getDepozytDoUzupelnienia());
        this.data.setUnpaidOtp(dto.getRazemNieoplaconeZobowiazaniaOTP());
        this.data.setPenaltyInterest(dto.getOdsetkiKarne());
        this.data.setCreditLiabilities(dto.getZobowiazaniaKredytowe());
        this.data.setTotal(dto.getSuma());
        this.data.setDto(dto);
        // signum treats 0.00 as zero too, so zero at any scale disables the pay button. A positive
        // or negative amount leaves the button as it was, since nothing here enables it.
        if (this.data.getUnpaidOtp() == null || this.data.getUnpaidOtp().signum() == 0) {
            ((LiabilitiesPanel) ((LiabilitiesDialog) this.controller.window).getDialogPanel()).getPayButton().setEnabled(false);
        }
    }

    @Override
    protected Component getParentComponent() {
        // Besides returning the dialog's parent, each call clears blockers from the dialog's
        // layered pane and calls blockDialog with false.
        ComponentBlocker.removeBlockers(((LiabilitiesDialog) (this.controller.window)).getLayeredPane());
        ComponentBlocker.blockDialog(this.controller.window, false);
        return ((LiabilitiesDialog) (this.controller.window)).getParent();
    }
}
