/*
 * Change event carrying a fetched paper-holdings result and the callback that posted it.
 */
package pl.telleza.epromak.professional.client.xdp.pseudopush;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

class StanPapierowyMessage extends ChangeEvent2 {
	final StanPapierowyCallback callback;

	StanPapierowyMessage(StanPapierowyCallback callback, int payloadType, Object payloadObject) {
		super(payloadType, payloadObject);
		this.callback = callback;
	}
}
