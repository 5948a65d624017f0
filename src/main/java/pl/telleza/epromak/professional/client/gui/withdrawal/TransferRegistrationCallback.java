/*
 * Receives the result of registering a withdrawal transfer and, on success, opens a confirmation
 * view. That view is built from the reply plus the account number captured from the form before it
 * was closed.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.potwierdzenie.PotwierdzenieData;
import pl.telleza.epromak.professional.client.gui.potwierdzenie.PotwierdzeniePresenter;

class TransferRegistrationCallback implements AsyncCallback<PotwDyspPrzelewDTO> {
	/**
	 * Taken from the account field before the window was disposed; the reply supplies the
	 * disposition id, amount and title, but the account number comes only from here.
	 */
	final String accountNumber;
	final WithdrawalController controller;

	TransferRegistrationCallback(WithdrawalController controller, String accountNumber) {
		this.controller = controller;
		this.accountNumber = accountNumber;
	}

	public void onSuccess(PotwDyspPrzelewDTO result) {
		PotwierdzenieData data = new PotwierdzenieData();
		data.setDispositionId(result.getIdDyspozycji());
		data.setAmount(result.getKwotaPrzelewu());
		data.setAccountNumber(accountNumber);
		data.setTitle(result.getTytulPrzelewu());
		PotwierdzeniePresenter potwierdzeniePresenter = new PotwierdzeniePresenter(data);
		// The confirmation presenter is bound to the window manager's desktop pane rather than to
		// the withdrawal form, because the form has been disposed by the time this reply arrives.
		WindowManager.getInstance().bindView(potwierdzeniePresenter, WindowManager.getInstance().getDesktopPane(), null);
		WithdrawalController.log.info("Rejestracja pobrania z banku - pobrano");
	}

	/**
	 * Failure is logged and shown to the user in an error dialog, since the form is already disposed.
	 */
	public void onFailure(Throwable caught) {
		WithdrawalController.log.info("Rejestracja pobrania z banku - blad pobierania");
		ViewHelper.showError(caught.getLocalizedMessage(), null);
	}
}
