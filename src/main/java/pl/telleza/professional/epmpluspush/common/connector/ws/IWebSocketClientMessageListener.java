/*
 * Callbacks a client connection raises on open, close, error, and each incoming text or binary
 * message.
 */
package pl.telleza.professional.epmpluspush.common.connector.ws;

import java.io.DataInputStream;

public interface IWebSocketClientMessageListener
{
	void onError(Throwable ex);
	
	void onClose();
	
	void onOpen();
	
	void onMessage(DataInputStream bytes) throws Exception;
	
	void onMessage(String message);
}
