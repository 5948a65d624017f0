/*
 * Asynchronous task that asks the stan service for one order's details, using the controller's
 * range for the id and the historical flag. On success it stores the returned SzczegolyZleceniaDTO
 * in the model.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class OrderDetailsLoader extends AsyncTask {

	final OrderDetailsModel model;
	final OrderDetailsController controller;

	OrderDetailsLoader(OrderDetailsController owner, OrderDetailsModel mdl) {
		controller = owner;
		model = mdl;
	}

	protected void callService(AsyncCallback callback) {
		ServiceLocator.stanServiceFacade.szczegolyZlecenia(controller.range.getIdZlecenia(), controller.range.isHistoryczne(), callback);
	}

	protected void applyDetails(SzczegolyZleceniaDTO result) {
		model.setDetails(result);
	}

	/**
	 * The result is cast without a check, so the service must answer with a SzczegolyZleceniaDTO.
	 */
	@Override
	protected void handleResult(Object result) {
		applyDetails((SzczegolyZleceniaDTO)result);
	}
}
