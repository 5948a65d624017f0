package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;

public class ConnectionEvent extends ChangeEvent2 {

	protected ConnectionEvent(int type, ConnectionInfo connection) {
		super(type, connection);
	}

	/**
	 * Shows the state this event was created with.
	 */
	public String toString() {
		return ((ConnectionInfo) primaryKey).state.toString();
	}

}
