/*
 * Handles the reply to the account lookup started when the withdrawal form opens: it shows the
 * masked account number and enables the confirm and clear buttons, which initView had disabled.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;

class AccountCallback implements AsyncCallback<RachunekBankowyPrzelewDTO> {
	final WithdrawalController controller;

	AccountCallback(WithdrawalController controller) {
		this.controller = controller;
	}

	public void onSuccess(RachunekBankowyPrzelewDTO result) {
		controller.panel.getAccountField().setText(result.getMaskRachunekBankowy());
		controller.panel.getConfirmButton().setEnabled(true);
		controller.panel.getClearButton().setEnabled(true);
	}

	public void onFailure(Throwable t) {
	}
}
