/*
 * Remembers the handler, the row selected before and the requested account id. undo writes the old
 * row's key back into the handler's account field, and redo writes the requested id.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.gui.SelectionCallback;
import pl.telleza.epromak.professional.client.gui.SortableQuoteRow;

/**
 * Outcome of an account change asked for by the epmPlus page (ZMIEN_RACHUNEK_DYNAMICZNIE): on
 * success the account field shows the new account, on failure it goes back to the account that
 * was selected before.
 */
class RachunekChangeCallback implements SelectionCallback {
	final EpmPlusCliWSHandler handler;
	final SortableQuoteRow previous;
	final Integer idRachunku;

	RachunekChangeCallback(EpmPlusCliWSHandler handler, SortableQuoteRow previous, Integer idRachunku) {
		this.handler = handler;
		this.previous = previous;
		this.idRachunku = idRachunku;
	}

	@Override
	public void undo() {
		// With no earlier selection, undo leaves the field as it is.
		if (previous != null) {
			handler.setRachunekTextFieldValue(previous.getKey());
		}
	}

	@Override
	public void redo() {
		handler.setRachunekTextFieldValue(idRachunku);
	}
}
