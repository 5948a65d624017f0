/*
 * Loads the brokerage accounts available for internal transfers. callService sends the request
 * with the callback AsyncTask supplies, and handleResult passes the reply to onAccountsLoaded.
 * That method stores the list as the internal transfer's items, preselects the first entry and
 * logs the count.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.ListRachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;

class InternalAccountsLoader extends AsyncTask {
	final TransferModel model;
	final TransferController controller;
	
	InternalAccountsLoader(TransferController controller, TransferModel model) {
		super();
		this.controller = controller;
		this.model = model;
	}

	@Override
	protected void callService(AsyncCallback callback) {
		ServiceLocator.daneServiceFacade
		.findRachunkiMaklerskieDoPrzelewow(callback);		
	}
	
	protected void onAccountsLoaded(ListRachunekMaklerskiPrzelewDTO result) {
		model.getInternalTransfer().setItems(result.getLista());
		// A null or empty list leaves the current account unchanged; TransferController.loadData
		// later builds the internal title from the account chosen here.
		if (model.getInternalTransfer().getItems() != null
				&& model.getInternalTransfer().getItems().size() > 0) {
			model.getInternalTransfer().setAccount(
					(RachunekMaklerskiPrzelewDTO) model.getInternalTransfer().getItems().get(0));
		}

		TransferController.log.info("model.getPrzelWewn().getRachunkiMaklerskie().size()="
				+ (model.getInternalTransfer().getItems() == null ? null : model.getInternalTransfer().getItems().size()));
	}
	
	@Override
	protected void handleResult(Object result) {
		onAccountsLoaded((ListRachunekMaklerskiPrzelewDTO)result);
	}
}
