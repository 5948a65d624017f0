/*
 * Connector subclass that keeps a reference to the web-socket handler that built it; its
 * connection-state update only defers to the base class.
 */
package pl.telleza.epromak.professional.client.xdp;

import pl.telleza.epromak.professional.client.context.ClientContext;

class EpmPlusCliWSSession extends EpmPlusConnector {
	final EpmPlusCliWSHandler handler;

	EpmPlusCliWSSession(EpmPlusCliWSHandler epmPlusCliWSHandler, ClientContext context, boolean enableTransactions) {
		super(context, enableTransactions);
		this.handler = epmPlusCliWSHandler;
	}

	
	@Override
	protected void updateConnectionState() {
		super.updateConnectionState();
	}

	
}
