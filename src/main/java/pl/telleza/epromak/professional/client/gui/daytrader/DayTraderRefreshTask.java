/*
 * Refreshes the presenter after a change event: instruments are reloaded before instrument data is
 * loaded. With extended exchanges enabled, the exchange is filled in from the event's name if it
 * is still unset.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.professional.client.context.ContextNameEvent;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

class DayTraderRefreshTask implements Runnable {

	final ChangeEvent2 source;
	final DayTraderPresenter frame;

	DayTraderRefreshTask(DayTraderPresenter presenter, ChangeEvent2 source) {
		this.frame = presenter;
		this.source = source;
	}

	@Override
	public void run() {
		frame.reloadInstruments();
		frame.loadInstrumentData();
		if (StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils
				.isRnzFullEnabled()) {
			// The cast requires source to be a ContextNameEvent; any other ChangeEvent2 throws
			// ClassCastException here.
			String gieldaCode = ((ContextNameEvent) source).getName();
			if (frame.exchange == null) {
				frame.exchange = StockExchangeUtils.createExchangeDto(gieldaCode);
			}
		}
	}
}
