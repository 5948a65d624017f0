/*
 * Puts the balance returned by the balance request into the amount button's text field, choosing
 * which balance figure to show, and shows a warning dialog when the reply is null.
 */
package pl.telleza.epromak.professional.client.gui.withdrawal;

import javax.swing.JOptionPane;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanSrodkowRachunkuBankowegoDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

class BalanceCallback implements AsyncCallback<StanSrodkowRachunkuBankowegoDTO> {
	final WithdrawalController controller;

	BalanceCallback(WithdrawalController controller) {
		this.controller = controller;
	}

	public void onSuccess(StanSrodkowRachunkuBankowegoDTO result) {
		if (result != null) {
			// The own-funds figure is used only when the available figure is missing, own funds
			// are present and getCzySaldoRBWPobraniu is on. Otherwise a present available figure
			// wins, and in every other case the field is left unchanged.
			if (result.getSrodkiDostepne() == null && result.getSrodkiWlasne() != null
					&& WindowManager.getInstance().context.getContext().getSystemContext().getParametryAplikacji().getCzySaldoRBWPobraniu()) {
				controller.panel.getAmountButton().getTextField().setNumberValue(result.getSrodkiWlasne());
			} else if (result.getSrodkiDostepne() != null) {
				controller.panel.getAmountButton().getTextField().setNumberValue(result.getSrodkiDostepne());
			}
		} else {
			Dialogs.showMessage(controller.component, I18n.getMessage("Pobierz.stanSrodkow"), I18n.getMessage("Pobierz.ostrzezenie"),
					JOptionPane.WARNING_MESSAGE, false);
		}
	}

	public void onFailure(Throwable caught) {
		WithdrawalController.log.info("Stan srodkow finansowych na rachunku bankowym - blad pobierania");
	}
}
