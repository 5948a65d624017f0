/*
 * Picks the dialog state to show when an order falls outside the target market, mapping the
 * target-market value from the properties to one of three send-to-market states, each built around
 * that same properties object.
 */
package pl.telleza.epromak.epmplus.client.mifid2.utils;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;
import pl.telleza.epromak.epmplus.client.mifid2.states.AbstractMifid2DialogState;
import pl.telleza.epromak.epmplus.client.mifid2.states.SendToAnotherMarketState;
import pl.telleza.epromak.epmplus.client.mifid2.states.SendToNegativeMarketState;
import pl.telleza.epromak.epmplus.client.mifid2.states.SendToUnknownMarketState;

public class MifidStateUtil {
	
	public static AbstractMifid2DialogState getProperNonTargetMarketState(IMifid2Properties properties) {
		AbstractMifid2DialogState returnedStated = null;
		switch (properties.getTargetMarket()) {
		case NEGATIVE_MARKET:
			returnedStated = new SendToNegativeMarketState(properties);
			break;
		case OUTSIDE_TARGET_MARKET:
			returnedStated = new SendToAnotherMarketState(properties);
			break;
		// Any other target-market value, TARGET_MARKET included, ends up in the unknown-market
		// state.
		default:
			returnedStated = new SendToUnknownMarketState(properties);
		}
		return returnedStated;
	}
}
