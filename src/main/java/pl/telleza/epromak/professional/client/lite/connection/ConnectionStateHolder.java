/*
 * Mutable holder of the connection state, starting at DESTROYED so that the first connect call
 * opens a connection.
 */
package pl.telleza.epromak.professional.client.lite.connection;

public class ConnectionStateHolder {
	
	private ConnectionState state = ConnectionState.DESTROYED;

	public ConnectionState getState() {
	
		return state;
	}
	
	public void setState(ConnectionState state) {

		this.state = state;
	}
}
