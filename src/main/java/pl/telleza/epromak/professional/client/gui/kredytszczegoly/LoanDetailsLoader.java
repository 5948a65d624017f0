/*
 * Fetches one loan's details asynchronously. callService sends the request prepared by the
 * controller to the state service facade together with the framework's callback. handleResult
 * casts the reply and stores it in the model shared with the controller. The request, the model
 * and the owner are fixed at construction.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuInDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class LoanDetailsLoader extends AsyncTask {

	final SzczegolyKredytuInDTO request;

	final LoanDetailsModel model;

	final LoanDetailsController owner;

	LoanDetailsLoader(LoanDetailsController controller,
                      SzczegolyKredytuInDTO request, LoanDetailsModel model) {
		super();
		this.owner = controller;
		this.request = request;
		this.model = model;
	}

	@Override
	protected void callService(AsyncCallback callback) {
		ServiceLocator.stanServiceFacade.szczegolyKredytu(request, callback);
	}

	protected void onDetailsLoaded(SzczegolyKredytuDTO details) {
		model.setDetails(details);
		// Details are stored before the total is read, so a null reply leaves the model's details
		// null and then throws NullPointerException here.
		model.setTotalLiabilities(details.getRazemZobowiazania());
	}

	@Override
	protected void handleResult(Object result) {
		onDetailsLoaded((SzczegolyKredytuDTO) result);
	}
}
