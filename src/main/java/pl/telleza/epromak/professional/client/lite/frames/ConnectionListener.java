/*
 * Callbacks for connection start, successful connect and stop.
 */
package pl.telleza.epromak.professional.client.lite.frames;

public interface ConnectionListener {

	public void onConnected();
	
	public void onStart();
	
	public void onStop();
}
