/*
 * Handles the bank-account list reply that TransferController.loadData requests. It stores the
 * list as the external transfer's items, preselects the first entry when there is one, logs the
 * item count and releases one count of the shared latch.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.ListRachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class BankAccountsLoadCallback implements AsyncCallback {
	final TransferModel model;
	final CountDownLatch latch;
	final TransferController controller;
	
	BankAccountsLoadCallback(TransferController controller,TransferModel model, CountDownLatch latch) {
		this.controller = controller;
		this.model = model;
		this.latch =latch;
	}
	
	public void onAccountsLoaded(ListRachunekBankowyPrzelewDTO result) {
		model.getExternalTransfer().setItems(result.getLista());
		// A null or empty list leaves the current account unchanged; with items [A, B] the account
		// becomes A.
		if (model.getExternalTransfer().getItems() != null
				&& model.getExternalTransfer().getItems().size() > 0) {
			model.getExternalTransfer().setAccount(
					(RachunekBankowyPrzelewDTO) model.getExternalTransfer().getItems().get(0));
		}
	
		TransferController.log.info("model.getPrzelZewn().getRachunkiBankowe().size()="+ (model.getExternalTransfer().getItems() == null ? null : model.getExternalTransfer().getItems().size()));
		
		latch.countDown();
	}

	public void onFailure(Throwable caught) {
		ViewHelper.showProblem(caught.getLocalizedMessage(),null,false);		
		// Counted down after an error as well, so loadData's await still ends while the items stay
		// as they were.
		latch.countDown();
	}

	@Override
	public void onSuccess(Object result) {
		onAccountsLoaded((ListRachunekBankowyPrzelewDTO)result);
	}
}
