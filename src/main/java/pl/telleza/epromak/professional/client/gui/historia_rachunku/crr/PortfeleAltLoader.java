/*
 * Requests the portfolios for account history from the shared service facade. handleResult casts
 * the reply to PortfeleDlaHistorii and stores its portfolio list in the window manager's context.
 * CrrAltTabController turns that list into PortfolioCheckBox items.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.PortfeleDlaHistorii;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class PortfeleAltLoader extends AsyncTask {
    final CrrAltTabController controller;

    PortfeleAltLoader(CrrAltTabController controller) {
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callService(AsyncCallback callback) {
        ServiceLocator.daneServiceFacade.findPortfeleDlaHistorii(callback);
    }

    protected void applyPortfele(PortfeleDlaHistorii result) {
        WindowManager.getInstance().getContext().setCrrPortfolios(result.getPortfele());
    }

    @Override
    protected void handleResult(Object result) {
        // The reply must be a PortfeleDlaHistorii, or this cast throws.
        applyPortfele((PortfeleDlaHistorii) result);
    }
}
