/*
 * Asks the shared service facade for the client's CRR securities, passing true as its flag.
 * handleResult casts the reply to PapieryKlientaCRR and stores its securities list in the window
 * manager's context. CrrAltTabController reads that list when it fills its security box.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.PapieryKlientaCRR;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class PapieryKlientaAltLoader extends AsyncTask {
	final CrrAltTabController controller;

	PapieryKlientaAltLoader(CrrAltTabController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callService(AsyncCallback callback) {
		ServiceLocator.daneServiceFacade.findPWKlienta4CRR(true, callback);
	}

	protected void applyPapiery(PapieryKlientaCRR result) {
		WindowManager.getInstance().getContext().setCrrSecurities(result.getListaWalorow());
	}

	@Override
	protected void handleResult(Object result) {
		// A reply of any other type throws ClassCastException at this cast.
		applyPapiery((PapieryKlientaCRR) result);
	}
}
