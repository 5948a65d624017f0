/*
 * Receives the result of the cancellation call. On success it casts the result to
 * PotwDyspZlecListDTO and opens a dialog listing the confirmed instructions; on failure it shows a
 * generic localized error over the main frame.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import javax.swing.JOptionPane;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecListDTO;
import pl.telleza.epromak.professional.client.gui.CancelledOrdersDialog;
import pl.telleza.epromak.professional.client.gui.OrderConfirmationDialog;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

class CancelOrdersCallback implements AsyncCallback {

	final CancelOrdersThread parent;
	
	CancelOrdersCallback(CancelOrdersThread handler) {
		parent = handler;
	}
	
	/**
	 * Exactly one instruction opens an OrderConfirmationDialog for it. Zero, several or a null
	 * list all go to CancelledOrdersDialog, which receives the list unchanged, even when it is
	 * null.
	 */
	public void showAttributes(PotwDyspZlecListDTO result) {
		List dyspozycje = result.getAtrybutyDyspozycji();
		if (dyspozycje != null && dyspozycje.size() == 1) {
			new OrderConfirmationDialog((PotwDyspZlecAtrybutyDyspDTO) dyspozycje.get(0));
		}
		else {
			new CancelledOrdersDialog(dyspozycje);
		}
	}

	/**
	 * The cause is neither shown nor logged; the user sees only the localized error text.
	 */
	public void onFailure(Throwable caught) {
		Dialogs.showMessage(WindowManager.getInstance().getMainFrame(), I18n.getMessage("ZleceniaPopupMenu.error"),
					I18n.getMessage("ZleceniaPopupMenu.errorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	public void onSuccess(Object result) {
		showAttributes((PotwDyspZlecListDTO) result);
	}	
}
