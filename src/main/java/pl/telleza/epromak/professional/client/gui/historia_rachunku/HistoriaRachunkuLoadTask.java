/*
 * Loads the client's securities for the account-history window in the background. callService asks
 * daneServiceFacade.findPWKlientaZTypemPWHist for them, and handleResult passes the
 * WaloryKlientaDTO to HistoriaRachunkuDataFiller for the controller's window.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.WaloryKlientaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

/**
 * Task used to load {@link WaloryKlientaDTO}.
 */
class HistoriaRachunkuLoadTask extends AsyncTask {

    /**
     * The controller whose window receives the data. It is read on every callback, so its window
     * must already be a HistoriaRachunkuView.
     */
    final HistoriaRachunkuAsyncController presenter;

    HistoriaRachunkuLoadTask(HistoriaRachunkuAsyncController presenter) {
        this.presenter = presenter; 
    }

    @Override
    protected void callService(AsyncCallback callback) {
    	ServiceLocator.daneServiceFacade.findPWKlientaZTypemPWHist(callback);
    }

    protected void fillData(WaloryKlientaDTO result) {
         HistoriaRachunkuDataFiller.populate(((HistoriaRachunkuContainer)this.presenter.window), result);
    }

    /**
     * This is not a plain getter: each call first removes the view's blockers and unblocks the
     * dialog, then returns the view's parent.
     */
    @Override
    protected Component getParentComponent() {
        ComponentBlocker.removeBlockers(((HistoriaRachunkuView) presenter.window).getLayeredPane());
        ComponentBlocker.unblockDialog(presenter.window);
        return ((HistoriaRachunkuView)presenter.window).getParent();
    }

    /**
     * The result must be a WaloryKlientaDTO; anything else throws ClassCastException in the cast.
     */
    @Override
    protected void handleResult(Object result) {
        fillData((WaloryKlientaDTO)result);
    }
}
