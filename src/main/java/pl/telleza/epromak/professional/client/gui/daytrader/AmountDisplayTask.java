/*
 * Refreshes the sell and buy buttons of a DayTraderPresenter from its current sessionPrice on
 * every run. A side is touched only when settings exist and that side's limit type equals
 * DayTraderConfigFrame.currentRateOption. A nonzero price becomes a rounded limit on the button,
 * and a zero price clears it.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * Re-prices the configured buttons from the session price, changed or not. Unlike AmountInitTask,
 * it does not record the price it applied.
 */
class AmountDisplayTask implements Runnable {
	
	final DayTraderPresenter frame;
		
	AmountDisplayTask(DayTraderPresenter frame) {
		this.frame = frame;		
	}
	
	@Override
	public void run() {
		// Each side rounds the same session price with its own OrderSideEnum value and the
		// instrument's getDokladnosci(). The result goes into sellLimit or buyLimit and is shown
		// through ValueFormatter.format2 next to formatSellPrice() or formatBuyPrice() in
		// priceHtmlFormat.
		if (frame.sessionPrice != 0) {
			if (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getSellLimitType())) {
				frame.sellLimit = PriceRounding.roundPrice(new BigDecimal(
						frame.sessionPrice), OrderSideEnum.S,
						frame.securityDetails.getDokladnosci());
				String sLimit = ValueFormatter.format2(frame.sellLimit);
				frame.sellButton.setText(String.format(frame.priceHtmlFormat, sLimit,
						frame.formatSellPrice()));
			}
			if (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getBuyLimitType())) {
				frame.buyLimit = PriceRounding.roundPrice(new BigDecimal(frame.sessionPrice),
						OrderSideEnum.B, frame.securityDetails
								.getDokladnosci());
				String sLimit = ValueFormatter.format2(frame.buyLimit);
				frame.buyButton.setText(String.format(frame.priceHtmlFormat, sLimit,
						frame.formatBuyPrice()));
			}
		} else if (frame.sessionPrice == 0){
			if (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getSellLimitType())) {
				// While the session price is zero the limit becomes -1 and the price part of the
				// button reads "-,-".
				frame.sellLimit = new BigDecimal(-1);
				frame.sellButton.setText(
						String.format(frame.priceHtmlFormat, String.valueOf("-,-"),
						frame.formatSellPrice()));
			}
			if (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getBuyLimitType())) {
				frame.buyLimit = new BigDecimal(-1);
				frame.buyButton.setText(
						String.format(frame.priceHtmlFormat, String.valueOf("-,-"),
						frame.formatBuyPrice()));
			}
		}
	}
}
