package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class ConnectionEvent extends ChangeEvent2 {

	protected ConnectionEvent(int type, ConnectionInfo connection) {
		super(type, connection);
	}

	/**
	 * Shows the shared static state, which is the latest one written. This can differ from the
	 * state held when this event was created.
	 */
	public String toString() {
		return ConnectionInfo.state.toString();
	}

}
