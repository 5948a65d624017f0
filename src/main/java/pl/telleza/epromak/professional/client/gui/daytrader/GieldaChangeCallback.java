/*
 * Finishes an exchange switch started by GieldaChangeTask. Both outcomes reset the walor, drop the
 * busy blockers from the view's layered pane, restore the saved enabled states and repaint.
 * Failure also empties the instrument combo and shows an error. Success adopts the combo's
 * exchange and reloads instruments.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class GieldaChangeCallback implements CompletionCallback {
	final GieldaChangeTask task;

	GieldaChangeCallback(GieldaChangeTask task) {
		this.task = task;
	}

	@Override
	public void onFailure() {
		task.frame.instrumentCombo.removeAllItems();
		task.frame.resetWalor();
		task.busyIndicator.removeBlockers(task.frame.view.getLayeredPane());
		task.busyIndicator.restoreEnabledState(task.items);
		task.frame.view.repaint();
		task.frame.showMessage("ERROR", "Blad zmiany gieldy", null);

	}

	@Override
	public void onSuccess() {
		task.frame.resetWalor();
		// exchange is read from the combo before reloadInstruments runs.
		task.frame.exchange = (GieldaDTO) task.frame.getView().getExchangeCombo().getValue();
		task.frame.reloadInstruments();
		task.busyIndicator.removeBlockers(task.frame.view.getLayeredPane());
		task.busyIndicator.restoreEnabledState(task.items);
		task.frame.view.repaint();

	}
}
