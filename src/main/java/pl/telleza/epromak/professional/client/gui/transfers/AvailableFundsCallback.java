/*
 * Receives the available funds for one currency from an asynchronous service call. On success the
 * value goes into the external transfer model's amount and into the cash button's field of the
 * external panel. On failure the message is printed to standard error and shown as a problem.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BigDecimalWrapper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class AvailableFundsCallback implements AsyncCallback {
	final TransferController controller;
	
	AvailableFundsCallback(TransferController controller) {
		this.controller = controller;
	}
	
	public void onFundsLoaded(BigDecimalWrapper result) {
		((TransferModel)controller.data).getExternalTransfer().setAmount(result.getValue());
		((TransferPanel)((TransferView)controller.window).getDialogPanel()).getExternalPanel().getCashButton().getValueField().setNumberValue(result.getValue());
	}
	
	public void onFailure(Throwable caught) {
		System.err.println(caught.getLocalizedMessage());
		ViewHelper.showProblem(caught.getLocalizedMessage(),null,false);
	}

	@Override
	public void onSuccess(Object result) {
		onFundsLoaded((BigDecimalWrapper)result);
	}
}
