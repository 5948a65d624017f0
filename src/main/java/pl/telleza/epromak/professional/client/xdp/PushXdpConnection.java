package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;

/**
 * The push-XDP wiring under the name Run uses; it is PushXdpConnectorHolder.
 */
public class PushXdpConnection extends PushXdpConnectorHolder {

	public PushXdpConnection(CommonPacketSource connection, MessageDispatcher dispatcher) {
		super(connection, dispatcher);
	}
}
