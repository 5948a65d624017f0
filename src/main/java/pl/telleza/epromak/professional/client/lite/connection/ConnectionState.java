/*
 * Lifecycle states of the lite data connection.
 */
package pl.telleza.epromak.professional.client.lite.connection;

public enum ConnectionState {
	DESTROYED,
	INITIATING,
	INITIATED,
	DESTROYING;
	
	/**
	 * Returns a fresh array on each call.
	 */
	public static ConnectionState[] getAll(){
		return ConnectionState.values().clone();
	}
}
