/*
 * Change event carrying a fetched funds result, with a back-reference to the callback that posted
 * it.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

class SrodkiFinansoweMessage extends ChangeEvent2 {
	final SrodkiFinansoweCallback callback;

	SrodkiFinansoweMessage(SrodkiFinansoweCallback callback, int payloadType, Object payloadObject) {
		super(payloadType, payloadObject);
		this.callback = callback;
	}
}
