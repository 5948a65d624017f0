/*
 * Carries the presenter, the busy indicator and the list of components whose enabled state
 * GieldaChangeCallback restores. run loads the parameters of the presenter's current exchange and
 * lets that callback finish the switch.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.util.List;

import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class GieldaChangeTask implements Runnable {


	final DayTraderPresenter frame;
	final ComponentBlocker busyIndicator;
	final List items;

	GieldaChangeTask(DayTraderPresenter presenter,
			ComponentBlocker busyIndicator, List items) {
		this.frame = presenter;
		this.busyIndicator = busyIndicator;
		this.items = items;
	}

	@Override
	public void run() {
		StockExchangeUtils.loadExchangeParams(frame.getCurrentExchangeId(), new GieldaChangeCallback(this));
	}
}
