/*
 * Re-enables the view's exchange combo on the Swing event thread after an exchange annex change.
 * This happens only when foreign exchanges or full RNZ are enabled and the instrument is not
 * fixed.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

class DayTraderGieldyAneksyTask implements Runnable {

	final DayTraderGieldyAneksyListener dayTraderGieldyAneksyListener;

	DayTraderGieldyAneksyTask(DayTraderGieldyAneksyListener dayTraderGieldyAneksyListener) {
		this.dayTraderGieldyAneksyListener = dayTraderGieldyAneksyListener;
	}

	@Override
	public void run() {
		DayTraderGieldyAneksyListener.log.debug("DayTraderGieldyAneksyListener - propertyChange");
		if (StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils
				.isRnzFullEnabled()) {
			// Fixed-instrument views keep the combo disabled, as createExtraCombo sets it up.
			if (!dayTraderGieldyAneksyListener.frame.getView().isFixedInstrument()) {
				dayTraderGieldyAneksyListener.frame.getView().getExchangeCombo().setEnabled(true);
			}
		}
	}
}
