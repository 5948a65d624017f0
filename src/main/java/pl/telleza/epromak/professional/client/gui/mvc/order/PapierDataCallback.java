/*
 * Receives the asynchronous result of a security-data request started by WalorPopupListener.
 * onSuccess casts the result and passes it to onPapierLoaded, which queues a DataLoadedRunnable on
 * the Swing thread. onFailure only logs the error and leaves the form unchanged.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

/**
 * Callback pobrania danych waloru.
 * 
 *
 */
class PapierDataCallback implements AsyncCallback {

	final PasswordEntry entry;
	final PopupMenuEvent event;
	final WalorPopupListener listener;
	
	PapierDataCallback(WalorPopupListener listener, PasswordEntry entry, PopupMenuEvent event) {
		this.listener = listener;
		this.entry = entry;
		this.event = event;
	}
	
	public void onPapierLoaded(final PapierZDokladnosciamiDTO data) {
		SwingUtilities.invokeLater(
				new DataLoadedRunnable (this, data));		
	}
	
	
	
	@Override
	public void onFailure(Throwable caught) {
		OrderEntryController.LOG.error("Blad pobrania danych waloru 2: ", caught);
	}
	
	@Override
	public void onSuccess(Object result) {
		// A result of any other type fails this cast with a ClassCastException.
		this.onPapierLoaded((PapierZDokladnosciamiDTO)result);
	}
}
