/*
 * Receives instrument details through GWT's AsyncCallback. A result is cast to
 * PapierZDokladnosciamiDTO and its handling is queued with invokeLater, so PapierDataUpdateTask
 * changes presenter and Swing state on the event thread. A failure is only logged and leaves the
 * view as it was.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

class PapierDataCallback implements AsyncCallback {

	final PasswordEntry instrument;
	final DayTraderPresenter frame;

	PapierDataCallback(DayTraderPresenter instrumentRefreshCallback, PasswordEntry instrumentModelElement
			) {
		this.frame = instrumentRefreshCallback;
		this.instrument = instrumentModelElement;
	}

	public void onFailure(Throwable caught) {
		frame.log.error("DayTrader - Blad pobierania danych waloru 2", caught);
	}

	public void onPaperDataReceived(
			PapierZDokladnosciamiDTO result) {
		
		Runnable updateTask = new PapierDataUpdateTask(this, result);
		SwingUtilities.invokeLater(updateTask);
	}

	@Override
	public void onSuccess(Object result) {
		// A result of another type throws ClassCastException before anything is queued.
		onPaperDataReceived((PapierZDokladnosciamiDTO) result);
		
	}
}
