/*
 * Builds and starts the push-XDP connector in the constructor and ties it to the subscription
 * registry and the dispatcher. Subscription requests flow from PendingChanges through the
 * connector, and the token listener refreshes the connector's address and token from the packet
 * source. The dispatcher receives the registry for resending and a close listener from itself.
 * registerWindow can be called at any time after construction, because the connector is already
 * running.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.epmpluspushxdp.connector.EpmPlusPushXdpConnector;
import pl.telleza.epromak.professional.client.context.ReferenceDataStatus;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.common.util.CacheCleaner;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;

/**
 * Wires the push-XDP variant of the quote feed (EpmPlusPushXdp=true). The packet source is not
 * started as an HTTP stream; it only fetches the WebSocket address and token (its 'R' packet) and
 * reads the binary frames the connector receives. The subscriptions the quote tables and charts
 * register (PendingChanges) are sent over the connector, and resent after a reconnect by the
 * dispatcher; on a disconnect the dispatcher's delayed messages are dropped. The connector starts
 * at once; registerWindow hands the subscription registry to WindowManager.
 */
public class PushXdpConnectorHolder {

	private final EpmPlusPushXdpConnector connector;
	private final PendingChanges pendingChanges;

	public PushXdpConnectorHolder(final CommonPacketSource connection, MessageDispatcher dispatcher) {
		// The callback reads the connector field only when it fires, so PendingChanges must not
		// send anything before the connector below is assigned.
		pendingChanges = new PendingChanges(new CacheCleaner() {
			@Override
			public void onMessage(String request) {
				connector.sendMessage(request);
			}
		});
		connector = new EpmPlusPushXdpConnector(new ReferenceDataStatus(), connection, pendingChanges, true);
		connector.setCloseListener(dispatcher.createCacheCleaner());
		// Called when the connector needs a new token: the packet source is reconnected without a
		// callback. Only on success are the new token and redirect address passed on, and on
		// failure the connector keeps its old values.
		connector.setTokenListener(new CacheCleaner() {
			@Override
			public void onMessage(String scope) {
				if (connection.connect((CacheCleaner) null)) {
					connector.setToken(connection.getPendingToken());
					connector.setServerAddress(connection.getRedirectUrl());
				}
			}
		});
		// Gives the dispatcher the same registry the connector sends from, so a resend repeats
		// exactly the registered subscriptions.
		dispatcher.setSyncRecovery(pendingChanges);
		// Network activity starts here, so a constructed holder is already connecting.
		connector.connect(null, null);
	}

	public EpmPlusPushXdpConnector getConnector() {
		return connector;
	}

	public void registerWindow() {
		WindowManager.getInstance().setColumnsSaver(pendingChanges);
	}
}
