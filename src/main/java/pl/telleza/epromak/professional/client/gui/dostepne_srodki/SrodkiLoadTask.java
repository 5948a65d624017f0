/*
 * Asynchronous load of the funds available for orders in the parent's currency. The result goes
 * into the SrodkiData model that DostepneSrodkiController passed in. The controller's
 * settlementDays decides whether the D+3 amount is stored or its row hidden.
 */
package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiDostepneDoZlecenDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

/**
 * Loads the {@link SrodkiDostepneDoZlecenDTO} data from the server.
 * 
 */
class SrodkiLoadTask extends AsyncTask {
    
    /**
     * The data model being filled.
     */
    final SrodkiData data;
    final DostepneSrodkiController controller;
    
    SrodkiLoadTask(DostepneSrodkiController controller, SrodkiData d) {
        super();
        this.controller = controller;
        this.data = d;
    }
    
    @Override
    protected void callService(AsyncCallback callback) {
        // The parent's currency selects the amounts; callback is passed straight through.
        ServiceLocator.stanServiceFacade.srodkiDostepneDoZlecen(controller.parent.getCurrency(), callback);
    }
    
    protected void applyFunds(SrodkiDostepneDoZlecenDTO funds) {
        data.setD2Funds(funds.getNaRynekKasowyDPlus2());
        // The D+3 amount is stored only when settlementDays is 3. Otherwise the D+3 field and its
        // label are hidden, and the model's D+3 value is not touched.
        if (controller.settlementDays >= 3) {
            data.setD3Funds(funds.getNaRynekKasowyDPlus3());
        } else {
            ((SrodkiPanel) controller.getWindow().getDialogPanel()).getD3Field().setVisible(false);
            ((SrodkiPanel) controller.getWindow().getDialogPanel()).getD3Label().setVisible(false);
        }
        data.setFuturesFunds(funds.getNaRynekTerminowy());
    }
    
    @Override
    protected Component getParentComponent() {
        // Removes the blockers from this dialog and unblocks it before handing back its parent as
        // the component for the task.
        ComponentBlocker.removeBlockers(((SrodkiDialog) controller.window).getLayeredPane());
        ComponentBlocker.unblockDialog(controller.window);
        return ((SrodkiDialog) controller.window).getParent();
    }
    
    @Override
    protected void handleResult(Object o) {
        applyFunds((SrodkiDostepneDoZlecenDTO) o);
    }
    
}
