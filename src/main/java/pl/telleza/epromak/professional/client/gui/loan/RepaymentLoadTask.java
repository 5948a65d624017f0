/*
 * Fetches the repayment figures for the model's agreement. callService sends the agreement id and
 * its getZaangazowanie amount to stanServiceFacade.kwotaSplatyKredytu with the framework callback,
 * and handleResult stores the returned DTO in the shared model.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.KwotaSplatyKredytuDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class RepaymentLoadTask extends AsyncTask<KwotaSplatyKredytuDTO> {

	final LoanRepaymentModel model;
	final LoanRepaymentController owner;
	
	RepaymentLoadTask(LoanRepaymentController owner, LoanRepaymentModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	protected void callService(AsyncCallback<KwotaSplatyKredytuDTO> callback) {
		// The model must already hold an agreement, which the controller's createModel sets.
		BigDecimal amount = model.getAgreement().getZaangazowanie();
		Integer idUmowyKredytowej = model.getAgreement().getId();
		ServiceLocator.stanServiceFacade.kwotaSplatyKredytu(idUmowyKredytowej, amount, callback);
	}

	@Override
	protected void handleResult(KwotaSplatyKredytuDTO result) {
		model.setRepayment(result);
	}
}
