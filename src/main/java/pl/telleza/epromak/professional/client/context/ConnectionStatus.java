/*
 * The four states a connection can report; `copyValues` returns a fresh copy of the array.
 */
package pl.telleza.epromak.professional.client.context;

public enum ConnectionStatus {
	CONNECTED, CONNECTED_SYNCHRONIZED, NOT_CONNECTED, STILL_SYNCHRONIZING;

	public static ConnectionStatus[] copyValues() {
		return values().clone();
	}
}
