/*
 * Keeps SendToAnotherMarketState's button labels and actions unchanged; only the message differs,
 * taken from the unknown-market text.
 */
package pl.telleza.epromak.epmplus.client.mifid2.states;

import pl.telleza.epromak.epmplus.client.mifid2.dialog.IMifid2Properties;

public class SendToUnknownMarketState extends SendToAnotherMarketState {

	public SendToUnknownMarketState(IMifid2Properties properties) {
		super(properties);
	}

	@Override
	public String getStateMessage() {
		return this.properties.getDialogMessageFactory().getSendToUnknownMarketStateMessage();
	}
}
