/*
 * Sets the button limits from frame.sessionPrice only when it differs from the last applied
 * frame.price, then records it in price so an unchanged price is skipped on later runs. With no
 * settings both sides are priced. With settings, only sides whose limit type equals
 * DayTraderConfigFrame.currentRateOption are priced. A zero session price sets matching sides to
 * -1 and "-,-", and with no settings it does nothing.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

class AmountInitTask implements Runnable {
	
	final DayTraderPresenter frame;
		
	AmountInitTask(DayTraderPresenter frame) {
		this.frame = frame;		
	}
	
	@Override
	public void run() {
		// Example: with price 12.30 and sessionPrice 12.34 both sides are re-priced and 12.34 is
		// stored. A next run at 12.34 fails the first test and, being nonzero, does nothing.
		if (frame.price != frame.sessionPrice && frame.sessionPrice != 0) {
			if (frame.settings == null || (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getBuyLimitType()))) {
				frame.buyLimit = PriceRounding.roundPrice(new BigDecimal(frame.sessionPrice),
						OrderSideEnum.B, frame.securityDetails
								.getDokladnosci());
				String sLimit = ValueFormatter.format2(frame.buyLimit);
				frame.buyButton.setText(String.format(frame.priceHtmlFormat, sLimit,
						frame.formatBuyPrice()));
			}
			if (frame.settings == null || (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getSellLimitType()))) {
				frame.sellLimit = PriceRounding.roundPrice(new BigDecimal(
						frame.sessionPrice), OrderSideEnum.S,
						frame.securityDetails.getDokladnosci());
				String sLimit = ValueFormatter.format2(frame.sellLimit);
				frame.sellButton.setText(String.format(frame.priceHtmlFormat, sLimit,
						frame.formatSellPrice()));
			}
			frame.price = frame.sessionPrice;
		} else if (frame.sessionPrice == 0) {
			if (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getBuyLimitType())) {
				frame.buyLimit = new BigDecimal(-1);
				frame.buyButton.setText(
						String.format(frame.priceHtmlFormat, String.valueOf("-,-"),
						frame.formatBuyPrice()));
			}
			if (frame.settings != null && DayTraderConfigFrame.currentRateOption.equals(frame.settings
					.getSellLimitType())) {
				frame.sellLimit = new BigDecimal(-1);
				frame.sellButton.setText(
						String.format(frame.priceHtmlFormat, String.valueOf("-,-"),
						frame.formatSellPrice()));
			}
		}
    }
}
