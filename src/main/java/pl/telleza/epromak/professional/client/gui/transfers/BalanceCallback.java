/*
 * Handles the free-funds reply that TransferController.loadData requests, copying the one value
 * into the amount of both the internal and the external transfer models.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BigDecimalWrapper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class BalanceCallback implements AsyncCallback {
	final TransferModel model;
	final CountDownLatch latch;
	final TransferController controller;
	
	BalanceCallback(TransferController controller, TransferModel model, CountDownLatch latch) {
		this.controller = controller;
		this.model = model;
		this.latch =latch;
	}
	
	public void onBalanceLoaded(BigDecimalWrapper result) {
		model.getInternalTransfer().setAmount(result.getValue());
		model.getExternalTransfer().setAmount(result.getValue());
		
		// This runs after success and, in onFailure, after an error too, so one of the three
		// counts that loadData awaits is released either way.
		latch.countDown();
	}
	
	public void onFailure(Throwable caught) {
		ViewHelper.showProblem(caught.getLocalizedMessage(),null,false);
		latch.countDown();
	}

	@Override
	public void onSuccess(Object result) {
		onBalanceLoaded((BigDecimalWrapper)result);
	}
}
